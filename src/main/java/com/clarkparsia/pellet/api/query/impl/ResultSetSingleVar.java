/*
 * Result set for a query with one selected variable that stores bare terms instead of bindings.
 * iterator wraps each term in a single-variable binding as it goes, and project returns the stored
 * terms directly when asked for that variable.
 */
package com.clarkparsia.pellet.api.query.impl;

import com.clarkparsia.pellet.api.query.Binding;
import com.clarkparsia.pellet.api.query.Bindings;
import com.clarkparsia.pellet.api.term.Term;
import com.clarkparsia.pellet.api.term.entity.Variable;
import com.google.common.base.Function;
import com.google.common.base.Functions;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;
import com.google.common.collect.Iterators;

import java.util.Iterator;

/**
 * Optimized implementation of result set for special case of queries with single result variable
 */
public class ResultSetSingleVar extends AbstractResultSet {

		private final Variable selectVar;
		private final Iterable<? extends Term> results;

		public ResultSetSingleVar(final Variable selectVar,
								  final Iterable<? extends Term> results) {
				super(ImmutableSet.of(selectVar));
				this.selectVar = selectVar;
				this.results = results;
		}

		@Override
		public Iterator<Binding> iterator() {
				// The transform is lazy, so each binding is built only when the iterator reaches
				// its term.
				return Iterators.transform(results.iterator(), new Function<Term, Binding>() {
						@Override
						public Binding apply(final Term e) {
								return Bindings.singleton(selectVar, e);
						}
				});
		}

		@Override
		public Iterable<? extends Term> project(final Variable var) {
				if (var.equals(selectVar)) {
						return results;
				}
				else {
						// Any other variable yields one null per result, which keeps the
						// projection the same length as the result set.
						return Iterables.transform(results, Functions.<Term>constant(null));
				}
		}
}
