package com.clarkparsia.pellet.api.io.impl;

import com.clarkparsia.pellet.api.io.OntologySyntax;
import com.clarkparsia.pellet.api.io.OntologyWriter;
import com.clarkparsia.pellet.api.term.axiom.Axiom;
import com.selrobex.common.base.Options;
import com.google.common.base.Charsets;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

/**
 * Abstract implementation of the ontology writer.
 * <p>
 * The important method to implement is: write(Iterable, Writer).
 *
 */
public abstract class AbstractOntologyWriter implements OntologyWriter {

	protected final Options options;

	protected final OntologySyntax syntax;

	public AbstractOntologyWriter(final Options theOpts, final OntologySyntax theSyntax) {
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
	 * This method forwards the OutputStream to a Writer and forwards the call to write(Iterable, Writer).
	 */
	@Override
	public void write(final Iterable<? extends Axiom> theAxioms, final OutputStream theOut) throws IOException {
		// The stream is wrapped in UTF-8, whatever the platform default is. The wrapper buffers
		// and is not flushed or closed here, so write(Iterable, Writer) must flush it or the
		// output may never reach theOut.
		write(theAxioms, new OutputStreamWriter(theOut, Charsets.UTF_8));
	}
}
