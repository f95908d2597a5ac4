package com.clarkparsia.pellet.api.term.entity;

/**
 * What the values of a property can be: a class expression or a datatype.
 */
public interface Type extends Entity {
}
