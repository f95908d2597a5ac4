/*
 * Holds the class expressions of a disjointness axiom as a set in TermCollectionImpl, which
 * supplies hashing, iteration and equality. Unlike a bare TermSetImpl, it accepts visitors.
 */
package com.clarkparsia.pellet.api.term.impl.axiom;

import com.clarkparsia.pellet.api.term.axiom.Axiom;
import com.clarkparsia.pellet.api.term.axiom.DisjointClasses;
import com.clarkparsia.pellet.api.term.entity.ClassExpression;
import com.clarkparsia.pellet.api.term.impl.TermSetImpl;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;
import java.util.Set;

/**
 * Axiom stating that class expressions are pairwise disjoint. The members form a set, so their order does not matter.
 */
public class DisjointClassesImpl extends TermSetImpl<ClassExpression> implements DisjointClasses {
	public DisjointClassesImpl(Set<ClassExpression> args) {
		super(args);
	}

	@Override
	public void accept(TermVisitorVoid visitor) {
		visitor.visit(this);
	}

	@Override
	public <T> T accept(TermVisitor<T> visitor) {
		return visitor.visit(this);
	}

	/**
	 * Narrows equals to DisjointClasses instances. Set.equals ignores order, so {A, B} equals {B,
	 * A}.
	 */
	@Override
	protected Class<DisjointClasses> termClass() {
		return DisjointClasses.class;
	}

	@Override
	public String toString() {
		// Prints as DisjointClasses(A, B), in the set's iteration order.
		return toString("DisjointClasses");
	}
}
