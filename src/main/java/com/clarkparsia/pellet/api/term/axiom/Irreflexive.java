package com.clarkparsia.pellet.api.term.axiom;

/**
 * <p>
 * A relation R is irreflexive if having a relation from x to x is not satisfied for any x
 * </p>
 * 
 */
public interface Irreflexive extends UnaryObjectPropertyAxiom {
}
