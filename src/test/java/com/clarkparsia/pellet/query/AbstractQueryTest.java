/*
 * Gives query tests variables and two checks that run a query on the current knowledge base and
 * compare its answers. A SELECT is compared as a multiset of rows, so row order is ignored but
 * repeated rows count. An ASK is compared to one boolean.
 */
package com.clarkparsia.pellet.query;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import com.clarkparsia.pellet.api.query.AskQuery;
import com.clarkparsia.pellet.api.query.Binding;
import com.clarkparsia.pellet.api.query.QueryEngine;
import com.clarkparsia.pellet.api.query.QueryEngineFactory;
import com.clarkparsia.pellet.api.query.SelectQuery;
import com.clarkparsia.pellet.api.term.Term;
import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.entity.IndividualVariable;
import com.clarkparsia.pellet.api.term.entity.LiteralVariable;
import com.clarkparsia.pellet.api.term.entity.Variable;
import com.clarkparsia.pellet.kb.AbstractKBTest;
import com.google.common.collect.HashMultiset;
import com.google.common.collect.Lists;
import com.google.common.collect.Multiset;

/**
 * Base of the query tests: runs queries with the knowledge base's query engine.
 */
public abstract class AbstractQueryTest extends AbstractKBTest {
	/**
	 * x, y and z bind individuals, while dx and dy below bind literal values such as those of data
	 * properties.
	 */
	protected static final IndividualVariable x = TermFactory.individualVariable("x");
	protected static final IndividualVariable y = TermFactory.individualVariable("y");
	protected static final IndividualVariable z = TermFactory.individualVariable("z");

	protected static final LiteralVariable dx = TermFactory.literalVariable("dx");
	protected static final LiteralVariable dy = TermFactory.literalVariable("dy");

	/**
	 * Builds a new engine on each call over the current kb, so a test that replaces kb is queried
	 * against the new one.
	 */
	private QueryEngine engine() {
		return QueryEngineFactory.createQueryEngine(kb);
	}

	/**
	 * Asserts that the query answers the rows, in any order; a row holds the values of the
	 * selected variables, of all variables of the body for SELECT *.
	 */
	protected void testQuery(final SelectQuery query, final Term[]... expectedRows) {
		// SELECT * has no selected variables, so the row then takes every variable of the query in
		// the order getVariables gives.
		final Iterable<Variable> vars = query.isSelectAll() ? query.getVariables() : query.getSelectVariables();
		// A multiset rather than a set, so two equal answer rows must be matched by two equal
		// expected rows.
		final Multiset<List<Term>> actual = HashMultiset.create();
		for (final Binding binding : engine().execute(query)) {
			final List<Term> row = Lists.newArrayList();
			for (final Variable var : vars) {
				row.add(binding.apply(var));
			}
			actual.add(row);
		}
		final Multiset<List<Term>> expected = HashMultiset.create();
		for (final Term[] row : expectedRows) {
			// Arrays.asList and the ArrayList rows compare equal by List equality, element by
			// element, whatever the list class.
			expected.add(Arrays.asList(row));
		}
		assertEquals(expected, actual);
	}

	protected void testQuery(final AskQuery query, final boolean expected) {
		assertEquals(expected, engine().execute(query));
	}
}
