package com.clarkparsia.pellet.api.term.entity;

/**
 * A variable standing for an individual.
 */
public interface IndividualVariable extends Individual, Variable {
}
