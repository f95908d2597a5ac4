package com.clarkparsia.pellet.api.term;

/**
 * <p> Represents an negated term </p>
 *
 */
public interface Not extends Term {

	/**
	 * The single term being negated.
	 */
	Term getArg();
}
