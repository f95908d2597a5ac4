package com.clarkparsia.pellet.api.term.impl;

import java.util.Set;

import com.clarkparsia.pellet.api.term.Term;
import com.clarkparsia.pellet.api.term.TermCollection;
import com.clarkparsia.pellet.api.term.TermSet;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;

/**
 * A set of terms. A bare set, such as the head or body of a rule, is iterated and never visited;
 * subclasses that are terms of their own kind accept visitors.
 */
public class TermSetImpl<T extends Term> extends TermCollectionImpl<T, Set<T>> implements TermSet<T> {

	public TermSetImpl(Set<T> args) {
		super( args );
	}

	/**
	 * The kind of term this is; equals accepts only instances of it.
	 */
	@Override
	@SuppressWarnings({ "unchecked", "rawtypes" })
	protected Class<? extends TermCollection<T>> termClass() {
		// Subclasses that are terms of their own kind override this with their own interface.
		return (Class) TermSet.class;
	}

	@Override
	public <V> V accept(TermVisitor<V> visitor) {
		// A bare set has no visit method; callers iterate over its members instead.
		throw new UnsupportedOperationException( "A set of terms is not visited: " + this );
	}

	@Override
	public void accept(TermVisitorVoid visitor) {
		throw new UnsupportedOperationException( "A set of terms is not visited: " + this );
	}

	@Override
	public String toString() {
		// Gives the form "set(A, B)"; subclasses replace "set" with their own name.
		return toString( "set" );
	}
}
