/*
 * Gives positional access to a term's ordered arguments. Each accessor reads straight from the
 * list held by TermCollectionImpl, which also supplies hashing and equality.
 */
package com.clarkparsia.pellet.api.term.impl;

import java.util.List;

import com.clarkparsia.pellet.api.term.Term;
import com.clarkparsia.pellet.api.term.TermList;

/**
 * A term made of an ordered list of terms.
 */
public abstract class TermListImpl<T extends Term> extends TermCollectionImpl<T, List<T>> implements TermList<T> {

	public TermListImpl(List<T> args) {
		super( args );
	}

	@Override
	public T getFirst() {
		return getArgs().get( 0 );
	}

	/**
	 * On an empty list the index is -1, so get throws IndexOutOfBoundsException, as getFirst does.
	 */
	@Override
	public T getLast() {
		return getArgs().get( getArgs().size() - 1 );
	}

	@Override
	public T get(int n) {
		return getArgs().get( n );
	}
}
