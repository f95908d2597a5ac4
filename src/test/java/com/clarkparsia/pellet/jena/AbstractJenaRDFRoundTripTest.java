/*
 * Binds the generic RDF round-trip tests to Jena: the Jena model input reads graphs and a Jena
 * output writes to them, with each graph in memory.
 */
package com.clarkparsia.pellet.jena;

import com.clarkparsia.pellet.rdf.AbstractRDFRoundTripTest;
import com.clarkparsia.pellet.rdf.RDFOutput;
import com.hp.hpl.jena.graph.Graph;
import com.hp.hpl.jena.graph.Node;
import com.hp.hpl.jena.graph.Triple;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.util.iterator.ExtendedIterator;
import com.selrobex.common.base.Options;

/**
 * Round trips through a Jena graph.
 */
public abstract class AbstractJenaRDFRoundTripTest extends AbstractRDFRoundTripTest<Graph, Triple, Node, Node, Node, ExtendedIterator<Triple>> {

	/**
	 * Passes the Jena input provider and the default reader options to the generic base.
	 */
	public AbstractJenaRDFRoundTripTest(final Options theDefaultReaderOptions) {
		super(JenaModelInput.PROVIDER, theDefaultReaderOptions);
	}

	@Override
	protected Graph newGraph() {
		// A new empty in-memory graph, backed by a default model.
		return ModelFactory.createDefaultModel().getGraph();
	}

	@Override
	protected RDFOutput<Node, Node, Node> newOutput(final Graph theGraph) {
		// Output that adds triples to the given graph.
		return new JenaModelOutput(theGraph);
	}
}
