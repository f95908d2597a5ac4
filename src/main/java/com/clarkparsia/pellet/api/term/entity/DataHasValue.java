package com.clarkparsia.pellet.api.term.entity;

/**
 * A data property has the given literal as a value.
 */
public interface DataHasValue extends HasValue, DataRestriction {

	/**
	 * Narrows the value of HasValue to a literal.
	 */
	Literal getValue();
}
