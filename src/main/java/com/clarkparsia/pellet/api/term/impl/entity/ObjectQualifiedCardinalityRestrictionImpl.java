package com.clarkparsia.pellet.api.term.impl.entity;

import com.clarkparsia.pellet.api.term.builtins.Classes;
import com.clarkparsia.pellet.api.term.entity.ClassExpression;
import com.clarkparsia.pellet.api.term.entity.ObjectProperty;
import com.clarkparsia.pellet.api.term.entity.ObjectQualifiedRestriction;

/**
 * Base for the object min, max and exact-count restrictions.
 */
public abstract class ObjectQualifiedCardinalityRestrictionImpl extends QualifiedCardinalityRestrictionImpl<ObjectProperty, ClassExpression> implements ObjectQualifiedRestriction {

	/**
	 * The cardinality is not checked here. q must be non-null because isQualified calls equals on
	 * it.
	 */
	public ObjectQualifiedCardinalityRestrictionImpl(ObjectProperty p, int cardinality, ClassExpression q) {
		super(p, cardinality, q);
	}

	/**
	 * Same test as ObjectQualifiedRestrictionImpl.isQualified, and the two must give the same
	 * answer.
	 */
	@Override
	public boolean isQualified() {
		// Only a qualification other than owl:Thing counts as qualified.
		return !qualification.equals(Classes.THING);
	}
}
