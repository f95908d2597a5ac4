/*
 * Marks one object property inverse functional through UnaryPropertyAxiomImpl. This class supplies
 * only visitor dispatch, its kind for the base class and its printed label.
 */
package com.clarkparsia.pellet.api.term.impl.axiom;

import com.clarkparsia.pellet.api.term.axiom.Axiom;
import com.clarkparsia.pellet.api.term.axiom.InverseFunctional;
import com.clarkparsia.pellet.api.term.axiom.ObjectInverseFunctional;
import com.clarkparsia.pellet.api.term.entity.ObjectProperty;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;

/**
 * Axiom stating that an object property is inverse functional.
 */
public class ObjectInverseFunctionalImpl extends UnaryPropertyAxiomImpl<ObjectProperty> implements ObjectInverseFunctional {
	public ObjectInverseFunctionalImpl(ObjectProperty p) {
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
	protected Class<ObjectInverseFunctional> termClass() {
		// The kind is ObjectInverseFunctional rather than the plain InverseFunctional interface
		// that is also imported.
		return ObjectInverseFunctional.class;
	}

	@Override
	public String toString() {
		// The printed label drops the Object prefix, for example InverseFunctional(p).
		return super.toString("InverseFunctional");
	}
}
