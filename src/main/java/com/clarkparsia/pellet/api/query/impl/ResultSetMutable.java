/*
 * Result set that keeps every binding in the collection passed to the constructor. add appends to
 * that collection and iterator reads it back, so the results can be walked more than once.
 */
package com.clarkparsia.pellet.api.query.impl;

import com.clarkparsia.pellet.api.query.Binding;
import com.clarkparsia.pellet.api.term.entity.Variable;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

/**
 * Query result set that just stores all result bindings in ram
 */
public class ResultSetMutable extends AbstractResultSet {

		private final Collection<Binding> results;

		public ResultSetMutable(final Set<Variable> selectVars, final Collection<Binding> results) {
				super(selectVars);
				// The collection is kept as given, so later changes the caller makes to it show
				// through here.
				this.results = results;
		}

		public void add (final Binding binding) {
				results.add(binding);
		}

		@Override
		public Iterator<Binding> iterator() {
				return results.iterator();
		}

}
