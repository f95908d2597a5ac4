package com.clarkparsia.pellet.api.term.entity;

/**
 * A restriction whose values are of a given type.
 */
public interface QualifiedRestriction extends Restriction {

	/**
	 * A class for object restrictions, a data range for data ones.
	 */
	Type getQualification();

	/**
	 * Whether the qualification is narrower than all values.
	 */
	boolean isQualified();
}
