package com.clarkparsia.pellet.explanation;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.axiom.Axiom;
import com.clarkparsia.pellet.api.term.entity.NamedClass;
import com.clarkparsia.pellet.explanation.impl.DefaultExplainer;
import com.clarkparsia.pellet.explanation.impl.GlassBoxExplanation;
import com.clarkparsia.pellet.explanation.impl.HSTExplanationGenerator;
import com.clarkparsia.pellet.kb.AbstractKBTest;
import com.google.common.collect.ImmutableSet;

/**
 * Explanations of entailments, unsatisfiable classes and inconsistency: the asserted axioms they
 * rest on, and no others.
 */
public class ExplanationTests extends AbstractKBTest {
	private static final NamedClass F = TermFactory.namedClass("urn:test:F");

	private Explainer explainer() {
		return new DefaultExplainer(kb, new HSTExplanationGenerator(new GlassBoxExplanation()));
	}

	@Test
	public void entailmentAndUnsatisfiableClass() {
		Axiom ab = A.subClassOf(B), bc = B.subClassOf(C), fa = F.subClassOf(A), fc = F.disjointWith(C);
		addAxioms(ab, bc, fa, fc, D.subClassOf(E), p.domain(D), a.type(D), a.fact(p, b));

		assertEquals(ImmutableSet.of(ab, bc), kb.explain(A.subClassOf(C)));
		assertEquals(ImmutableSet.of(ab, bc), explainer().explain(A.subClassOf(C)).next());
		assertEquals(ImmutableSet.of(ab, bc, fa, fc), explainer().explainUnsatisfiable(F).next());
	}

	@Test
	public void inconsistency() {
		Axiom ab = A.subClassOf(B), bc = B.subClassOf(C), cd = C.disjointWith(D), aa = a.type(A), ad = a.type(D);
		addAxioms(ab, bc, cd, aa, ad, E.subClassOf(D), b.type(E));

		assertEquals(ImmutableSet.of(ab, bc, cd, aa, ad), explainer().explainInconsistency().next());
	}
}
