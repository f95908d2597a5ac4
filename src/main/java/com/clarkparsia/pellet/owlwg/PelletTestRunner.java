package com.clarkparsia.pellet.owlwg;

import com.clarkparsia.pellet.api.factory.Factory;
import com.clarkparsia.pellet.api.io.OntologySyntax;
import com.clarkparsia.pellet.api.kb.KnowledgeBase;
import com.clarkparsia.pellet.api.term.axiom.Axiom;
import com.clarkparsia.pellet.api.term.axiom.Declaration;
import com.clarkparsia.pellet.api.term.query.AtomicQueryAtom;
import com.clarkparsia.pellet.owlapi.OWLAPIOntologyReader;
import com.clarkparsia.pellet.owlapi.OWLAPIOntologyReaderFactory;
import com.clarkparsia.pellet.owlwg.owlapi3.runner.impl.OwlApi3AbstractRunner;
import com.clarkparsia.pellet.tableau.TableauKnowledgeBaseFactory;

import org.semanticweb.owlapi.model.IRI;
import org.semanticweb.owlapi.model.OWLOntology;

/**
 * Answers consistency and entailment checks with a fresh tableau knowledge base per call, so tests
 * share no reasoner state.
 */
public class PelletTestRunner extends OwlApi3AbstractRunner {

	private static final Factory<? extends KnowledgeBase> FACTORY = TableauKnowledgeBaseFactory.getInstance();
	/**
	 * A single reader and factory are shared across all calls and tests.
	 */
	private static final OWLAPIOntologyReader READER = new OWLAPIOntologyReaderFactory(OntologySyntax.RDF_XML).create();

	private static final IRI iri = IRI.create("http://reasoner.example/pellet");

	public String getName() {
		return "Pellet";
	}

	public IRI getIRI() {
		return iri;
	}

	protected boolean isConsistent(OWLOntology o) {
		KnowledgeBase kb = FACTORY.create();
		READER.read(kb, o);
		return kb.isConsistent();
	}

	protected boolean isEntailed(OWLOntology premise, OWLOntology conclusion) {
		KnowledgeBase premiseKB = FACTORY.create();
		READER.read(premiseKB, premise);
		KnowledgeBase conclusionKB = FACTORY.create();
		READER.read(conclusionKB, conclusion);

		// The conclusion is read into its own knowledge base only so its axioms can be listed one
		// by one.
		for (Axiom axiom : conclusionKB.getAxioms()) {

			// ignore declaration axioms in the conclusion
			if (axiom instanceof Declaration) {
				// Declarations only introduce names, so they are not treated as statements the
				// premise must entail.
				continue;
			}

			// if an axiom in the conclusion is not entailed in the premise,
			// then the premise does not entail the conclusion
			if (!premiseKB.ask((AtomicQueryAtom) axiom)) {
				// Stops at the first axiom not entailed, so an empty conclusion counts as
				// entailed.
				return false;
			}
		}

		// if we get here, then all axioms in the conclusion were entailed by the premise
		return true;
	}
}
