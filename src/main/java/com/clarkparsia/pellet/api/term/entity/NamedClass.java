package com.clarkparsia.pellet.api.term.entity;

/**
 * A named class.
 */
public interface NamedClass extends ClassExpression, NamedEntity {
}
