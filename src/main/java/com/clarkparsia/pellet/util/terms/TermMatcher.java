package com.clarkparsia.pellet.util.terms;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.clarkparsia.pellet.api.term.Term;
import com.clarkparsia.pellet.api.term.TermSet;
import com.clarkparsia.pellet.api.term.entity.QualifiedCardinalityRestriction;
import com.clarkparsia.pellet.api.term.entity.Variable;
import com.clarkparsia.pellet.api.term.visitor.RecursiveTermVisitorVoid;
import com.google.common.base.Predicate;

/**
 * Tells whether a term matches a pattern: a variable of the pattern matches any term, the same
 * term wherever the variable occurs; any other part of the pattern matches a term of the same kind
 * whose parts match its parts, in any order for sets such as the operands of and and or.
 */
public class TermMatcher<T extends Term> implements Predicate<T> {
	private final Term pattern;

	public TermMatcher(Term pattern) {
		this.pattern = pattern;
	}

	@Override
	public boolean apply(T term) {
		return match( pattern, term, new HashMap<Variable, Term>() );
	}

	private static boolean match(Term pattern, Term term, Map<Variable, Term> binding) {
		if( pattern instanceof Variable ) {
			Term bound = binding.get( pattern );
			if( bound == null ) {
				binding.put( (Variable) pattern, term );
				return true;
			}
			return bound.equals( term );
		}
		if( TermCollector.collect( pattern, Variable.class ).isEmpty() ) {
			return pattern.equals( term );
		}
		if( pattern.getClass() != term.getClass() ) {
			return false;
		}
		if( pattern instanceof QualifiedCardinalityRestriction
				&& ((QualifiedCardinalityRestriction) pattern).getCardinality() != ((QualifiedCardinalityRestriction) term).getCardinality() ) {
			return false;
		}
		List<Term> patternArgs = getArgs( pattern );
		List<Term> termArgs = getArgs( term );
		if( patternArgs.size() != termArgs.size() ) {
			return false;
		}
		if( pattern instanceof TermSet ) {
			return matchSet( patternArgs, termArgs, binding );
		}
		for( int i = 0; i < patternArgs.size(); i++ ) {
			if( !match( patternArgs.get( i ), termArgs.get( i ), binding ) ) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Tries each term for the first pattern, and the rest of the terms for the rest of the patterns,
	 * keeping the bindings of the first choice that works.
	 */
	private static boolean matchSet(List<Term> patterns, List<Term> terms, Map<Variable, Term> binding) {
		if( patterns.isEmpty() ) {
			return true;
		}
		for( int i = 0; i < terms.size(); i++ ) {
			Map<Variable, Term> newBinding = new HashMap<Variable, Term>( binding );
			List<Term> rest = new ArrayList<Term>( terms );
			if( match( patterns.get( 0 ), rest.remove( i ), newBinding )
					&& matchSet( patterns.subList( 1, patterns.size() ), rest, newBinding ) ) {
				binding.putAll( newBinding );
				return true;
			}
		}
		return false;
	}

	/**
	 * The immediate sub-terms of a term, in the order the recursive visitor meets them: in the
	 * pre-order walk of the term, each sub-term is followed by all of its own sub-terms.
	 */
	private static List<Term> getArgs(Term term) {
		List<Term> nodes = walk( term );
		List<Term> args = new ArrayList<Term>();
		for( int i = 1; i < nodes.size(); i += walk( nodes.get( i ) ).size() ) {
			args.add( nodes.get( i ) );
		}
		return args;
	}

	private static List<Term> walk(Term term) {
		final List<Term> nodes = new ArrayList<Term>();
		term.accept( new RecursiveTermVisitorVoid() {
			@Override
			protected void defaultVisit(Term node) {
				nodes.add( node );
			}
		} );
		return nodes;
	}
}
