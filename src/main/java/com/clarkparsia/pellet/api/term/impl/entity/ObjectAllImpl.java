/*
 * Models a universal restriction over an object property and a class expression. The property and
 * the filler class are stored by ObjectQualifiedRestrictionImpl, which also uses the termClass()
 * result and formats the text form from the "all" label given here.
 */
package com.clarkparsia.pellet.api.term.impl.entity;

import com.clarkparsia.pellet.api.term.entity.ClassExpression;
import com.clarkparsia.pellet.api.term.entity.ObjectAll;
import com.clarkparsia.pellet.api.term.entity.ObjectProperty;
import com.clarkparsia.pellet.api.term.entity.QualifiedRestriction;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;

public class ObjectAllImpl extends ObjectQualifiedRestrictionImpl implements ObjectAll {

	public ObjectAllImpl(ObjectProperty p, ClassExpression c) {
		super(p, c);
	}

	public void accept(TermVisitorVoid visitor) {
		visitor.visit(this);
	}

	@Override
	public <T> T accept(TermVisitor<T> visitor) {
		return visitor.visit(this);
	}

	/**
	 * Gives the superclass ObjectAll as this term's kind.
	 */
	@Override
	protected Class<? extends QualifiedRestriction> termClass() {
		return ObjectAll.class;
	}

	@Override
	public String toString() {
		return super.toString("all");
	}
}
