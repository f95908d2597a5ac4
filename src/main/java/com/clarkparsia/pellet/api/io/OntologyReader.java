package com.clarkparsia.pellet.api.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

import com.clarkparsia.pellet.api.kb.AxiomStore;
import com.selrobex.common.base.Options;

/**
 * Reads the axioms of an ontology into a store.
 */
public interface OntologyReader {
	/**
	 * Reads from a URL, or from a file given by its path.
	 */
	void read(AxiomStore theStore, String theURI) throws IOException;

	/**
	 * Reads the stream in the syntax that getSyntax gives.
	 */
	void read(AxiomStore theStore, InputStream theIn) throws IOException;

	void read(AxiomStore theStore, Reader theReader) throws IOException;

	/**
	 * The options this reader was created with.
	 */
	Options getOptions();

	OntologySyntax getSyntax();
}
