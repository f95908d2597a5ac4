/*
 * Holds a conjunction's operands as a set and prints it as and(A, B). Visiting throws unless a
 * subclass overrides accept.
 */
package com.clarkparsia.pellet.api.term.impl;

import java.util.Set;

import com.clarkparsia.pellet.api.term.And;
import com.clarkparsia.pellet.api.term.Term;

/**
 * A conjunction of terms.
 */
public abstract class AndImpl<T extends Term> extends TermSetImpl<T> implements And<T> {
	public AndImpl(Set<T> args) {
		super( args );
	}

	@Override
	public String toString() {
		return toString( "and" );
	}
}
