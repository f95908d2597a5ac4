package com.clarkparsia.pellet.api.term.entity;

/**
 * A variable standing for a literal.
 */
public interface LiteralVariable extends Literal, Variable {
}
