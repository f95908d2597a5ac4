package com.clarkparsia.pellet.api.term.impl;

import java.util.Collection;
import java.util.Iterator;

import com.clarkparsia.pellet.api.term.Term;
import com.clarkparsia.pellet.api.term.TermCollection;
import com.google.common.base.Joiner;

/**
 * A term made of a collection of terms, equal to the terms of its kind with equal collections.
 */
public abstract class TermCollectionImpl<T extends Term, C extends Collection<T>> extends TermImpl implements TermCollection<T> {
	private final C args;

	public TermCollectionImpl(C args) {
		// The collection is kept as given, not copied; changing it later changes this term, and a
		// hash already cached goes stale.
		this.args = args;
	}

	/**
	 * The kind of term this is; equals accepts only instances of it.
	 */
	protected abstract Class<? extends TermCollection<T>> termClass();

	@Override
	public C getArgs() {
		return args;
	}

	@Override
	public boolean contains(T item) {
		return args.contains( item );
	}

	@Override
	public boolean isEmpty() {
		return args.isEmpty();
	}

	@Override
	public int size() {
		return args.size();
	}

	@Override
	public Iterator<T> iterator() {
		return args.iterator();
	}

	@Override
	protected void computeHashCode() {
		hashCode = args.hashCode();
	}

	@Override
	public boolean equals(Object other) {
		// Sets compare regardless of order and lists by position; any term of termClass() with
		// equal arguments matches, whatever its implementation.
		return termClass().isInstance( other ) && args.equals( ((TermCollection<?>) other).getArgs() );
	}

	/**
	 * The term as name(arg1, arg2, ...).
	 */
	public String toString(String name) {
		// For arguments A and B with name "and" this gives "and(A, B)".
		return name + "(" + Joiner.on( ", " ).join( args ) + ")";
	}
}
