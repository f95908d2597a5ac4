/*
 * Keeps one static registry that maps each ontology syntax to a single writer factory, and hands
 * out writers from it. The static block registers a TerpWriterFactory, then RDF factories for
 * RDF/XML and Turtle that share SesameRDFHandlerOutput.PROVIDER. Each registration is keyed by the
 * factory's getSyntax, so the order of the seeding calls decides which factory wins if two report
 * the same syntax. create looks up the factory and asks it for a fresh writer.
 */
package com.clarkparsia.pellet.api.io;

import com.clarkparsia.pellet.api.io.impl.TerpWriterFactory;
import com.clarkparsia.pellet.rdf.RDFOntologyWriterFactory;
import com.clarkparsia.pellet.sesame.SesameRDFHandlerOutput;
import com.selrobex.common.base.Options;
import com.google.common.collect.Maps;

import java.util.Map;

/**
 * <p>Access to all writers available</p>
 */
public class OntologyWriters {

	private static final Map<OntologySyntax, OntologyWriterFactory> FACTORIES;

	static {
		FACTORIES = Maps.newHashMap();

		register(new TerpWriterFactory());
		register(RDFOntologyWriterFactory.create(SesameRDFHandlerOutput.PROVIDER, OntologySyntax.RDF_XML));
		register(RDFOntologyWriterFactory.create(SesameRDFHandlerOutput.PROVIDER, OntologySyntax.TURTLE));
	}

	private OntologyWriters() {
	}

	public static OntologyWriter create(final OntologySyntax theSyntax) {
		OntologyWriterFactory aFactory = FACTORIES.get(theSyntax);

		// An unregistered syntax fails here with a message that names it.
		if (aFactory == null) {
			throw new IllegalArgumentException("No writer registered for syntax: " + theSyntax);
		}

		return aFactory.create();
	}

	public static OntologyWriter create(final OntologySyntax theSyntax, final Options theOptions) {
		// The options go straight to the registered factory's create.
		return FACTORIES.get(theSyntax).create(theOptions);
	}

	public static void register(final OntologyWriterFactory theFactory) {
		// A factory registered for a syntax that is already taken replaces the existing one.
		FACTORIES.put(theFactory.getSyntax(), theFactory);
	}

	public static void unregister(final OntologyWriterFactory theFactory) {
		FACTORIES.remove(theFactory.getSyntax());
	}

	public static OntologyWriterFactory getFactory(final OntologySyntax theSyntax) {
		return FACTORIES.get(theSyntax);
	}
}
