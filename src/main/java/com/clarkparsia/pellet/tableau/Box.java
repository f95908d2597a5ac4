package com.clarkparsia.pellet.tableau;

import com.clarkparsia.pellet.api.term.axiom.Axiom;

/**
 * The part of a knowledge base that holds the axioms of one kind, such as the role box for
 * property axioms.
 */
public interface Box<T extends Axiom> {
}
