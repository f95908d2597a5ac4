package com.clarkparsia.pellet.api.io;

import com.clarkparsia.pellet.api.factory.Factory;

/**
 * Creates writers of a syntax.
 */
public interface OntologyWriterFactory extends Factory<OntologyWriter> {
	/**
	 * The syntax of every writer this factory creates.
	 */
	OntologySyntax getSyntax();
}
