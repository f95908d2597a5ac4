package com.clarkparsia.pellet.api.io;

import com.clarkparsia.pellet.api.factory.Factory;

/**
 * Creates readers of a syntax.
 */
public interface OntologyReaderFactory extends Factory<OntologyReader> {
	/**
	 * The syntax of every reader this factory creates.
	 */
	OntologySyntax getSyntax();
}
