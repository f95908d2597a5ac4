package com.clarkparsia.pellet.api.term.entity;

/**
 * An enumeration of literals.
 */
public interface DataOneOf extends OneOf<Literal>, Datatype {
}
