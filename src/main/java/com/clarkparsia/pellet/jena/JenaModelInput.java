/*
 * Exposes a Jena graph as RDF input for the reading code. PROVIDER either wraps a given graph or
 * first parses a stream or reader into a fresh in-memory default model and then wraps that model's
 * graph. find and contains pass straight to the graph, and close must be called on each find
 * result when the caller is done with it.
 */
package com.clarkparsia.pellet.jena;

import com.clarkparsia.pellet.api.io.OntologySyntax;
import com.clarkparsia.pellet.rdf.AbstractRDFInput;
import com.clarkparsia.pellet.rdf.RDFInput;
import com.clarkparsia.pellet.rdf.RDFInputProvider;
import com.hp.hpl.jena.graph.Graph;
import com.hp.hpl.jena.graph.Node;
import com.hp.hpl.jena.graph.Triple;
import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.util.iterator.ExtendedIterator;

import java.io.InputStream;
import java.io.Reader;

/**
 * <p>Adapts a Jena Model to the {@link RDFInput} interface.</p>
 */
public class JenaModelInput extends AbstractRDFInput<Graph, Triple, Node, Node, Node, ExtendedIterator<Triple>> {
	/**
	 * The RDF Input Provider for this RDF input type
	 */
	public static final RDFInputProvider<Graph, Triple, Node, Node, Node, ExtendedIterator<Triple>> PROVIDER = new RDFInputProvider<Graph, Triple, Node, Node, Node, ExtendedIterator<Triple>>() {
		public RDFInput<Triple, Node, Node, Node, ExtendedIterator<Triple>> getInput(final InputStream in, final OntologySyntax syntax) {
			Model m = ModelFactory.createDefaultModel();
			// No base URI is given; the syntax's name is handed to Jena as the language to parse.
			m.read(in, null, syntax.getName());

			return getInput(m.getGraph());
		}

		public RDFInput<Triple, Node, Node, Node, ExtendedIterator<Triple>> getInput(final Reader in, final OntologySyntax syntax) {
			Model m = ModelFactory.createDefaultModel();
			m.read(in, null, syntax.getName());

			return getInput(m.getGraph());
		}

		// Both parsing overloads end here, so every input from this provider is a JenaModelInput.
		public RDFInput<Triple, Node, Node, Node, ExtendedIterator<Triple>> getInput(final Graph in) {
			return new JenaModelInput(in);
		}
	};

	/**
	 * Create a new JenaModelInput
	 *
	 * @param graph the graph
	 */
	public JenaModelInput(final Graph graph) {
		super(JenaRDFFactory.INSTANCE, graph);
	}

	@Override
	public ExtendedIterator<Triple> find(final Node subj, final Node pred, final Node obj) {
		return graph.find(subj, pred, obj);
	}

	@Override
	public boolean contains(final Node subj, final Node pred, final Node obj) {
		return graph.contains(subj, pred, obj);
	}

	@Override
	public void close(final ExtendedIterator<Triple> i) {
		// Releases the iterator's resources in the graph.
		i.close();
	}
}
