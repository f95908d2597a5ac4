/*
 * Marks one object property reflexive through UnaryPropertyAxiomImpl. This class adds visitor
 * dispatch, its kind and its printed label.
 */
package com.clarkparsia.pellet.api.term.impl.axiom;

import com.clarkparsia.pellet.api.term.axiom.Axiom;
import com.clarkparsia.pellet.api.term.axiom.Reflexive;
import com.clarkparsia.pellet.api.term.entity.ObjectProperty;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;

/**
 * Axiom stating that an object property is reflexive.
 */
public class ReflexiveImpl extends UnaryPropertyAxiomImpl<ObjectProperty> implements Reflexive {
	public ReflexiveImpl(ObjectProperty p) {
		super(p);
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
	protected Class<Reflexive> termClass() {
		// Gives the base class Reflexive as this term's kind, so it stays apart from Irreflexive
		// over the same property.
		return Reflexive.class;
	}

	@Override
	public String toString() {
		// Prints as Reflexive followed by the property.
		return super.toString("Reflexive");
	}
}
