/*
 * An existential object restriction built on ObjectQualifiedRestrictionImpl, which stores the
 * property and the filler. It counts as qualified only when the filler is not owl:Thing. This
 * class adds visitor dispatch, its kind and the label some.
 */
package com.clarkparsia.pellet.api.term.impl.entity;

import com.clarkparsia.pellet.api.term.entity.ClassExpression;
import com.clarkparsia.pellet.api.term.entity.ObjectProperty;
import com.clarkparsia.pellet.api.term.entity.ObjectSome;
import com.clarkparsia.pellet.api.term.entity.QualifiedRestriction;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;

/**
 * Existential restriction (some value of the property is in the filler class).
 */
public class ObjectSomeImpl extends ObjectQualifiedRestrictionImpl implements ObjectSome {

	public ObjectSomeImpl(ObjectProperty p, ClassExpression c) {
		// With c equal to Classes.THING, isQualified returns false.
		super(p, c);
	}

	@Override
	public void accept(TermVisitorVoid visitor) {
		visitor.visit(this);
	}

	@Override
	public <T> T accept(TermVisitor<T> visitor) {
		return visitor.visit(this);
	}

	@Override
	protected Class<? extends QualifiedRestriction> termClass() {
		// Reports ObjectSome as the kind, so this is told apart from other qualified restrictions.
		return ObjectSome.class;
	}

	@Override
	public String toString() {
		// Printed with the lowercase label some.
		return super.toString("some");
	}
}
