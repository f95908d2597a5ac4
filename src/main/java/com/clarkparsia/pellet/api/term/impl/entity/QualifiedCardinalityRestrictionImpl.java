/*
 * Adds a number of values to a qualified restriction, and makes equality, the hash and the text
 * form take that number in along with the property and the qualifying type.
 */
package com.clarkparsia.pellet.api.term.impl.entity;

import com.clarkparsia.pellet.api.term.entity.Property;
import com.clarkparsia.pellet.api.term.entity.QualifiedCardinalityRestriction;
import com.clarkparsia.pellet.api.term.entity.Type;
import com.google.common.base.Objects;

/**
 * A qualified restriction on the number of values. Equality takes in the cardinality.
 */
public abstract class QualifiedCardinalityRestrictionImpl<P extends Property, Q extends Type> extends QualifiedRestrictionImpl<P, Q> implements QualifiedCardinalityRestriction {

	protected final int cardinality;

	public QualifiedCardinalityRestrictionImpl(P p, int cardinality, Q q) {
		super(p, q);
		this.cardinality = cardinality;
	}

	@Override
	public int getCardinality() {
		return cardinality;
	}

	@Override
	protected abstract Class<? extends QualifiedCardinalityRestriction> termClass();

	@Override
	public boolean equals(Object other) {
		// The cast runs only after super.equals has returned true, because && stops at the first
		// false; property and qualification are compared there before the counts.
		return super.equals(other) && cardinality == ((QualifiedCardinalityRestriction) other).getCardinality();
	}

	@Override
	protected void computeHashCode() {
		// Hashes the same three fields that equality compares, so two restrictions equal by equals
		// also get equal hashes.
		hashCode = Objects.hashCode(arg, cardinality, qualification);
	}

	@Override
	public String toString(String name) {
		// Writes the count between the property and the qualification, as in name(p, 2, C).
		return name + "(" + arg + ", " + cardinality + ", " + qualification + ")";
	}
}
