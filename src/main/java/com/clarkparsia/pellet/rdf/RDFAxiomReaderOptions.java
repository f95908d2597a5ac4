package com.clarkparsia.pellet.rdf;

import com.selrobex.common.base.Option;

public class RDFAxiomReaderOptions {
	private RDFAxiomReaderOptions() {
	}

	/**
	 * Minimize RDF graph queries by caching the graph's contents.
	 */
	public static final Option<Boolean> MINIMIZE_QUERIES = Option.create("MINIMIZE_QUERIES", Boolean.FALSE);
	
	/**
	 * Ignore unsupported axioms if set to true; otherwise the reader throws a
	 * {@link RDFParseException}.
	 */
	public static final Option<Boolean> IGNORE_UNSUPPORTED_AXIOMS = Option.create("IGNORE_UNSUPPORTED_AXIOMS", Boolean.TRUE);	
}
