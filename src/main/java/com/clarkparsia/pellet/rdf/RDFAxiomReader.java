/*
 * Contract for turning an RDF input into axioms passed to a handler, configured through the
 * options it exposes.
 */
package com.clarkparsia.pellet.rdf;

import com.selrobex.common.base.Options;

import java.util.Iterator;

public interface RDFAxiomReader {
	<T, N, R extends N, P extends R, C extends Iterator<T>> void read(RDFInput<T, N, R, P, C> input, RDFAxiomHandler handler);
	
	public Options getOptions();
}
