package com.clarkparsia.pellet.api.term.entity;

/**
 * A variable standing for a class.
 */
public interface ClassVariable extends ClassExpression, Variable {
}
