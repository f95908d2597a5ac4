package com.clarkparsia.pellet.api.term.axiom;

/**
 * <p>
 * Object Functional Property
 * </p>
 *
 *
 */
public interface ObjectFunctional extends Functional, UnaryObjectPropertyAxiom {

}
