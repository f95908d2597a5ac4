package com.clarkparsia.pellet.query;

import com.clarkparsia.pellet.api.query.QueryFactory;
import com.clarkparsia.pellet.api.query.SelectQuery;
import com.clarkparsia.pellet.api.term.Term;
import com.clarkparsia.pellet.api.term.TermFactory;

import org.junit.Test;

public class TestUnionQueries extends AbstractQueryTest {

	@Test
	public void test1() {
		kb.add(TermFactory.type(a, A));
		kb.add(TermFactory.type(b, B));

		// select x where { x type A or x type B }
		final SelectQuery q = (SelectQuery) QueryFactory.select(x).where(
			TermFactory.queryOr(TermFactory.type(x, A), TermFactory.type(x, B))).build();

		// a matches only the first branch and b only the second, so the union has to return both.
		testQuery(q, new Term[] { a }, new Term[] { b });
	}

	@Test
	public void test2() {
		kb.add(TermFactory.type(a, A));
		kb.add(TermFactory.type(a, C));
		kb.add(TermFactory.type(b, A));
		kb.add(TermFactory.type(b, B));

		// select x where { x type A and (x type B or x type C) }
		final SelectQuery q = (SelectQuery) QueryFactory.select(x).where(
			TermFactory.type(x, A),
			TermFactory.queryOr(TermFactory.type(x, B), TermFactory.type(x, C))).build();

		// a satisfies A through the C branch and b through the B branch. Both should come back,
		// because the required type A is shared.
		testQuery(q, new Term[] { a }, new Term[] { b });
	}

	@Test
	public void test3() {
		kb.add(TermFactory.type(a, A));
		kb.add(TermFactory.type(b, A));
		kb.add(TermFactory.assertion(a, p, c));
		kb.add(TermFactory.assertion(b, p, c));
		kb.add(TermFactory.assertion(a, q, c));

		// select x, y where { x type A . { x p y } . x q y }
		final SelectQuery q1 = (SelectQuery) QueryFactory.select(x, y).where(
			TermFactory.type(x, A),
			TermFactory.queryOr(TermFactory.assertion(x, p, y)),
			TermFactory.assertion(x, q, y)).build();
		// The q conjunct after the union holds only for a.
		testQuery(q1, new Term[] { a, c });
	}

}
