package com.clarkparsia.pellet.api.term.entity;

/**
 * A restriction on a data property.
 */
public interface DataRestriction extends Restriction {

	/**
	 * Narrows the property to a data property.
	 */
	DataProperty getProperty();
}
