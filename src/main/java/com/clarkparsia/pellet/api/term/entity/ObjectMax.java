package com.clarkparsia.pellet.api.term.entity;

/**
 * At most n values of an object property are in a class.
 */
public interface ObjectMax extends ObjectQualifiedRestriction, MaxCardinalityRestriction {
}
