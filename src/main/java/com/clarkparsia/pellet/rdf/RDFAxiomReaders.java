/*
 * Static entry points that build an axiom reader and run it over an RDF input, collecting the
 * axioms into a set. The create overloads fill in defaults (freshly created options, no initial
 * knowledge base) and pick the reader class from MINIMIZE_QUERIES. Every read overload ends in the
 * one that wraps a new set in a handler.
 */
package com.clarkparsia.pellet.rdf;

import com.clarkparsia.pellet.api.kb.KnowledgeBase;
import com.clarkparsia.pellet.api.term.axiom.Axiom;
import com.selrobex.common.base.Options;
import com.google.common.collect.Sets;

import java.util.Iterator;
import java.util.Set;

public class RDFAxiomReaders {
	public static RDFAxiomReader create() {
		return create(Options.create());
	}

	public static RDFAxiomReader create(final Options theOpts) {
		return create(theOpts, null);
	}

	public static RDFAxiomReader create(final Options theOpts, final KnowledgeBase theInitialKB) {
		RDFAxiomReader aReader = null;
		// When MINIMIZE_QUERIES is set, the caching reader indexes list, restriction and
		// expression triples in reset instead of querying the graph for each lookup; otherwise the
		// default reader is built.
		if (theOpts.is(RDFAxiomReaderOptions.MINIMIZE_QUERIES)) {
			aReader = new CachingRDFAxiomReader(theOpts, theInitialKB);
		}

		else {
			aReader = new DefaultRDFAxiomReader(theOpts, theInitialKB);
		}

		return aReader;
	}

	public static <T, N, R extends N, P extends R, C extends Iterator<T>> Set<Axiom> read(
		final RDFInput<T,N,R,P,C> theInput) {
		return read(theInput, create());
	}

	public static <T, N, R extends N, P extends R, C extends Iterator<T>> Set<Axiom> read(
		final RDFInput<T, N, R, P, C> theInput, final Options theOpts) {
		return read(theInput, create(theOpts));
	}

	public static <T, N, R extends N, P extends R, C extends Iterator<T>> Set<Axiom> read(
		final RDFInput<T, N, R, P, C> theInput, final Options theOpts, final KnowledgeBase theInitialKB) {
		return read(theInput, create(theOpts, theInitialKB));
	}

	public static <T, N, R extends N, P extends R, C extends Iterator<T>> Set<Axiom> read(
		final RDFInput<T, N, R, P, C> theInput,
		final RDFAxiomReader theReader) {
		// Because the result is a set, an axiom handed over twice appears only once.
		final Set<Axiom> aRetVal = Sets.newHashSet();

		theReader.read(theInput, RDFAxiomHandlers.addTo(aRetVal));

		return aRetVal;
	}
}
