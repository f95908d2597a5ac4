package com.clarkparsia.pellet.api.term.entity;

/**
 * At least n values are of the qualification.
 */
public interface MinCardinalityRestriction extends QualifiedCardinalityRestriction {
}
