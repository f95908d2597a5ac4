/*
 * A logic variable that is identified only by its integer index. It is named "x" plus the index,
 * has no arguments, and its equality, hash and ordering all go by that index. Substitution looks
 * the variable up and falls back to itself, while offsetting and renaming build a fresh variable
 * through TermFactory.
 */
package com.clarkparsia.blackout;

import com.google.common.collect.ImmutableList;
import com.google.common.primitives.Ints;

import java.util.List;
import java.util.Map;

public final class Variable extends Term {

	private final int mIndex;

	protected Variable(final int theIndex) {
			// Index 3 yields the name "x3".
			super(String.valueOf("x" + theIndex), TermType.VARIABLE, NO_ARGUMENTS);
			mIndex = theIndex;
	}

	protected Variable(final Variable theVar) {
		super(theVar);
		mIndex = theVar.mIndex;
	}

	@Override
	public int compareTo(final Term theTerm) {
		// Among variables, order by index first and defer to Term's comparison only when the
		// indices tie.
		if (theTerm instanceof Variable) {
			int aResult = Ints.compare(mIndex, ((Variable)theTerm).mIndex); 

			return (aResult != 0)
				? aResult
				: super.compareTo(theTerm);
		}
		else {
			// Any non-Variable term sorts before a variable.
			return 1;
		}
	}

	@Override
	public Term copy() {
		return new Variable(this);
	}

	@Override
	public Term apply(final Substitution substitution) {
		// A variable missing from the substitution maps to itself, so a partial substitution
		// leaves unbound variables as they are.
		final Term aResult = substitution.get(this);
		if (aResult != null) {
			return aResult;
		}
		else {
			return this;
		}
	}

	@Override
	public Term offsetVariables(final int offset) {
		// With offset 5, x2 becomes x7.
		return TermFactory.variable(mIndex + offset);
	}

	@Override
	protected Term renameVariables(final Map<Variable, Integer> mapping) {
		// The new index is read from the mapping, so {x4 -> 0} turns x4 into x0; a variable that
		// is not in the map gives a null index.
		return TermFactory.variable(mapping.get(this));
	}

	public String toString() {
		return getName();
	}

	@Override
	public List<Variable> getVariables() {
		return ImmutableList.of(this);
	}

	@Override
	public List<Term> getLeafTerms() {
		return ImmutableList.<Term>of(this);
	}

	@Override
	public boolean equals(final Object that) {
		if (that == this) {
			return true;
		} else if (that == null || !(that instanceof Variable)) {
			return false;
		} else {
			// Only the index counts, which keeps this consistent with hashCode returning mIndex.
			return mIndex == ((Variable) that).mIndex;
		}
	}

	public int getIndex() {
		return mIndex;
	}

    @Override
	public int hashCode() {
		return mIndex;
	}

	@Override
	public boolean containsFunctionalTerms() {
	    return false;
	}
}
