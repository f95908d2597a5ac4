/*
 * Pairs a function evaluation with a variable to express binding the evaluation's result to that
 * variable. The evaluation is the first argument of a binary term and the variable the second.
 * Equality compares both parts against any FunctionBind.
 */
package com.clarkparsia.pellet.api.term.impl.function;

import com.clarkparsia.pellet.api.term.entity.Variable;
import com.clarkparsia.pellet.api.term.function.FunctionBind;
import com.clarkparsia.pellet.api.term.function.FunctionEval;
import com.clarkparsia.pellet.api.term.impl.BinaryTermImpl;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;

public class FunctionBindImpl extends BinaryTermImpl<FunctionEval, Variable> implements FunctionBind {

	public FunctionBindImpl(FunctionEval fc, Variable var) {
		super(fc, var);
	}

	@Override
	public FunctionEval getFunctionEval() {
		return this.arg1;
	}
	
	@Override
	public Variable getVar() {
		return this.arg2;
	}
	
	@Override
	public boolean equals(Object other) {
		// Equality accepts any FunctionBind implementation and needs both the evaluation and the
		// variable to match; null fails the instanceof test.
		if (!(other instanceof FunctionBind)) {
			return false;
		}

		FunctionBind that = (FunctionBind) other;
		return getFunctionEval().equals(that.getFunctionEval())
				&& getVar().equals(that.getVar());
	}

	@Override
	public <T> T accept(TermVisitor<T> visitor) {
		return visitor.visit( this );
	}
	
	@Override
	public void accept( TermVisitorVoid visitor ) {
		visitor.visit( this );
	}
	
	@Override
	public String toString() {
		// Delegates to the binary-term formatter with the label bind.
		return toString( "bind" );
	}
}
