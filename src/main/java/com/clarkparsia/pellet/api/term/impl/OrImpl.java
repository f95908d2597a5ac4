/*
 * Holds a disjunction's operands as a set and prints it as or(A, B). Visiting throws unless a
 * subclass overrides accept.
 */
package com.clarkparsia.pellet.api.term.impl;

import java.util.Set;

import com.clarkparsia.pellet.api.term.Or;
import com.clarkparsia.pellet.api.term.Term;

/**
 * A disjunction of terms.
 */
public abstract class OrImpl<T extends Term> extends TermSetImpl<T> implements Or<T> {
	public OrImpl(Set<T> args) {
		super( args );
	}

	@Override
	public String toString() {
		return toString( "or" );
	}
}
