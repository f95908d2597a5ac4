/*
 * Round-trips each query form through its string and the parser, so a subclass only supplies the
 * parser under test. The parsed query must equal the original, so equality of queries decides the
 * result.
 */
package com.clarkparsia.pellet.query;

import static org.junit.Assert.assertEquals;

import com.clarkparsia.pellet.AbstractTest;
import com.clarkparsia.pellet.api.query.Query;
import com.clarkparsia.pellet.api.query.QueryFactory;
import com.clarkparsia.pellet.api.query.QueryParser;
import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.entity.IndividualVariable;

import org.junit.Test;

/**
 * A query written as SPARQL by its serializer is read back by the parser as the same query.
 */
public abstract class AbstractQueryParserTests extends AbstractTest {
	/**
	 * The classes A and B, the individual a and the properties p and q used below are inherited,
	 * as none is declared here.
	 */
	protected static final IndividualVariable x = TermFactory.individualVariable("x");

	protected static final IndividualVariable y = TermFactory.individualVariable("y");

	/**
	 * A new parser is asked for on every parse, so a parser never carries state from one test to
	 * the next.
	 */
	protected abstract QueryParser createParser();

	private void assertParsed(final Query<?> query) {
		assertEquals(query, createParser().parse(query.toString()));
	}

	@Test
	public void selectTest() {
		// One SELECT covers DISTINCT, a type atom, two property atoms, ORDER BY, LIMIT 5 and
		// OFFSET 2 at once.
		assertParsed(QueryFactory.selectDistinct(x, y).where(x.type(A), x.fact(p, y), y.fact(q, a)).orderBy(y).limit(5).offset(2).build());
	}

	@Test
	public void askTest() {
		assertParsed(QueryFactory.ask(a.fact(p, x), x.type(B)));
	}

	@Test
	public void constructTest() {
		assertParsed(QueryFactory.construct(x.type(B)).where(x.fact(p, y), y.type(A)).build());
	}

	@Test
	public void describeTest() {
		assertParsed(QueryFactory.describe(x).where(x.type(A)).build());
	}

	/**
	 * Any RuntimeException passes; the input below stops in the middle of a triple pattern and has
	 * no closing brace.
	 */
	@Test(expected = RuntimeException.class)
	public void malformedTest() {
		createParser().parse("SELECT ?x WHERE { ?x <urn:test:p> ");
	}
}
