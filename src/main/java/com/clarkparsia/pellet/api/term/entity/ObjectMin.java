package com.clarkparsia.pellet.api.term.entity;

/**
 * At least n values of an object property are in a class.
 */
public interface ObjectMin extends ObjectQualifiedRestriction, MinCardinalityRestriction {
}
