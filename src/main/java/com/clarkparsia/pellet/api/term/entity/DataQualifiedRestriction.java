package com.clarkparsia.pellet.api.term.entity;

/**
 * A qualified restriction on a data property.
 */
public interface DataQualifiedRestriction extends QualifiedRestriction, DataRestriction {

	/**
	 * Narrows the qualification to a data range.
	 */
	Datatype getQualification();
}
