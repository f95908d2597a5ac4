package com.clarkparsia.pellet.api.term;

/**
 * <p>
 * A "named" term, so that code can be written that works with <tt>NamedClass</tt>, <tt>Property</tt>, etc.
 * </p>
 *
 */
public interface NamedTerm extends Term {

	/**
	 * The name identifying this term.
	 */
	String getName();
}
