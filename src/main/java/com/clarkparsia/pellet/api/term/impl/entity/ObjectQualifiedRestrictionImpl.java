package com.clarkparsia.pellet.api.term.impl.entity;

import com.clarkparsia.pellet.api.term.builtins.Classes;
import com.clarkparsia.pellet.api.term.entity.ClassExpression;
import com.clarkparsia.pellet.api.term.entity.ObjectProperty;
import com.clarkparsia.pellet.api.term.entity.ObjectQualifiedRestriction;

/**
 * Abstract class for an object property restriction that qualifies the class of the values.
 */
public abstract class ObjectQualifiedRestrictionImpl extends QualifiedRestrictionImpl<ObjectProperty, ClassExpression> implements ObjectQualifiedRestriction {

	/**
	 * q is the filler class. Pass Classes.THING for an unqualified restriction. It must be
	 * non-null because isQualified calls equals on it.
	 */
	public ObjectQualifiedRestrictionImpl(ObjectProperty p, ClassExpression q) {
		super(p, q);
	}

	@Override
	public boolean isQualified() {
		// Only a qualification other than owl:Thing counts as qualified.
		return !qualification.equals(Classes.THING);
	}
}
