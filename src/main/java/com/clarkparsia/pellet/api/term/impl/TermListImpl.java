package com.clarkparsia.pellet.api.term.impl;

import java.util.Iterator;
import java.util.List;

import com.clarkparsia.pellet.api.term.Term;
import com.clarkparsia.pellet.api.term.TermCollection;
import com.clarkparsia.pellet.api.term.TermList;
import com.google.common.base.Joiner;

/**
 * A term made of an ordered list of terms.
 */
public abstract class TermListImpl<T extends Term> extends TermImpl implements TermList<T> {
	private final List<T> args;

	public TermListImpl(List<T> args) {
		this.args = args;
	}

	/**
	 * The kind of term this is; equals accepts only instances of it.
	 */
	protected abstract Class<? extends TermCollection<T>> termClass();

	@Override
	public List<T> getArgs() {
		return args;
	}

	@Override
	public T getFirst() {
		return args.get( 0 );
	}

	@Override
	public T getLast() {
		return args.get( args.size() - 1 );
	}

	@Override
	public T get(int n) {
		return args.get( n );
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
		return termClass().isInstance( other ) && args.equals( ((TermList<?>) other).getArgs() );
	}

	/**
	 * The term as name(arg1, arg2, ...).
	 */
	public String toString(String name) {
		return name + "(" + Joiner.on( ", " ).join( args ) + ")";
	}
}
