/*
 * Stand-in for the base class of the runners of the OWL 2 WG test harness, which cannot be had:
 * only what a runner implements, the harness's name for the reasoner and the two checks its test
 * cases ask for.
 */
package com.clarkparsia.pellet.owlwg.owlapi3.runner.impl;

import org.semanticweb.owlapi.model.IRI;
import org.semanticweb.owlapi.model.OWLOntology;

public abstract class OwlApi3AbstractRunner {
	public abstract String getName();

	public abstract IRI getIRI();

	/**
	 * Whether the ontology is consistent, for consistency and inconsistency test cases.
	 */
	protected abstract boolean isConsistent(OWLOntology o);

	/**
	 * Whether the premise entails the conclusion, for positive and negative entailment test cases.
	 */
	protected abstract boolean isEntailed(OWLOntology premise, OWLOntology conclusion);
}
