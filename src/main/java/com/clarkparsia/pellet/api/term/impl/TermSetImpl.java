package com.clarkparsia.pellet.api.term.impl;

import java.util.Iterator;
import java.util.Set;

import com.clarkparsia.pellet.api.term.Term;
import com.clarkparsia.pellet.api.term.TermCollection;
import com.clarkparsia.pellet.api.term.TermSet;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;
import com.google.common.base.Joiner;

/**
 * A set of terms. A bare set, such as the head or body of a rule, is iterated and never visited;
 * subclasses that are terms of their own kind accept visitors.
 */
public class TermSetImpl<T extends Term> extends TermImpl implements TermSet<T> {
	private final Set<T> args;

	public TermSetImpl(Set<T> args) {
		this.args = args;
	}

	/**
	 * The kind of term this is; equals accepts only instances of it.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	protected Class<? extends TermCollection<T>> termClass() {
		return (Class) TermSet.class;
	}

	@Override
	public Set<T> getArgs() {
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
	public <V> V accept(TermVisitor<V> visitor) {
		throw new UnsupportedOperationException( "A set of terms is not visited: " + this );
	}

	@Override
	public void accept(TermVisitorVoid visitor) {
		throw new UnsupportedOperationException( "A set of terms is not visited: " + this );
	}

	@Override
	protected void computeHashCode() {
		hashCode = args.hashCode();
	}

	@Override
	public boolean equals(Object other) {
		return termClass().isInstance( other ) && args.equals( ((TermSet<?>) other).getArgs() );
	}

	/**
	 * The term as name(arg1, arg2, ...).
	 */
	public String toString(String name) {
		return name + "(" + Joiner.on( ", " ).join( args ) + ")";
	}

	@Override
	public String toString() {
		return toString( "set" );
	}
}
