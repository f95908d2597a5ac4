package com.clarkparsia.pellet.api.term.axiom;

/**
 * <p>
 * An interface to represent functional properties
 * </p>
 * 
 */
public interface Functional extends UnaryPropertyAxiom {
}
