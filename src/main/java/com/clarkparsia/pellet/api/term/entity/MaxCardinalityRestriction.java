package com.clarkparsia.pellet.api.term.entity;

/**
 * At most n values are of the qualification.
 */
public interface MaxCardinalityRestriction extends QualifiedCardinalityRestriction {
}
