package com.clarkparsia.pellet.api.term.axiom;

/**
 * <p> An interface to represent datatype functional properties </p>
 * 
 */
public interface DataFunctional extends Functional, UnaryDataPropertyAxiom {
}
