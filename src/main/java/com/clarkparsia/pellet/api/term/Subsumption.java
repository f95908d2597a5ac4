package com.clarkparsia.pellet.api.term;

/**
 * <p> Represents a Subsumption with a sub and super term </p>
 * 
 */
public interface Subsumption {

	/**
	 * getSub is the subsumed term and getSuper the subsuming one.
	 */
	Term getSub();

	Term getSuper();
}
