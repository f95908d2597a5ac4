/*
 * Each test fills the inherited kb with addAxioms, clausifies it, then either rewrites a
 * conjunctive query with Blackout or inspects the clauses directly. Results are compared as sets
 * of strings, so expected values are plain literals.
 */
package com.clarkparsia.blackout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Set;

import org.junit.Test;

import com.clarkparsia.pellet.api.query.QueryFactory;
import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.entity.IndividualVariable;
import com.clarkparsia.pellet.kb.AbstractKBTest;
import com.google.common.base.Functions;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;

/**
 * Clausification of knowledge bases and the rewriting of conjunctive queries against them.
 */
public class BlackoutTests extends AbstractKBTest {
	/**
	 * The query variables; the expected strings show x as x0 and y as x1.
	 */
	private static final IndividualVariable x = TermFactory.individualVariable("x"), y = TermFactory.individualVariable("y");

	/**
	 * As a set of strings, order and duplicates play no part in the comparisons.
	 */
	private static Set<String> strings(Iterable<?> clauses) {
		return ImmutableSet.copyOf(Iterables.transform(clauses, Functions.toStringFunction()));
	}

	@Test
	public void existentialRewriting() throws Exception {
		addAxioms(B.subClassOf(A), A.subClassOf(p.some(C)), p.subPropertyOf(r));

		// The query asks for an r-successor of type C. With p under r, and A and B both under p
		// some C, it rewrites to four queries: over r, over p, and A(x) and B(x) alone.
		OrtizRewritingResult result = new Blackout(BlackoutUtilities.clausify(kb)).rewrite(QueryFactory.select(x).where(x.fact(r, y), y.type(C)).build());

		assertEquals(ImmutableSet.of("Q(x0) <- urn:test:A(x0)", "Q(x0) <- urn:test:B(x0)", "Q(x0) <- urn:test:C(x1) ^ urn:test:p(x0, x1)",
				"Q(x0) <- urn:test:C(x1) ^ urn:test:r(x0, x1)"), strings(result.getUCQ()));
	}

	@Test(expected = InvalidQueryException.class)
	public void complexTypeInQuery() throws Exception {
		// A complex class expression as a query atom is rejected.
		new Blackout(BlackoutUtilities.clausify(kb)).rewrite(QueryFactory.select(x).where(x.type(p.some(C))).build());
	}

	@Test
	public void transitiveViews() throws Exception {
		addAxioms(r.transitive(), s.subPropertyOf(r));

		// With r transitive, r-paths may mix r and s steps, so the rewriting goes through r_VIEW,
		// which the additional clauses define as the transitive closure over r and s.
		OrtizRewritingResult result = new Blackout(BlackoutUtilities.clausify(kb)).rewrite(QueryFactory.select(x).where(x.fact(r, y), y.type(A)).build());

		assertEquals(ImmutableSet.of("Q(x0) <- urn:test:A(x1) ^ urn:test:s(x0, x1)", "Q(x0) <- urn:test:A(x1) ^ urn:test:r_VIEW(x0, x1)"),
				strings(result.getUCQ()));
		assertEquals(ImmutableSet.of("urn:test:r_VIEW(x0, x1) <- urn:test:r(x0, x1)", "urn:test:r_VIEW(x0, x1) <- urn:test:s(x0, x1)",
				"urn:test:r_VIEW(x0, x1) <- urn:test:r_VIEW(x0, x2) ^ urn:test:r_VIEW(x2, x1)"), strings(result.getAdditionalClauses()));
	}

	@Test
	public void profileFilter() {
		// The existential on the left of the second axiom gives a clause that the QL profile
		// drops, while B subClassOf A stays.
		addAxioms(B.subClassOf(A), p.some(C).subClassOf(D));
		String outsideQL = "urn:test:D(x0) <- urn:test:C(x1) ^ urn:test:p(x0, x1)";

		assertTrue(strings(BlackoutUtilities.clausify(kb).getClauses()).contains(outsideQL));
		Set<String> ql = strings(BlackoutUtilities.clausify(kb, OWLProfile.QL).getClauses());
		assertTrue(ql.contains("urn:test:A(x0) <- urn:test:B(x0)"));
		assertFalse(ql.contains(outsideQL));
	}

	@Test
	public void negatedSuperclass() {
		addAxioms(A.and(B).subClassOf(TermFactory.not(C)));

		// A and B under not C is A and B and C under Nothing
		assertTrue(strings(BlackoutUtilities.clausify(kb).getClauses())
				.contains("http://www.w3.org/2002/07/owl#Nothing(x0) <- urn:test:A(x0) ^ urn:test:B(x0) ^ urn:test:C(x0)"));
	}
}
