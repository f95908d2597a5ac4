/*
 * Wraps one data property as an inverse functionality axiom. The property is passed to
 * UnaryPropertyAxiomImpl, and visitors are sent to their visit overload for this type.
 */
package com.clarkparsia.pellet.api.term.impl.axiom;

import com.clarkparsia.pellet.api.term.axiom.Axiom;
import com.clarkparsia.pellet.api.term.axiom.DataInverseFunctional;
import com.clarkparsia.pellet.api.term.axiom.InverseFunctional;
import com.clarkparsia.pellet.api.term.entity.DataProperty;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;

/**
 * Axiom stating that a data property is inverse functional.
 */
public class DataInverseFunctionalImpl extends UnaryPropertyAxiomImpl<DataProperty> implements DataInverseFunctional {
	public DataInverseFunctionalImpl(DataProperty p) {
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
	 * Names DataInverseFunctional, not the broader InverseFunctional, as this term's kind for the
	 * superclass's termClass contract.
	 */
	@Override
	protected Class<DataInverseFunctional> termClass() {
		return DataInverseFunctional.class;
	}

	@Override
	public String toString() {
		// The label is InverseFunctional, with no sign that the property is a data property.
		return super.toString("InverseFunctional");
	}
}
