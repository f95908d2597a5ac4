/*
 * Wraps one object property as an asymmetry axiom. The property is handed to
 * UnaryPropertyAxiomImpl, and visitors are routed to their visit overload for this type.
 */
package com.clarkparsia.pellet.api.term.impl.axiom;

import com.clarkparsia.pellet.api.term.axiom.Asymmetric;
import com.clarkparsia.pellet.api.term.axiom.Axiom;
import com.clarkparsia.pellet.api.term.entity.ObjectProperty;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;

/**
 * Axiom stating that an object property is asymmetric.
 */
public class AsymmetricImpl extends UnaryPropertyAxiomImpl<ObjectProperty> implements Asymmetric {
	public AsymmetricImpl(ObjectProperty p) {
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
	 * Names Asymmetric as the kind of this term, as the superclass's termClass contract requires.
	 */
	@Override
	protected Class<Asymmetric> termClass() {
		return Asymmetric.class;
	}

	@Override
	public String toString() {
		// Supplies the label that the superclass's toString(String) renders.
		return super.toString("Asymmetric");
	}
}
