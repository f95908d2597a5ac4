package com.clarkparsia.pellet.api.term.entity;

/**
 * Exactly n values are of the qualification.
 */
public interface ExactCardinalityRestriction extends QualifiedCardinalityRestriction {
}
