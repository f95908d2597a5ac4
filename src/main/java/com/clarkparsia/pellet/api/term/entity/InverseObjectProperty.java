package com.clarkparsia.pellet.api.term.entity;

/**
 * The inverse of an object property.
 */
public interface InverseObjectProperty extends ObjectProperty {

	/**
	 * The property this is the inverse of.
	 */
	ObjectProperty getProperty();
}
