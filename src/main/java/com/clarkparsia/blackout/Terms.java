/*
 * A non-instantiable utility class that adapts Term operations to Guava Function and Predicate
 * objects, for use over collections of terms. Each function factory captures its argument and, per
 * term, calls the matching Term method: apply, offsetVariables or renameVariables. The predicates
 * test arity through the static isUnary and isBinary checks.
 */
package com.clarkparsia.blackout;

import com.google.common.base.Function;
import com.google.common.base.Predicate;

import java.util.Map;

public final class Terms {

	private Terms() {
		// Throwing here means even a reflective call cannot create an instance.
		throw new AssertionError();
	}

	/**
	 * A single shared, stateless instance is returned by isUnary(), so filtering term lists
	 * allocates no new predicate.
	 */
	private static final Predicate<Term> UNARY_TERM = new Predicate<Term>() {
		public boolean apply(final Term theTerm) {
			return Terms.isUnary(theTerm);
		}
	};

	private static final Predicate<Term> BINARY_TERM = new Predicate<Term>() {
		public boolean apply(final Term theTerm) {
			return Terms.isBinary(theTerm);
		}
	};

	/**
	 * The same captured substitution is applied to every term passed to the returned function.
	 */
	public static Function<Term, Term> substitution(final Substitution theSubstitution) {
		return new Function<Term, Term>() {
			public Term apply(Term theTerm) {
				return theTerm.apply(theSubstitution);
			}
		};
	}

	public static Function<Term, Term> offsetVariables(final int theOffset) {
		return new Function<Term, Term>() {
			public Term apply(Term theTerm) {
				return theTerm.offsetVariables(theOffset);
			}
		};
	}

	public static Function<Term, Term> renameVariables(final Map<Variable, Integer> theMap) {
		return new Function<Term, Term>() {
			public Term apply(Term theTerm) {
				return theTerm.renameVariables(theMap);
			}
		};
	}

	/**
	 * True only for arity exactly 2: a term with arguments (x0, x1) passes, one with three
	 * arguments does not.
	 */
	public static boolean isBinary(Term theTerm) {
		return theTerm.getArity() == 2;
	}

	public static boolean isUnary(Term theTerm) {
		return theTerm.getArity() == 1;
	}

	public static Predicate<Term> isBinary() {
		return BINARY_TERM;
	}

	public static Predicate<Term> isUnary() {
		return UNARY_TERM;
	}
}
