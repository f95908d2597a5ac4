package com.clarkparsia.pellet.api.term.impl;

import com.clarkparsia.pellet.api.term.Not;
import com.clarkparsia.pellet.api.term.Term;

/**
 * The negation of a term.
 */
public abstract class NotImpl<T extends Term> extends UnaryTermImpl<T> implements Not {
	/**
	 * Hash and string form come from the single argument.
	 */
	public NotImpl(T arg) {
		super( arg );
	}

	@Override
	public T getArg() {
		return arg;
	}

	/**
	 * The kind of term this is; equals accepts only instances of it.
	 */
	protected abstract Class<? extends Not> termClass();

	@Override
	public boolean equals(Object other) {
		// Only terms of termClass() with an equal argument match; a null other fails the
		// isInstance check.
		return termClass().isInstance( other ) && arg.equals( ((Not) other).getArg() );
	}

	@Override
	public String toString() {
		return toString( "not" );
	}
}
