package com.clarkparsia.pellet.api.term.entity;

/**
 * A restriction on an object property.
 */
public interface ObjectRestriction extends Restriction {

	/**
	 * May be an inverse property as well as a named one.
	 */
	ObjectProperty getProperty();
}
