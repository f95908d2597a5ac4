/*
 * Wraps a single function evaluation as a filter term. Equality compares the wrapped evaluation
 * against any FunctionFilter.
 */
package com.clarkparsia.pellet.api.term.impl.function;

import com.clarkparsia.pellet.api.term.function.FunctionEval;
import com.clarkparsia.pellet.api.term.function.FunctionFilter;
import com.clarkparsia.pellet.api.term.impl.UnaryTermImpl;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;

public class FunctionFilterImpl extends UnaryTermImpl<FunctionEval> implements FunctionFilter {

	public FunctionFilterImpl(FunctionEval fc) {
		super(fc);
	}

	@Override
	public FunctionEval getFunctionEval() {
		return this.arg;
	}
	
	@Override
	public boolean equals(Object other) {
		// A null argument fails the instanceof test and returns false.
		if (!(other instanceof FunctionFilter)) {
			return false;
		}

		FunctionFilter that = (FunctionFilter) other;
		return getFunctionEval().equals(that.getFunctionEval());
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
		// Delegates to the unary-term formatter with the label filter.
		return toString( "filter" );
	}
}
