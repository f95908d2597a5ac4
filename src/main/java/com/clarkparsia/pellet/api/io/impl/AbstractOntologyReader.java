/*
 * Keeps the options and syntax given at construction for the getters, and turns a URI or file path
 * into a stream that the subclass's stream reader then consumes.
 */
package com.clarkparsia.pellet.api.io.impl;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import com.clarkparsia.pellet.api.io.OntologyReader;
import com.clarkparsia.pellet.api.io.OntologySyntax;
import com.clarkparsia.pellet.api.kb.AxiomStore;
import com.selrobex.common.base.Options;

public abstract class AbstractOntologyReader implements OntologyReader {

	protected final Options options;

	protected final OntologySyntax syntax;

	public AbstractOntologyReader(final Options theOpts, final OntologySyntax theSyntax) {
		options = theOpts;
		syntax = theSyntax;
	}

	@Override
	public Options getOptions() {
		return options;
	}

	@Override
	public OntologySyntax getSyntax() {
		return syntax;
	}

	/**
	 * Reads the stream of the URL, or of the file when the URI is a path.
	 */
	@Override
	public void read(final AxiomStore theStore, final String theURI) throws IOException {
		InputStream aIn;
		// A string with no known protocol, such as data/onto.ttl, makes the URL constructor throw
		// MalformedURLException and is opened as a file instead; an I/O error on a well-formed URL
		// is not caught here and propagates.
		try {
			aIn = new URL(theURI).openStream();
		}
		catch (MalformedURLException e) {
			aIn = new FileInputStream(theURI);
		}
		// The finally block closes the stream even when reading throws.
		try {
			read(theStore, aIn);
		}
		finally {
			aIn.close();
		}
	}
}
