/*
 * Represents a SWRL built-in call as a functional term, with an atom ID and name taken from the
 * function's name, plus the function and a flag that tells the bind form from the eval form.
 * Substitution, variable offsetting and renaming each build a new instance over the transformed
 * arguments and carry over the function and the flag.
 */
package com.clarkparsia.blackout;

import com.clarkparsia.pellet.api.term.function.Function;
import com.google.common.collect.Iterables;

import java.util.Map;

public class SWRLBuiltIn extends FunctionalTerm {

	private final Function mFunction;

	private final boolean mBind;

	protected SWRLBuiltIn(Function theFunction, boolean theBind, Iterable<Term> theArguments) {
		// The ID is derived only from the function name and the SWRL_BUILTIN type, so bind and
		// eval forms of the same function share an ID.
		super(TermFactory.atomID(theFunction.getName(), TermType.SWRL_BUILTIN), theFunction.getName(), TermType.SWRL_BUILTIN, theArguments);
		mFunction = theFunction;
		mBind = theBind;
	}

	protected SWRLBuiltIn(SWRLBuiltIn theTerm) {
		super(theTerm);
		mFunction = theTerm.mFunction;
		mBind = theTerm.mBind;
	}

	@Override
	public SWRLBuiltIn copy() {
		return new SWRLBuiltIn(this);
	}

	public Function getFunction() {
		return mFunction;
	}

	public boolean isBind() {
		return mBind;
	}

	@Override
	public boolean equals(Object theObject) {
		if (this == theObject) {
			return true;
		}
		// The superclass check comes first, and the bind flag is then compared as well; the
		// function objects themselves are never compared.
		if (super.equals(theObject)) {
			return mBind == ((SWRLBuiltIn) theObject).mBind;
		}
		else {
			return false;
		}
	}

	@Override
	public Term apply(Substitution substitution) {
		// With no arguments or an empty substitution, a new instance over the same arguments is
		// returned rather than this object.
		if (mArguments.size() == 0 || substitution.isEmpty()) {
			return new SWRLBuiltIn(mFunction, mBind, mArguments);
		}
		else {
			// Guava's Iterables.transform yields a lazy view that applies the substitution to each
			// argument as it is read.
			return new SWRLBuiltIn(mFunction, mBind, Iterables.transform(mArguments, Terms.substitution(substitution)));
		}
	}

	@Override
	public Term offsetVariables(int offset) {
		return new SWRLBuiltIn(mFunction, mBind, Iterables.transform(mArguments, Terms.offsetVariables(offset)));
	}

	@Override
	protected Term renameVariables(Map<Variable, Integer> mapping) {
		return new SWRLBuiltIn(mFunction, mBind, Iterables.transform(mArguments, Terms.renameVariables(mapping)));
	}
}
