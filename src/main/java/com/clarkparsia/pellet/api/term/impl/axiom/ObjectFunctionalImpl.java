/*
 * Marks one object property functional through UnaryPropertyAxiomImpl. This class adds visitor
 * dispatch, its kind for the base class and its printed label.
 */
package com.clarkparsia.pellet.api.term.impl.axiom;

import com.clarkparsia.pellet.api.term.axiom.Axiom;
import com.clarkparsia.pellet.api.term.axiom.Functional;
import com.clarkparsia.pellet.api.term.axiom.ObjectFunctional;
import com.clarkparsia.pellet.api.term.entity.ObjectProperty;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;

/**
 * Axiom stating that an object property is functional.
 */
public class ObjectFunctionalImpl extends UnaryPropertyAxiomImpl<ObjectProperty> implements ObjectFunctional {
	public ObjectFunctionalImpl(ObjectProperty p) {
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
	protected Class<ObjectFunctional> termClass() {
		// The kind is ObjectFunctional, not the plain Functional interface that is also imported.
		return ObjectFunctional.class;
	}

	@Override
	public String toString() {
		// The printed label is Functional, without the Object prefix, for example Functional(p).
		return super.toString("Functional");
	}
}
