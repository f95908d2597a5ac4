package com.clarkparsia.pellet.api.term.entity;

/**
 * A variable standing for an object property.
 */
public interface ObjectPropertyVariable extends ObjectProperty, Variable {
}
