package com.clarkparsia.pellet.api.term.axiom;

/**
 * <p>
 * Object Inverse Functional Proeprty
 * </p>
 *
 *
 */
public interface ObjectInverseFunctional extends InverseFunctional, UnaryObjectPropertyAxiom {
}
