package com.clarkparsia.pellet.api.term.entity;

/**
 * A qualified restriction on the number of values.
 */
public interface QualifiedCardinalityRestriction extends QualifiedRestriction {

	/**
	 * The n of the restriction: a minimum, maximum or exact count.
	 */
	int getCardinality();
}
