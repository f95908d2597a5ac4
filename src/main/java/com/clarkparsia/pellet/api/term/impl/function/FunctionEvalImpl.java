/*
 * Applies a function to an ordered list of arguments, holding the arguments as a term list and the
 * function alongside. Besides visitor dispatch, it offers filter and bindAs, which wrap this
 * evaluation in a FunctionFilter or a FunctionBind through TermFactory.
 */
package com.clarkparsia.pellet.api.term.impl.function;

import com.clarkparsia.pellet.api.term.TermCollection;
import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.entity.Variable;
import com.clarkparsia.pellet.api.term.function.Function;
import com.clarkparsia.pellet.api.term.function.FunctionArg;
import com.clarkparsia.pellet.api.term.function.FunctionBind;
import com.clarkparsia.pellet.api.term.function.FunctionEval;
import com.clarkparsia.pellet.api.term.function.FunctionFilter;
import com.clarkparsia.pellet.api.term.impl.TermListImpl;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;
import com.selrobex.common.base.HashCodeUtil;

import java.util.List;

public class FunctionEvalImpl extends TermListImpl<FunctionArg> implements FunctionEval {

	private final Function function;

	public FunctionEvalImpl(Function function, List<FunctionArg> args) {
		super(args);
		this.function = function;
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
	public Function getFunction() {
		return function;
	}

	@Override
	public FunctionFilter filter() {
		return TermFactory.functionFilter(this);
	}

	@Override
	public FunctionBind bindAs(Variable var) {
		return TermFactory.functionBind(this, var);
	}
	
	@Override
	protected Class<? extends TermCollection<FunctionArg>> termClass() {
		// Reports the FunctionEval interface, rather than this implementation class, to
		// TermListImpl as the term class of this list.
		return FunctionEval.class;
	}

	@Override
	protected void computeHashCode() {
		// The super call runs first, but its value is then overwritten: the stored hash is derived
		// only from the function, seeded with 23.
		super.computeHashCode();
		
		hashCode = HashCodeUtil.hash(23, function);
	}

	@Override
	public boolean equals(Object other) {
		// The cast to FunctionEval runs only after super.equals has returned true.
		return super.equals( other ) && ((FunctionEval)other).getFunction().equals(function);
	}
	
	@Override
	public String toString() {
		// The function's name labels the printed argument list.
		return super.toString(function.getName());
	}
}
