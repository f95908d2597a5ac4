/*
 * Builds OWL API readers that all carry the one syntax fixed when the factory is made; the
 * no-argument create falls back to the factory's default options.
 */
package com.clarkparsia.pellet.owlapi;

import com.clarkparsia.pellet.api.factory.AbstractFactory;
import com.clarkparsia.pellet.api.io.OntologyReader;
import com.clarkparsia.pellet.api.io.OntologyReaderFactory;
import com.clarkparsia.pellet.api.io.OntologySyntax;
import com.selrobex.common.base.Options;

/**
 * Makes readers of ontologies through the OWL API.
 */
public class OWLAPIOntologyReaderFactory extends AbstractFactory<OntologyReader> implements OntologyReaderFactory {
	private final OntologySyntax syntax;

	public OWLAPIOntologyReaderFactory(final OntologySyntax theSyntax) {
		syntax = theSyntax;
	}

	@Override
	public OWLAPIOntologyReader create() {
		return create(getDefaultOptions());
	}

	@Override
	public OWLAPIOntologyReader create(final Options theOptions) {
		// Each call returns a new reader, so readers share nothing beyond the options passed in.
		return new OWLAPIOntologyReader(theOptions, syntax);
	}

	@Override
	public OntologySyntax getSyntax() {
		return syntax;
	}
}
