package com.clarkparsia.pellet.api.term.entity;

/**
 * A named data property.
 */
public interface NamedDataProperty extends DataProperty, NamedProperty {
}
