/*
 * Models a named function with a minimum and maximum number of arguments. Equality goes by name
 * alone, so the arity bounds do not affect it. eval builds a FunctionEval for this function from
 * the given arguments through TermFactory.
 */
package com.clarkparsia.pellet.api.term.impl.function;

import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.function.Function;
import com.clarkparsia.pellet.api.term.function.FunctionArg;
import com.clarkparsia.pellet.api.term.function.FunctionEval;
import com.clarkparsia.pellet.api.term.impl.NamedTermImpl;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;

public class FunctionImpl extends NamedTermImpl implements Function {	
	
	/**
	 * Lower and upper bounds on how many arguments the function takes; no bounds check is made
	 * here.
	 */
	private int minArity;
	private int maxArity;
	
	public FunctionImpl(String name, int arity) {
		// A single arity sets both bounds, so FunctionImpl("f", 2) has min and max 2 and is
		// fixed-arity.
		this( name, arity, arity );
	}

	public FunctionImpl(String name, int minArity, int maxArity) {
		super(name);
		this.minArity = minArity;
		this.maxArity = maxArity;
	}
	
	@Override
	public boolean equals(Object obj) {
		if( this == obj ) {
			return true;
		}

		if( !(obj instanceof Function) ) {
			return false;
		}
		
		Function that = (Function)obj;		
		// Two functions with the same name are equal even if their arity bounds differ.
		return this.name.equals( that.getName() );
	}

	@Override
	public int getArity() {
		// Returns the lower bound, so for bounds 1 and 3 this gives 1.
		return minArity;
	}
	
	@Override
	public int getMaxArity() {
		return maxArity;
	}

	@Override
	public int getMinArity() {
		return minArity;
	}

	@Override
	public boolean isFixedArity() {
		// True only when both bounds match; bounds 1 and 3 give false.
		return minArity == maxArity;		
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
	public FunctionEval eval(FunctionArg... entities) {
		// No arity check happens here; the argument count is passed on to TermFactory unchanged.
		return TermFactory.functionEval(this, entities);
	}

	@Override
	public FunctionEval eval(Iterable<? extends FunctionArg> entities) {
		return TermFactory.functionEval(this, entities);
	}
	
}
