package com.clarkparsia.pellet.api.term.entity;

/**
 * A qualified restriction on an object property.
 */
public interface ObjectQualifiedRestriction extends QualifiedRestriction, ObjectRestriction {

	/**
	 * Narrows the qualification to a class expression.
	 */
	ClassExpression getQualification();
}
