/*
 * Shared base for positive property assertions. It passes the subject, property and object to
 * PropertyAssertionImpl and adds only the printed label.
 */
package com.clarkparsia.pellet.api.term.impl.axiom;

import com.clarkparsia.pellet.api.term.axiom.PositivePropertyAssertion;
import com.clarkparsia.pellet.api.term.axiom.PropertyAssertion;
import com.clarkparsia.pellet.api.term.entity.Individual;
import com.clarkparsia.pellet.api.term.entity.Property;
import com.clarkparsia.pellet.api.term.entity.Value;

/**
 * An assertion that an individual has a value for a property.
 */
public abstract class PositivePropertyAssertionImpl<P extends Property, V extends Value> extends PropertyAssertionImpl<P, V> implements PositivePropertyAssertion {
	public PositivePropertyAssertionImpl(Individual subject, P property, V object) {
		super(subject, property, object);
	}

	@Override
	public String toString() {
		// Produces, for example, PropertyAssertion(a, p, b). The object variant inherits this
		// label.
		return toString("PropertyAssertion");
	}
}
