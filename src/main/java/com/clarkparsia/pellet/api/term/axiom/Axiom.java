/*
 * Base type for axioms, which are terms and so accept term visitors.
 */
package com.clarkparsia.pellet.api.term.axiom;

import com.clarkparsia.pellet.api.term.Term;

public interface Axiom extends Term {
}
