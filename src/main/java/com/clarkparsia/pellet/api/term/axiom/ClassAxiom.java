package com.clarkparsia.pellet.api.term.axiom;

import com.clarkparsia.pellet.api.term.query.AtomicQueryAtom;

/**
 * <p>
 * Interface that represents a class axiom.
 * </p>
 * 
 */
public interface ClassAxiom extends Axiom, AtomicQueryAtom {
}
