/*
 * Pairs a named class with the set of class expressions it is the disjoint union of. Both are held
 * as BinaryTermImpl's arg1 and arg2 and hashed together. Visitors reach their visit overload for
 * this type.
 */
package com.clarkparsia.pellet.api.term.impl.axiom;

import com.clarkparsia.pellet.api.term.TermSet;
import com.clarkparsia.pellet.api.term.axiom.Axiom;
import com.clarkparsia.pellet.api.term.axiom.DisjointUnion;
import com.clarkparsia.pellet.api.term.entity.ClassExpression;
import com.clarkparsia.pellet.api.term.entity.NamedClass;
import com.clarkparsia.pellet.api.term.impl.BinaryTermImpl;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;

/**
 * Axiom stating that a named class is the disjoint union of class expressions.
 */
public class DisjointUnionImpl extends BinaryTermImpl<NamedClass, TermSet<ClassExpression>> implements DisjointUnion {
	public DisjointUnionImpl(NamedClass cls, TermSet<ClassExpression> definition) {
		super(cls, definition);
	}

	@Override
	public void accept(TermVisitorVoid visitor) {
		visitor.visit(this);
	}

	@Override
	public <T> T accept(TermVisitor<T> visitor) {
		return visitor.visit(this);
	}

	@Override
	public NamedClass getNamedClass() {
		return arg1;
	}

	@Override
	public TermSet<ClassExpression> getDefinition() {
		return arg2;
	}

	@Override
	public boolean equals(Object other) {
		// Accepts any DisjointUnion implementation. A null argument fails instanceof and returns
		// false.
		if (!(other instanceof DisjointUnion)) {
			return false;
		}
		DisjointUnion that = (DisjointUnion) other;
		// Compares the named class, then the definition. For TermSetImpl definitions this is set
		// equality, so a definition of {A, B} matches {B, A}.
		return getNamedClass().equals(that.getNamedClass()) && getDefinition().equals(that.getDefinition());
	}

	@Override
	public String toString() {
		// With a TermSetImpl definition this prints as DisjointUnion(C, set(A, B)).
		return super.toString("DisjointUnion");
	}
}
