/*
 * A negative object property assertion between two individuals. Storage, hashing and equality come
 * from PropertyAssertionImpl, and the printed label comes from NegativePropertyAssertionImpl.
 */
package com.clarkparsia.pellet.api.term.impl.axiom;

import com.clarkparsia.pellet.api.term.axiom.NegativeObjectPropertyAssertion;
import com.clarkparsia.pellet.api.term.entity.Individual;
import com.clarkparsia.pellet.api.term.entity.ObjectProperty;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;

/**
 * An assertion that an individual is not related to another by an object property.
 */
public class NegativeObjectPropertyAssertionImpl extends NegativePropertyAssertionImpl<ObjectProperty, Individual> implements NegativeObjectPropertyAssertion {
	public NegativeObjectPropertyAssertionImpl(Individual s, ObjectProperty p, Individual o) {
		// Argument order is subject, property, object.
		super(s, p, o);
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
	protected Class<NegativeObjectPropertyAssertion> termClass() {
		// PropertyAssertionImpl.equals accepts only instances of this interface. Without this, an
		// assertion of another kind with the same subject, property and object could compare
		// equal.
		return NegativeObjectPropertyAssertion.class;
	}
}
