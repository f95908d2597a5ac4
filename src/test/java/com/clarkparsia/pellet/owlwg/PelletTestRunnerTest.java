/*
 * Checks the OWL test-harness runner on a small premise where A is under B and B under C. The
 * runner must call that premise consistent and an individual in two disjoint classes inconsistent.
 * It must accept conclusions that follow through the chain and reject the reversed subclass.
 */
package com.clarkparsia.pellet.owlwg;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.semanticweb.owlapi.apibinding.OWLManager;
import org.semanticweb.owlapi.io.StringDocumentSource;
import org.semanticweb.owlapi.model.OWLOntology;

/**
 * The runner answers the consistency and entailment cases of the test harness.
 */
public class PelletTestRunnerTest {
	/**
	 * Wraps the axioms in a functional-syntax document whose ":" prefix is urn:test:, and loads
	 * each ontology into a manager of its own.
	 */
	private static OWLOntology ontology(String axioms) throws Exception {
		return OWLManager.createOWLOntologyManager().loadOntologyFromOntologyDocument(
				new StringDocumentSource("Prefix(:=<urn:test:>)\nOntology(\n" + axioms + ")"));
	}

	@Test
	public void consistencyAndEntailment() throws Exception {
		PelletTestRunner runner = new PelletTestRunner();
		OWLOntology premise = ontology("SubClassOf(:A :B) SubClassOf(:B :C) ClassAssertion(:A :a)");

		assertTrue(runner.isConsistent(premise));
		assertFalse(runner.isConsistent(ontology("DisjointClasses(:A :B) ClassAssertion(:A :a) ClassAssertion(:B :a)")));
		// A under B under C gives SubClassOf(:A :C), and a being an A gives C(a); the test expects
		// the declaration of the unused class D not to block entailment.
		assertTrue(runner.isEntailed(premise, ontology("Declaration(Class(:D)) SubClassOf(:A :C) ClassAssertion(:C :a)")));
		assertFalse(runner.isEntailed(premise, ontology("SubClassOf(:C :A)")));
	}
}
