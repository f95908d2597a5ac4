/*
 * Common supertype for axioms about annotation properties that can also serve as atomic query
 * atoms.
 */
package com.clarkparsia.pellet.api.term.axiom;

import com.clarkparsia.pellet.api.term.query.AtomicQueryAtom;

public interface AnnotationPropertyAxiom extends Axiom, AtomicQueryAtom {
}
