package com.clarkparsia.pellet.rdf;

import com.selrobex.common.io.block.BlockWriter;

/**
 * <p>
 * RDF Output which writes a series of triples to a Stream. This class makes Turtle files, but is
 * more basic than {@link TurtleOutputFactory}. This class does not do any handling of prefixes or
 * escaping. Can also do generic N* style triple file output.
 * </p>
 *
 */
public class TurtleRDFOutput extends AbstractRDFOutput<BlockWriter, Void, String, String, String> {


	public TurtleRDFOutput(final BlockWriter graph, final RDFFactory<Void, String, String, String> factory) {
		super(graph, factory);
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	public void start() {
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	public void end() {
		// Nothing reaches the underlying stream for sure until this flush, so end() must be called
		// after the last add.
		graph.flush();
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	public void add(final String subj, final String pred, final String obj) {
		// Writes one triple per line as "subj pred obj ." with single spaces between the terms,
		// which is valid Turtle and N-Triples line syntax.
		graph.append(subj);
		graph.append(' ');
		graph.append(pred);
		graph.append(' ');
		graph.append(obj);
		graph.append(" .");
		graph.println();
	}

}
