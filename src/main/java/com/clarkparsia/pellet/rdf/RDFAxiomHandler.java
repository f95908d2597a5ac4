/*
 * Callback through which a reader hands over axioms one at a time.
 */
package com.clarkparsia.pellet.rdf;

import com.clarkparsia.pellet.api.term.axiom.Axiom;

 public interface RDFAxiomHandler {
	public void handle(Axiom ax);
}
