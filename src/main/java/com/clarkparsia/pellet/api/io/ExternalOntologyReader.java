package com.clarkparsia.pellet.api.io;

import java.io.IOException;

import com.clarkparsia.pellet.api.kb.AxiomStore;

/**
 * A reader that reads the axioms of an ontology held by another library, such as an RDF graph.
 */
public interface ExternalOntologyReader<G> extends OntologyReader {
	/**
	 * Reads from a source held by another library, whose type is fixed by G.
	 */
	void read(AxiomStore theStore, G theSource) throws IOException;
}
