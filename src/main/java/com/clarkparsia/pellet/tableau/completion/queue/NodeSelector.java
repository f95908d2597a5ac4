package com.clarkparsia.pellet.tableau.completion.queue;

/**
 * The kinds of nodes a completion rule works on.
 */
public enum NodeSelector {
	/**
	 * Nodes with qualified maximum cardinality restrictions.
	 */
	CHOOSE,

	/**
	 * Nodes with universal restrictions.
	 */
	UNIVERSAL
}
