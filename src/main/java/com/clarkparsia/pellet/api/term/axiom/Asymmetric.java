package com.clarkparsia.pellet.api.term.axiom;

/**
 * <p> A relation R is asymmetric if having a relation from x to y implies there is no relation from y to x </p>
 * 
 */
public interface Asymmetric extends UnaryObjectPropertyAxiom {
}
