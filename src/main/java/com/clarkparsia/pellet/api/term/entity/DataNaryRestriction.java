package com.clarkparsia.pellet.api.term.entity;

/**
 * A restriction on tuples of values of data properties.
 */
public interface DataNaryRestriction extends ClassExpression {

	/**
	 * A list, not one property: one for each position of the tuple.
	 */
	DataPropertyList getProperty();

	NaryDatatype getQualification();
}
