/*
 * Builds OWL API writers that carry the syntax fixed when the factory is made, with a new writer
 * and the given options on each call.
 */
package com.clarkparsia.pellet.owlapi;

import com.clarkparsia.pellet.api.factory.AbstractFactory;
import com.clarkparsia.pellet.api.io.OntologySyntax;
import com.clarkparsia.pellet.api.io.OntologyWriter;
import com.clarkparsia.pellet.api.io.OntologyWriterFactory;
import com.selrobex.common.base.Options;

/**
 * Makes writers of ontologies through the OWL API.
 */
public class OWLAPIOntologyWriterFactory extends AbstractFactory<OntologyWriter> implements OntologyWriterFactory {
	private final OntologySyntax syntax;

	public OWLAPIOntologyWriterFactory(final OntologySyntax theSyntax) {
		syntax = theSyntax;
	}

	@Override
	public OWLAPIOntologyWriter create(final Options theOptions) {
		// The syntax is not checked here; a syntax other than RDF/XML or Turtle fails only when
		// the writer saves to a character stream.
		return new OWLAPIOntologyWriter(theOptions, syntax);
	}

	@Override
	public OntologySyntax getSyntax() {
		return syntax;
	}
}
