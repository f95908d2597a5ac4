/*
 * Shared base for negative property assertions. It passes the subject, property and object to
 * PropertyAssertionImpl and supplies only the printed label.
 */
package com.clarkparsia.pellet.api.term.impl.axiom;

import com.clarkparsia.pellet.api.term.axiom.NegativePropertyAssertion;
import com.clarkparsia.pellet.api.term.entity.Individual;
import com.clarkparsia.pellet.api.term.entity.Property;
import com.clarkparsia.pellet.api.term.entity.Value;

/**
 * An assertion that an individual does not have a value for a property.
 */
public abstract class NegativePropertyAssertionImpl<P extends Property, V extends Value> extends PropertyAssertionImpl<P, V> implements NegativePropertyAssertion {
	public NegativePropertyAssertionImpl(Individual subject, P property, V object) {
		super(subject, property, object);
	}

	@Override
	public String toString() {
		// Produces, for example, NegativePropertyAssertion(a, p, b). Subclasses inherit this label
		// unless they override it.
		return toString("NegativePropertyAssertion");
	}
}
