/*
 * Tests the explanation API: each explanation must be exactly the set of asserted axioms that
 * supports an entailment, an unsatisfiable class or an inconsistency. Axioms unrelated to the
 * conclusion are added alongside and must not appear. Explanations come from the knowledge base
 * directly, or from an explainer that runs a hitting-set search over glass-box explanations of the
 * current kb.
 */
package com.clarkparsia.pellet.explanation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.axiom.Axiom;
import com.clarkparsia.pellet.api.term.builtins.Classes;
import com.clarkparsia.pellet.api.term.entity.NamedClass;
import com.clarkparsia.pellet.explanation.impl.DefaultExplainer;
import com.clarkparsia.pellet.explanation.impl.GlassBoxExplanation;
import com.clarkparsia.pellet.explanation.impl.HSTExplanationGenerator;
import com.clarkparsia.pellet.kb.AbstractKBTest;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

/**
 * Explanations of entailments, unsatisfiable classes and inconsistency: the asserted axioms they
 * rest on, and no others.
 */
public class ExplanationTests extends AbstractKBTest {
	/**
	 * A sixth class, used only here.
	 */
	private static final NamedClass F = TermFactory.namedClass("urn:test:F");

	/**
	 * Builds a new explainer on each call; it reads the kb field at that moment, so it picks up
	 * the knowledge base replaced below.
	 */
	private Explainer explainer() {
		return new DefaultExplainer(kb, new HSTExplanationGenerator(new GlassBoxExplanation()));
	}

	@Test
	public void entailmentAndUnsatisfiableClass() {
		// The last four axioms given to addAxioms are unrelated to the conclusions and must be
		// left out of every explanation.
		Axiom ab = A.subClassOf(B), bc = B.subClassOf(C), fa = F.subClassOf(A), fc = F.disjointWith(C);
		addAxioms(ab, bc, fa, fc, D.subClassOf(E), p.domain(D), a.type(D), a.fact(p, b));

		// kb.explain gives one set directly, while the explainer gives an iterator; only its first
		// explanation is checked.
		assertEquals(ImmutableSet.of(ab, bc), kb.explain(A.subClassOf(C)));
		assertEquals(ImmutableSet.of(ab, bc), explainer().explain(A.subClassOf(C)).next());
		// F is under A, B and C through three axioms and is disjoint with C, so all four are
		// needed.
		assertEquals(ImmutableSet.of(ab, bc, fa, fc), explainer().explainUnsatisfiable(F).next());
	}

	@Test
	public void inconsistency() {
		Axiom ab = A.subClassOf(B), bc = B.subClassOf(C), cd = C.disjointWith(D), aa = a.type(A), ad = a.type(D);
		addAxioms(ab, bc, cd, aa, ad, E.subClassOf(D), b.type(E));

		// a is in A and hence in C, and also in D, which is disjoint with C. The axioms about E
		// and b play no part.
		assertEquals(ImmutableSet.of(ab, bc, cd, aa, ad), explainer().explainInconsistency().next());
	}

	@Test
	public void allExplanations() {
		Axiom ab = A.subClassOf(B), bd = B.subClassOf(D), ac = A.subClassOf(C), cd = C.subClassOf(D);
		addAxioms(ab, bd, ac, cd, E.subClassOf(A));

		// Two independent paths from A to D, through B and through C, give two explanations,
		// compared in any order.
		assertContentEquals(ImmutableList.copyOf(explainer().explain(A.subClassOf(D))), ImmutableSet.of(ab, bd), ImmutableSet.of(ac, cd));
		// A subclass that does not follow has no explanation, so the iterator is empty.
		assertFalse(explainer().explain(D.subClassOf(A)).hasNext());

		// A fresh knowledge base, so the axioms above cannot take part in the inconsistencies
		// below.
		kb = createKB();
		// Three separate clashes: a is in the disjoint A and B; c is in E, which is empty; d has
		// two p values that are different, while p is functional.
		Axiom aa = a.type(A), ab2 = a.type(B), disjoint = A.disjointWith(B), ce = c.type(E), empty = E.subClassOf(Classes.NOTHING),
				functional = p.functional(), pb = d.fact(p, b), pc = d.fact(p, c), different = b.differentFrom(c);
		addAxioms(aa, ab2, disjoint, ce, empty, functional, pb, pc, different, D.subClassOf(C));

		// Every clash yields its own minimal set, and D under C appears in none of them.
		assertContentEquals(ImmutableList.copyOf(explainer().explainInconsistency()), ImmutableSet.of(aa, ab2, disjoint),
				ImmutableSet.of(ce, empty), ImmutableSet.of(functional, pb, pc, different));
	}
}
