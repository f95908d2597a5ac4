package com.clarkparsia.pellet.api.term.entity;

/**
 * A variable standing for a data property.
 */
public interface DataPropertyVariable extends DataProperty, Variable {
}
