/*
 * Round-trip test base for one RDF library: axioms are written as triples into a fresh graph and
 * read back, or a file is parsed and read. The shared test cases come from the parent round-trip
 * test. Subclasses supply the graph and output constructors for their library. The provider passed
 * in turns graphs and streams into inputs.
 */
package com.clarkparsia.pellet.rdf;

import com.clarkparsia.pellet.AbstractRoundTripTest;
import com.clarkparsia.pellet.api.io.OntologySyntax;
import com.clarkparsia.pellet.api.io.OntologyWriterOptions;
import com.clarkparsia.pellet.api.term.axiom.Axiom;
import com.selrobex.common.base.Options;

import java.io.IOException;
import java.net.URL;
import java.util.Iterator;

import org.junit.Test;

public abstract class AbstractRDFRoundTripTest<Graph, Triple, Node, Resource extends Node, Predicate extends Resource, ClosableIterator extends Iterator<Triple>>
		extends AbstractRoundTripTest {

	protected final RDFInputProvider<Graph, Triple, Node, Resource, Predicate, ClosableIterator> inputProviderFactory;

	public AbstractRDFRoundTripTest(final RDFInputProvider<Graph, Triple, Node, Resource, Predicate, ClosableIterator> theFactory,
	                                final Options theDefaultReaderOptions) {
		super(theDefaultReaderOptions);
		inputProviderFactory = theFactory;
	}

	@Override
	public Iterable<Axiom> roundTrip(final Iterable<Axiom> theExpectedAxioms, final Options theReaderOptions) {
		final Graph aGraph = newGraph();

		// The writer uses its own fixed options and only the reader takes the caller's options, so
		// reader settings never change what is written.
		final RDFAxiomWriter writer = RDFAxiomWriters.create(Options.of(OntologyWriterOptions.DECLARATION_HANDLING, OntologyWriterOptions.DeclarationHandling.WRITE_ASSERTED));

		writer.write(theExpectedAxioms, newOutput(aGraph));

		// The graph that was just written is wrapped directly as input, so nothing is serialized
		// or parsed between writing and reading.
		return RDFAxiomReaders.read(inputProviderFactory.getInput(aGraph), theReaderOptions);
	}

	protected abstract Graph newGraph();

	protected abstract RDFOutput<Node, Resource, Predicate> newOutput(final Graph theGraph);

	@Override
	public Iterable<Axiom> read(final String theFileURL, final OntologySyntax theSyntax, final Options theReaderOptions) throws IOException {
		// The URL stream is opened here and handed to the provider, which parses it in the given
		// syntax before the axioms are read.
		return RDFAxiomReaders.read(inputProviderFactory.getInput(new URL(theFileURL).openStream(), theSyntax), theReaderOptions);
	}

	@Test (expected=RDFParseException.class)
	public void testInvalidRestrictionException() throws IOException {
		// Unsupported axioms are not ignored here, so reading this file with an invalid
		// restriction must end in an RDFParseException.
		read("file:test/data/misc/invalidRestriction.ttl", OntologySyntax.TURTLE, Options.of(RDFAxiomReaderOptions.IGNORE_UNSUPPORTED_AXIOMS, false));
	}
}
