/*
 * Turns axioms into constraints, singly or a whole iterable at once.
 */
package com.clarkparsia.pellet.ic;

import com.clarkparsia.pellet.api.term.axiom.Axiom;

public interface ICTranslator {
  Constraint translate(Axiom axiom);
  Iterable<Constraint> translate(Iterable<Axiom> axioms);
}
