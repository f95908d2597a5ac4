package com.clarkparsia.pellet.api.term.entity;

/**
 * An enumeration of individuals.
 */
public interface ObjectOneOf extends OneOf<Individual>, ClassExpression {
}
