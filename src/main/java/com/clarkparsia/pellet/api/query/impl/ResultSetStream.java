/*
 * Result set backed by one iterator, so its results can be walked only once.
 */
package com.clarkparsia.pellet.api.query.impl;

import com.clarkparsia.pellet.api.query.Binding;
import com.clarkparsia.pellet.api.term.entity.Variable;

import java.util.Iterator;
import java.util.Set;

/**
 * Basic implementation of streaming query result
 *
 */
public class ResultSetStream extends AbstractResultSet {

		private final Iterator<Binding> results;

		private boolean consumed = false;

		public ResultSetStream(final Set<Variable> selectVars, final Iterator<Binding> results) {
				super(selectVars);
				this.results = results;
		}

		@Override
		public Iterator<Binding> iterator() {
				// A second call throws UnsupportedOperationException, because the single
				// underlying iterator may already be partly or fully used up.
				if (consumed) {
						throw new UnsupportedOperationException("Iterator for streaming results can be used only once");
				}
				else {
						consumed = true;
						return results;
				}
		}
}
