package com.clarkparsia.pellet.api.term.axiom;

/**
 * <p> An interface to represent inverse functional properties </p>
 * 
 */
public interface InverseFunctional extends UnaryPropertyAxiom {
}
