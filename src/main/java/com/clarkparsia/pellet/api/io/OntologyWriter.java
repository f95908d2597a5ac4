/*
 * Writes a collection of axioms to a character or byte output; each writer also reports the
 * options it was built with and the syntax it produces.
 */
package com.clarkparsia.pellet.api.io;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;

import com.clarkparsia.pellet.api.term.axiom.Axiom;
import com.selrobex.common.base.Options;

/**
 * Writes axioms in a syntax.
 */
public interface OntologyWriter {
	void write(Iterable<? extends Axiom> theAxioms, Writer theWriter) throws IOException;

	void write(Iterable<? extends Axiom> theAxioms, OutputStream theOut) throws IOException;

	Options getOptions();

	OntologySyntax getSyntax();
}
