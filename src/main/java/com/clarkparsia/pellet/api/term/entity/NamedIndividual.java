package com.clarkparsia.pellet.api.term.entity;

/**
 * A named individual.
 */
public interface NamedIndividual extends Individual, NamedEntity {
}
