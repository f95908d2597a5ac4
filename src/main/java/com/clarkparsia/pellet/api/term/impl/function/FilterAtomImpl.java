/*
 * Represents a filter atom that wraps a single expression as the argument of a unary term.
 * Equality compares only that expression, and the accept overloads dispatch to the visitor's
 * overload for filter atoms.
 */
package com.clarkparsia.pellet.api.term.impl.function;

import com.clarkparsia.pellet.api.term.function.Expression;
import com.clarkparsia.pellet.api.term.function.FilterAtom;
import com.clarkparsia.pellet.api.term.function.FunctionEval;
import com.clarkparsia.pellet.api.term.impl.UnaryTermImpl;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;

public class FilterAtomImpl extends UnaryTermImpl<Expression> implements FilterAtom {
	/**
	 * The constructor accepts only a FunctionEval, but getValue returns the stored argument typed
	 * as the more general Expression.
	 */
	public FilterAtomImpl(FunctionEval fc) {
		super(fc);
	}

	@Override
	public Expression getValue() {
		return arg;
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof FilterAtom)) {
			return false;
		}

		FilterAtom that = (FilterAtom) other;

		// A null argument fails the instanceof test, so equals(null) returns false.
		return getValue().equals(that.getValue());
	}

	@Override
	public <T> T accept(final TermVisitor<T> visitor) {
		return visitor.visit(this);
	}

	@Override
	public void accept(final TermVisitorVoid visitor) {
		visitor.visit(this);
	}

	@Override
	public String toString() {
		return toString("filter");
	}
}
