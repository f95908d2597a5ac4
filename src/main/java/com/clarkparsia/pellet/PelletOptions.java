package com.clarkparsia.pellet;

/**
 * Switches of the reasoner's algorithms, read where they are used.
 */
public class PelletOptions {
	/**
	 * The fields are public and not final, so a change applies to every reasoner that reads them
	 * afterwards; no instance is ever made.
	 */
	private PelletOptions() {
	}

	/**
	 * Whether classes found completely defined by the told hierarchy are classified first without
	 * a top search.
	 */
	public static boolean USE_CD_CLASSIFICATION = false;

	/**
	 * Whether classification also tests the negation of a class, so a class equivalent to
	 * owl:Thing is found.
	 */
	public static boolean USE_CACHING = true;

	/**
	 * Whether the values of the top object and data properties are left out of property value
	 * queries.
	 */
	public static boolean HIDE_TOP_PROPERTY_VALUES = true;

	/**
	 * Whether the completion strategy keeps a queue of the nodes each rule must visit.
	 */
	public static boolean USE_COMPLETION_QUEUE = false;

	/**
	 * Whether the completion queue is kept up to date across backtracking.
	 */
	public static boolean MAINTAIN_COMPLETION_QUEUE = false;
}
