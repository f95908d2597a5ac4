package com.clarkparsia.pellet.api.term.entity;

/**
 * An object, data or annotation property.
 */
public interface Property extends PropertyExpression {
}
