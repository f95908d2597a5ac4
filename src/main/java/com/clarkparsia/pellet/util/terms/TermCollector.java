package com.clarkparsia.pellet.util.terms;

import java.util.Set;

import com.clarkparsia.pellet.api.term.Term;
import com.clarkparsia.pellet.api.term.visitor.RecursiveTermVisitorVoid;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.Sets;

/**
 * Collects the terms that pass a test from a term and all its sub-terms, the term itself included,
 * in the order they are met.
 */
public class TermCollector extends RecursiveTermVisitorVoid {
	private final Predicate<? super Term> predicate;

	/**
	 * A linked set: the order in which terms are first met, with a repeated sub-term kept once.
	 */
	private Set<Term> result = Sets.newLinkedHashSet();

	public TermCollector(Predicate<? super Term> predicate) {
		this.predicate = predicate;
	}

	@SuppressWarnings("unchecked")
	public static <T extends Term> Set<T> collect(Term term, Class<T> type) {
		// The unchecked cast holds because the predicate admits only instances of type.
		return (Set<T>) collect( term, Predicates.instanceOf( type ) );
	}

	@SuppressWarnings("unchecked")
	public static <T extends Term> Set<T> collect(Iterable<? extends Term> terms, Class<T> type) {
		TermCollector collector = new TermCollector( Predicates.instanceOf( type ) );
		for( Term term : terms ) {
			collector.collectFrom( term );
		}
		return (Set<T>) collector.getResult();
	}

	public static Set<Term> collect(Term term, Predicate<? super Term> predicate) {
		TermCollector collector = new TermCollector( predicate );
		collector.collectFrom( term );
		// The same set getResult returns, not a copy.
		return collector.result;
	}

	public void collectFrom(Term term) {
		term.accept( this );
	}

	public Set<? extends Term> getResult() {
		return result;
	}

	/**
	 * Starts a new result; a result taken before stays as it is.
	 */
	public void reset() {
		result = Sets.newLinkedHashSet();
	}

	@Override
	protected void defaultVisit(Term term) {
		// Called for every node the recursive visitor meets, the root included.
		if( predicate.apply( term ) ) {
			result.add( term );
		}
	}
}
