package com.clarkparsia.pellet.api.term.entity;

/**
 * A named property.
 */
public interface NamedProperty extends Property, NamedEntity {
}
