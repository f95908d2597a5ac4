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
		// A fresh binding on every call, so one matcher can test many terms.
		return match( pattern, term, new HashMap<Variable, Term>() );
	}

	private static boolean match(Term pattern, Term term, Map<Variable, Term> binding) {
		return match( pattern, term, new ArrayList<Term>(), new ArrayList<Term>(), binding );
	}

	/**
	 * Matches the term to the pattern, then each of the next terms to the next pattern at the same
	 * place.
	 */
	private static boolean match(Term pattern, Term term, List<Term> nextPatterns, List<Term> nextTerms, Map<Variable, Term> binding) {
		if( pattern instanceof Variable ) {
			Term bound = binding.get( pattern );
			if( bound == null ) {
				binding.put( (Variable) pattern, term );
				return matchNext( nextPatterns, nextTerms, binding );
			}
			return bound.equals( term ) && matchNext( nextPatterns, nextTerms, binding );
		}
		// A pattern with no variables needs only equality, which skips the walk over its parts.
		if( TermCollector.collect( pattern, Variable.class ).isEmpty() ) {
			return pattern.equals( term ) && matchNext( nextPatterns, nextTerms, binding );
		}
		// Exact class, not a subtype: a pattern for one restriction kind never matches another.
		if( pattern.getClass() != term.getClass() ) {
			return false;
		}
		// The cardinality is a number, not a sub-term, so the argument comparison below would not
		// see it.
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
			return matchSet( patternArgs, termArgs, nextPatterns, nextTerms, binding );
		}
		// Appending the pending parts makes one left-to-right chain, so a variable bound in an
		// earlier argument constrains every later part.
		patternArgs.addAll( nextPatterns );
		termArgs.addAll( nextTerms );
		return matchNext( patternArgs, termArgs, binding );
	}

	private static boolean matchNext(List<Term> patterns, List<Term> terms, Map<Variable, Term> binding) {
		if( patterns.isEmpty() ) {
			return true;
		}
		// The two lists always have the same length, so the term at index 0 exists.
		return match( patterns.get( 0 ), terms.get( 0 ), patterns.subList( 1, patterns.size() ), terms.subList( 1, terms.size() ), binding );
	}

	private static List<Term> prepend(Term first, List<Term> rest) {
		List<Term> list = new ArrayList<Term>( rest.size() + 1 );
		list.add( first );
		list.addAll( rest );
		return list;
	}

	/**
	 * Tries each term for the first pattern, and the rest of the terms for the rest of the patterns,
	 * together with the next terms for the next patterns, keeping the bindings of the first choice
	 * that works.
	 */
	private static boolean matchSet(List<Term> patterns, List<Term> terms, List<Term> nextPatterns, List<Term> nextTerms, Map<Variable, Term> binding) {
		if( patterns.isEmpty() ) {
			return matchNext( nextPatterns, nextTerms, binding );
		}
		for( int i = 0; i < terms.size(); i++ ) {
			Map<Variable, Term> newBinding = new HashMap<Variable, Term>( binding );
			List<Term> rest = new ArrayList<Term>( terms );
			Term chosen = rest.remove( i );
			// This match only filters, on a throwaway copy. The pair is matched again with the
			// real binding after the rest of the set, since it was prepended to the next lists.
			if( match( patterns.get( 0 ), chosen, new HashMap<Variable, Term>( binding ) )
					&& matchSet( patterns.subList( 1, patterns.size() ), rest, prepend( patterns.get( 0 ), nextPatterns ), prepend( chosen, nextTerms ), newBinding ) ) {
				// Only a choice that works reaches the caller's binding; a failed choice leaves it
				// as it was.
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
		// Stepping by the size of each sub-term's own walk skips its descendants. and(A, r some B)
		// walks as [and, A, some, r, B]: index 1 gives A, size 1, then index 2 gives some, size 3,
		// then 5 ends the loop, so the args are A and some.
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
