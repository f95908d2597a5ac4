/*
 * Writes RDF triples into a Jena graph. Outputs for a stream or writer collect triples in a fresh
 * in-memory model and serialise it only when end is called, so nothing reaches the stream before
 * then; an output over a given graph adds triples straight to it, and its start and end do
 * nothing.
 */
package com.clarkparsia.pellet.jena;

import com.clarkparsia.pellet.api.io.OntologySyntax;
import com.clarkparsia.pellet.rdf.AbstractRDFOutput;
import com.clarkparsia.pellet.rdf.RDFOutputProvider;
import com.hp.hpl.jena.graph.Graph;
import com.hp.hpl.jena.graph.Node;
import com.hp.hpl.jena.graph.Triple;
import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;

import java.io.OutputStream;
import java.io.Writer;

/**
 * Adapts a Jena Model to the {@link RDFOutput} interface.
 *
 */
public class JenaModelOutput extends AbstractRDFOutput<Graph, Triple, Node, Node, Node> {
	/**
	 * The output provider for this type
	 */
	public static final RDFOutputProvider<Graph, Node, Node, Node> PROVIDER = new RDFOutputProvider<Graph, Node, Node, Node>() {
		public JenaModelOutput getOutput(final OutputStream out, final OntologySyntax syntax) {
			final Model m = ModelFactory.createDefaultModel();

			return new JenaModelOutput(m.getGraph()) {
				public void end() {
					// The whole model is written at once in the syntax named, with no base URI.
					m.write(out, syntax.getName(), null);
				}
			};
		}

		public JenaModelOutput getOutput(final Writer out, final OntologySyntax syntax) {
			final Model m = ModelFactory.createDefaultModel();

			return new JenaModelOutput(m.getGraph()) {
				public void end() {
					m.write(out, syntax.getName(), null);
				}
			};
		}

		public JenaModelOutput getOutput(final Graph g) {
			return new JenaModelOutput(g);
		}
	};
	
	/**
	 * Create a new JenaModelOutput
	 *
	 * @param graph the graph
	 */
	public JenaModelOutput(final Graph graph) {
		super(graph, JenaRDFFactory.INSTANCE);
	}

	@Override
	public void add(Node subj, Node pred, Node obj) {
		// Each call adds one triple; adding a triple the graph already holds leaves the graph
		// unchanged.
		graph.add(Triple.create(subj, pred, obj));
	}

	@Override
	public void start() {
	}

	@Override
	public void end() {
	}
}
