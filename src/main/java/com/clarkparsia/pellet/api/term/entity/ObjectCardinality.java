package com.clarkparsia.pellet.api.term.entity;

/**
 * Exactly n values of an object property are in a class.
 */
public interface ObjectCardinality extends ObjectQualifiedRestriction, ExactCardinalityRestriction {
}
