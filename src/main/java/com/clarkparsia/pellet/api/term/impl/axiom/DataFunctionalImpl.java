/*
 * Wraps one data property as a functionality axiom. The property is passed to
 * UnaryPropertyAxiomImpl, and visitors are sent to their visit overload for this type.
 */
package com.clarkparsia.pellet.api.term.impl.axiom;

import com.clarkparsia.pellet.api.term.axiom.Axiom;
import com.clarkparsia.pellet.api.term.axiom.DataFunctional;
import com.clarkparsia.pellet.api.term.axiom.Functional;
import com.clarkparsia.pellet.api.term.entity.DataProperty;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;

/**
 * Axiom stating that a data property is functional.
 */
public class DataFunctionalImpl extends UnaryPropertyAxiomImpl<DataProperty> implements DataFunctional {
	public DataFunctionalImpl(DataProperty p) {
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
	 * Names DataFunctional, not the broader Functional, as this term's kind for the superclass's
	 * termClass contract.
	 */
	@Override
	protected Class<DataFunctional> termClass() {
		return DataFunctional.class;
	}

	@Override
	public String toString() {
		// The label is Functional, with no sign that the property is a data property.
		return super.toString("Functional");
	}
}
