/*
 * Keeps one static registry that maps each ontology syntax to a single reader factory, and hands
 * out readers from it. The static block fills it with RDF factories for RDF/XML and Turtle that
 * share SesameGraphInput.PROVIDER. Callers can then change the map with register and unregister,
 * and create looks up the factory for a syntax and asks it for a new reader.
 */
package com.clarkparsia.pellet.api.io;

import com.clarkparsia.pellet.rdf.RDFOntologyReaderFactory;
import com.clarkparsia.pellet.sesame.SesameGraphInput;
import com.selrobex.common.base.Options;
import com.google.common.collect.Maps;

import java.util.Map;

/**
 * <p>Access to all readers available</p>
 */
public class OntologyReaders {

	private static final Map<OntologySyntax, OntologyReaderFactory> FACTORIES;

	static {
		FACTORIES = Maps.newHashMap();

		register(RDFOntologyReaderFactory.create(SesameGraphInput.PROVIDER, OntologySyntax.RDF_XML));

		register(RDFOntologyReaderFactory.create(SesameGraphInput.PROVIDER, OntologySyntax.TURTLE));
	}

	private OntologyReaders() {
	}

	public static OntologyReader create(final OntologySyntax theSyntax) {
		OntologyReaderFactory aFactory = FACTORIES.get(theSyntax);

		// An unregistered syntax fails here with a message that names it.
		if (aFactory == null) {
			throw new IllegalArgumentException("No reader registered for syntax: " + theSyntax);
		}

		return aFactory.create();
	}

	public static OntologyReader create(final OntologySyntax theSyntax, final Options theOptions) {
		return FACTORIES.get(theSyntax).create(theOptions);
	}

	public static void register(final OntologyReaderFactory theFactory) {
		// Keyed by the factory's own syntax, so a later factory for the same syntax replaces the
		// earlier one.
		FACTORIES.put(theFactory.getSyntax(), theFactory);
	}

	public static void unregister(final OntologyReaderFactory theFactory) {
		// Removes by syntax, so whatever factory is currently registered for that syntax goes,
		// even if it is a different instance.
		FACTORIES.remove(theFactory.getSyntax());
	}

	public static OntologyReaderFactory getFactory(final OntologySyntax theSyntax) {
		return FACTORIES.get(theSyntax);
	}
}
