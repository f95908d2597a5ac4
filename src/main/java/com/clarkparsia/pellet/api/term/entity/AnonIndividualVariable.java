package com.clarkparsia.pellet.api.term.entity;

/**
 * A variable standing for an anonymous individual.
 */
public interface AnonIndividualVariable extends AnonIndividual, Variable {
}
