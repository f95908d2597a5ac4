/*
 * An abstract enumeration of terms stored by TermSetImpl over the given set. Any subclass that
 * does not override toString is labeled oneOf.
 */
package com.clarkparsia.pellet.api.term.impl.entity;

import java.util.Set;

import com.clarkparsia.pellet.api.term.Term;
import com.clarkparsia.pellet.api.term.entity.OneOf;
import com.clarkparsia.pellet.api.term.impl.TermSetImpl;

/**
 * An enumeration of values.
 */
public abstract class OneOfImpl<T extends Term> extends TermSetImpl<T> implements OneOf<T> {

	public OneOfImpl(Set<T> values) {
		super(values);
	}

	@Override
	public String toString() {
		return toString("oneOf");
	}
}
