package com.clarkparsia.pellet.tableau.abox;

/**
 * Counts of the work done by an ABox.
 */
public class ABoxStats {
	/**
	 * The number of consistency tests run on the knowledge base with extra assertions.
	 */
	public long satisfiabilityCount;
}
