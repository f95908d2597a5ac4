package com.clarkparsia.pellet.api.term.axiom;

/**
 * <p> An interface to represent datatype inverse functional properties </p>
 * 
 */
public interface DataInverseFunctional extends InverseFunctional, UnaryDataPropertyAxiom {
}
