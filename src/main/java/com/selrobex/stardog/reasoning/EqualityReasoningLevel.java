package com.selrobex.stardog.reasoning;

/**
 * Possible settings for level of equality reasoning when loading from a database
 */
public enum EqualityReasoningLevel {
	/**
	 * Don't consider equality at all, all data and entailments will be returned regardless of whether they reference individuals which are
	 * same-as or different-from one another.
	 */
	OFF,

	/**
	 * Perform equality reasoning while merging models, i.e. collapse all same-as individuals and drop all statements which reference
	 * different-from individuals.
	 */
	ON,

	/**
	 * Same as ON, but also use much slower (and more memory intensive) technique to perform additional same-as projection. Only needed in rare
	 * cases where an individual that is the source direction of a same-as relationship is also used in a restriction. If in doubt, just use
	 * equality reasoning ON.
	 */
	FULL
}
