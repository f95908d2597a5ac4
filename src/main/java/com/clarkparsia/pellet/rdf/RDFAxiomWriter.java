/*
 * Contract for writing axioms, or other terms, as triples into an RDF output, configured through
 * the options it exposes.
 */
package com.clarkparsia.pellet.rdf;

import com.clarkparsia.pellet.api.term.Term;
import com.selrobex.common.base.Options;

public interface RDFAxiomWriter {
	<N, R extends N, P extends R> void write(Iterable<? extends Term> theAxioms, RDFOutput<N, R, P> theOutput);
	
	public Options getOptions();
}
