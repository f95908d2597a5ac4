package com.clarkparsia.pellet.api.io;

import com.clarkparsia.pellet.api.term.axiom.Axiom;

/**
 * A writer that writes axioms into an ontology held by another library, such as an RDF graph.
 */
public interface ExternalOntologyWriter<G> extends OntologyWriter {
	/**
	 * Unlike OntologyWriter, no IOException is declared here.
	 */
	void write(Iterable<? extends Axiom> theAxioms, G theTarget);
}
