/*
 * Tests a query engine over a Jena model. The model is filled by writing a few axioms as RDF, and
 * the tests then run select queries, including ordering and projection, and ask queries against
 * it.
 */
package com.clarkparsia.pellet.jena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import com.clarkparsia.pellet.AbstractTest;
import com.clarkparsia.pellet.api.query.QueryEngine;
import com.clarkparsia.pellet.api.query.QueryFactory;
import com.clarkparsia.pellet.api.term.Term;
import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.entity.IndividualVariable;
import com.clarkparsia.pellet.api.term.entity.LiteralVariable;
import com.clarkparsia.pellet.rdf.RDFAxiomWriters;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;

import org.junit.Test;

public class ModelQueryEngineTests extends AbstractTest {
	/**
	 * The query variables: x ranges over individuals and v over literal values.
	 */
	private static final IndividualVariable x = TermFactory.individualVariable("x");

	private static final LiteralVariable v = TermFactory.literalVariable("v");

	/**
	 * Each call writes a new model, so no test sees another's data. a and b are of type A and c of
	 * type B; their dp values are 30, 4 and 17, and a alone has a dq value tagged "en".
	 */
	private QueryEngine engine() {
		final Model model = ModelFactory.createDefaultModel();
		RDFAxiomWriters.create().write(ImmutableList.of(a.type(A), b.type(A), c.type(B),
			a.fact(dp, TermFactory.literal(30)), b.fact(dp, TermFactory.literal(4)), c.fact(dp, TermFactory.literal(17)),
			a.fact(dq, TermFactory.literal("x", "en"))),
			new JenaModelOutput(model.getGraph()));
		return new ModelQueryEngine(model);
	}

	@Test
	public void selectOrderBy() {
		// Projects v alone from the rows of the ordered select.
		final List<Term> values = Lists.newArrayList(engine().execute(
			QueryFactory.select(v).where(x.fact(dp, v)).orderBy(v).build()).project(v));
		// Ordering is by numeric value, 4, 17, 30; compared as text it would be "17", "30", "4".
		assertEquals(ImmutableList.of(TermFactory.literal(4), TermFactory.literal(17), TermFactory.literal(30)), values);
	}

	@Test
	public void selectList() {
		// Only the selected variable is bound, and plain literals keep their language tag.
		final List<Term> values = Lists.newArrayList(engine().execute(
			QueryFactory.select(v).where(x.fact(dq, v)).build()).project(v));
		// Only a has a dq value, so there is one row.
		assertEquals(ImmutableList.of(TermFactory.literal("x", "en")), values);
	}

	@Test
	public void ask() {
		// b is of type A and has dp 4, so the ask holds.
		assertTrue(engine().execute(QueryFactory.ask(x.type(A), x.fact(dp, TermFactory.literal(4)))));
		// Only c is of type B, and its dp value is 17, so no individual matches.
		assertFalse(engine().execute(QueryFactory.ask(x.type(B), x.fact(dp, TermFactory.literal(4)))));
	}
}
