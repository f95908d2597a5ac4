package com.clarkparsia.pellet.api.term.entity;

/**
 * The property has the given value.
 */
public interface HasValue extends Restriction {

	/**
	 * Subtypes narrow this to an individual or a literal.
	 */
	Value getValue();
}
