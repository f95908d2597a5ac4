/*
 * Joins a restriction on a property with the type its values are qualified by, and makes equality,
 * the hash and the text form take that type in.
 */
package com.clarkparsia.pellet.api.term.impl.entity;

import com.clarkparsia.pellet.api.term.entity.Property;
import com.clarkparsia.pellet.api.term.entity.QualifiedRestriction;
import com.clarkparsia.pellet.api.term.entity.Type;
import com.google.common.base.Objects;

/**
 * A restriction whose values are qualified by a type. Equality takes in the qualification.
 */
public abstract class QualifiedRestrictionImpl<P extends Property, Q extends Type> extends RestrictionImpl<P> implements QualifiedRestriction {

	protected final Q qualification;

	public QualifiedRestrictionImpl(P p, Q q) {
		super(p);
		this.qualification = q;
	}

	@Override
	public Q getQualification() {
		return qualification;
	}

	@Override
	protected abstract Class<? extends QualifiedRestriction> termClass();

	@Override
	public boolean equals(Object other) {
		// The cast is reached only when super.equals has returned true, because && stops at the
		// first false.
		return super.equals(other) && qualification.equals(((QualifiedRestriction) other).getQualification());
	}

	@Override
	protected void computeHashCode() {
		// The hash covers the qualification as equals does; the cardinality subclass overrides
		// this again to add its count.
		hashCode = Objects.hashCode(arg, qualification);
	}

	@Override
	public String toString(String name) {
		// The caller gives the name; the result looks like name(p, C).
		return name + "(" + arg + ", " + qualification + ")";
	}
}
