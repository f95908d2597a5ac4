package com.clarkparsia.pellet.api.term.entity;

/**
 * A variable standing for a datatype.
 */
public interface DatatypeVariable extends Datatype, Variable {
}
