/*
 * A subclass axiom between two class expressions, built on SubsumptionImpl. This class adds
 * visitor dispatch, its kind and its printed label.
 */
package com.clarkparsia.pellet.api.term.impl.axiom;

import com.clarkparsia.pellet.api.term.axiom.Axiom;
import com.clarkparsia.pellet.api.term.axiom.SubClassOf;
import com.clarkparsia.pellet.api.term.entity.ClassExpression;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;

/**
 * Axiom stating that one class expression is a subclass of another.
 */
public class SubClassOfImpl extends SubsumptionImpl<ClassExpression, ClassExpression> implements SubClassOf {
	public SubClassOfImpl(ClassExpression sub, ClassExpression sup) {
		// sub is the narrower class and sup the wider one. The order is kept as given.
		super(sub, sup);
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
	protected Class<SubClassOf> termClass() {
		// Reports SubClassOf as this term's kind to SubsumptionImpl.
		return SubClassOf.class;
	}

	@Override
	public String toString() {
		// Prints as SubClassOf with the sub side first.
		return super.toString("SubClassOf");
	}
}
