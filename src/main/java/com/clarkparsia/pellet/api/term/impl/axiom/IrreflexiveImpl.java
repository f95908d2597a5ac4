/*
 * Marks one object property irreflexive through UnaryPropertyAxiomImpl. This class adds only
 * visitor dispatch, its kind and its printed label.
 */
package com.clarkparsia.pellet.api.term.impl.axiom;

import com.clarkparsia.pellet.api.term.axiom.Axiom;
import com.clarkparsia.pellet.api.term.axiom.Irreflexive;
import com.clarkparsia.pellet.api.term.entity.ObjectProperty;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;

/**
 * Axiom stating that an object property is irreflexive.
 */
public class IrreflexiveImpl extends UnaryPropertyAxiomImpl<ObjectProperty> implements Irreflexive {
	public IrreflexiveImpl(ObjectProperty p) {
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

	/**
	 * Gives the base class Irreflexive as this term's kind. The other one-property axioms here
	 * return their own interface, such as Reflexive.
	 */
	@Override
	protected Class<Irreflexive> termClass() {
		return Irreflexive.class;
	}

	@Override
	public String toString() {
		// Prints as Irreflexive followed by the property.
		return super.toString("Irreflexive");
	}
}
