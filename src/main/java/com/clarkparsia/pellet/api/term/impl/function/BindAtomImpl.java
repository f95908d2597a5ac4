/*
 * Represents a bind atom: the result of an expression bound to a variable, kept as the two
 * arguments of a binary term. The getters return those arguments, equality compares both, and the
 * accept overloads dispatch to the visitor's overload for bind atoms.
 */
package com.clarkparsia.pellet.api.term.impl.function;

import com.clarkparsia.pellet.api.term.entity.Variable;
import com.clarkparsia.pellet.api.term.function.BindAtom;
import com.clarkparsia.pellet.api.term.function.Expression;
import com.clarkparsia.pellet.api.term.impl.BinaryTermImpl;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;

public class BindAtomImpl extends BinaryTermImpl<Expression, Variable> implements BindAtom {
	public BindAtomImpl(Expression fc, Variable var) {
		super(fc, var);
	}

	@Override
    public Expression getValue() {
		return arg1;
	}

	@Override
    public Variable getVar() {
		return arg2;
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof BindAtom)) {
			return false;
		}

		BindAtom that = (BindAtom) other;

		// Both the expression and the variable must match; the same expression bound to a
		// different variable is a different atom.
		return getValue().equals(that.getValue())
			   && getVar().equals(that.getVar());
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
		return toString("bind");
	}
}
