/*
 * Tags a unary object property axiom as reflexive, adding no methods.
 */
package com.clarkparsia.pellet.api.term.axiom;

public interface Reflexive extends UnaryObjectPropertyAxiom {
}
