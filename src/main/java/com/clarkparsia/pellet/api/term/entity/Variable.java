package com.clarkparsia.pellet.api.term.entity;

/**
 * A variable, which stands for an entity of its kind.
 */
public interface Variable extends NamedEntity {
}
