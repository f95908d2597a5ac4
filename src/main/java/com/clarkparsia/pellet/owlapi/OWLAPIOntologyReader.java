/*
 * Turns a byte stream or a character reader into an OWL API document source, loads it with a new
 * ontology manager, and passes the loaded ontology to an OWLAPILoader that copies its axioms into
 * the store. Every input path ends in the ontology overload, so declaration handling is applied in
 * one place whatever the input.
 */
package com.clarkparsia.pellet.owlapi;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

import org.semanticweb.owlapi.apibinding.OWLManager;
import org.semanticweb.owlapi.io.OWLOntologyDocumentSource;
import org.semanticweb.owlapi.io.ReaderDocumentSource;
import org.semanticweb.owlapi.io.StreamDocumentSource;
import org.semanticweb.owlapi.model.OWLOntology;
import org.semanticweb.owlapi.model.OWLOntologyCreationException;

import com.clarkparsia.pellet.api.io.ExternalOntologyReader;
import com.clarkparsia.pellet.api.io.OntologyReaderOptions;
import com.clarkparsia.pellet.api.io.OntologySyntax;
import com.clarkparsia.pellet.api.io.impl.AbstractOntologyReader;
import com.clarkparsia.pellet.api.kb.AxiomStore;
import com.selrobex.common.base.Options;

/**
 * Reads ontologies through the OWL API, which finds their syntax itself, and adds their axioms,
 * those of their imports included, to an axiom store, with the declarations the declaration
 * handling option asks for.
 */
public class OWLAPIOntologyReader extends AbstractOntologyReader implements ExternalOntologyReader<OWLOntology> {

	public OWLAPIOntologyReader(final Options theOptions, final OntologySyntax theSyntax) {
		super(theOptions, theSyntax);
	}

	@Override
	public void read(final AxiomStore theStore, final OWLOntology theOntology) {
		// Declaration handling is read from this reader's options on each call, and a new loader
		// is made for each ontology.
		new OWLAPILoader(theStore, options.get(OntologyReaderOptions.DECLARATION_HANDLING)).load(theOntology);
	}

	@Override
	public void read(final AxiomStore theStore, final InputStream theIn) throws IOException {
		read(theStore, new StreamDocumentSource(theIn));
	}

	@Override
	public void read(final AxiomStore theStore, final Reader theReader) throws IOException {
		read(theStore, new ReaderDocumentSource(theReader));
	}

	private void read(final AxiomStore theStore, final OWLOntologyDocumentSource theSource) throws IOException {
		try {
			// A new manager for each call, so no ontology loaded earlier is kept between reads; a
			// failed load is rethrown as an IOException, the only checked exception the reader's
			// methods declare.
			read(theStore, OWLManager.createOWLOntologyManager().loadOntologyFromOntologyDocument(theSource));
		}
		catch (OWLOntologyCreationException e) {
			throw new IOException(e);
		}
	}
}
