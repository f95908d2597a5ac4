/*
 * Tags a unary object property axiom as symmetric, adding no methods.
 */
package com.clarkparsia.pellet.api.term.axiom;

public interface Symmetric extends UnaryObjectPropertyAxiom {

}
