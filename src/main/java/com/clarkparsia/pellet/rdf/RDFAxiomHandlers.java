/*
 * Adapters that turn an axiom store or a plain collection into a handler that adds each axiom it
 * receives to that storage. The storage is captured by reference, so the caller's own object
 * collects the axioms.
 */
package com.clarkparsia.pellet.rdf;

import com.clarkparsia.pellet.api.kb.AxiomStore;
import com.clarkparsia.pellet.api.term.axiom.Axiom;

import java.util.Collection;

public class RDFAxiomHandlers {
	public static RDFAxiomHandler addTo(final AxiomStore storage) {
		return new RDFAxiomHandler() {
			public void handle(final Axiom ax) {
				storage.add(ax);
			}
		};
	}

	public static RDFAxiomHandler addTo(final Collection<Axiom> storage) {
		return new RDFAxiomHandler() {
			public void handle(final Axiom ax) {
				storage.add(ax);
			}
		};
	}
}
