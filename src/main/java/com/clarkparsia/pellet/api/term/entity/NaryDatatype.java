package com.clarkparsia.pellet.api.term.entity;

/**
 * A data range over tuples of values.
 */
public interface NaryDatatype extends Type {
}
