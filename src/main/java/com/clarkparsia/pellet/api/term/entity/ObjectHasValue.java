package com.clarkparsia.pellet.api.term.entity;

/**
 * An object property has the given individual as a value.
 */
public interface ObjectHasValue extends HasValue, ObjectRestriction {

	/**
	 * Narrows the value of HasValue to an individual.
	 */
	Individual getValue();
}
