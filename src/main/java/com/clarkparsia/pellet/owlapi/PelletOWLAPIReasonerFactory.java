/*
 * Hands out Pellet-backed OWL API reasoners through one shared factory instance. The create
 * methods differ only in buffering mode and in whether a configuration's timeout is passed on, and
 * each reasoner reads its own name from this factory.
 */
package com.clarkparsia.pellet.owlapi;

import org.semanticweb.owlapi.model.OWLOntology;
import org.semanticweb.owlapi.reasoner.BufferingMode;
import org.semanticweb.owlapi.reasoner.IllegalConfigurationException;
import org.semanticweb.owlapi.reasoner.OWLReasonerConfiguration;
import org.semanticweb.owlapi.reasoner.OWLReasonerFactory;

/**
 * A reasoner factory implementation for the Pellet Reasoner so that it can be invoked as it would normally in the OWL-API.
 */
public class PelletOWLAPIReasonerFactory implements OWLReasonerFactory {

	/**
	 * Single instance of this factory
	 */
	private static final PelletOWLAPIReasonerFactory INSTANCE = new PelletOWLAPIReasonerFactory();

	public static PelletOWLAPIReasonerFactory getInstance() {
		return INSTANCE;
	}

	@Override
	public String getReasonerName() {
		return "Pellet";
	}

	@Override
	public String toString() {
		return getReasonerName();
	}

	@Override
	public PelletOWLAPIReasoner createReasoner(final OWLOntology ontology) {
		// The plain create methods return buffering reasoners, which hold ontology changes until
		// flush.
		return new PelletOWLAPIReasoner(ontology, BufferingMode.BUFFERING);
	}

	@Override
	public PelletOWLAPIReasoner createReasoner(final OWLOntology ontology, final OWLReasonerConfiguration config) throws IllegalConfigurationException {
		return new PelletOWLAPIReasoner(ontology, config, BufferingMode.BUFFERING);
	}

	@Override
	public PelletOWLAPIReasoner createNonBufferingReasoner(final OWLOntology ontology) {
		// A non-buffering reasoner applies each axiom change as soon as the manager reports it.
		return new PelletOWLAPIReasoner(ontology, BufferingMode.NON_BUFFERING);
	}

	@Override
	public PelletOWLAPIReasoner createNonBufferingReasoner(final OWLOntology ontology, final OWLReasonerConfiguration config) throws IllegalConfigurationException {
		return new PelletOWLAPIReasoner(ontology, config, BufferingMode.NON_BUFFERING);
	}
}
