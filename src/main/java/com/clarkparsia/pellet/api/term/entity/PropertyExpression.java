package com.clarkparsia.pellet.api.term.entity;

/**
 * A property or a list of properties.
 */
public interface PropertyExpression extends Entity {
}
