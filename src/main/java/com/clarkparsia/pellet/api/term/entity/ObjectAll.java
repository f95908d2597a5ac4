package com.clarkparsia.pellet.api.term.entity;

/**
 * All values of an object property are in a class.
 */
public interface ObjectAll extends ObjectQualifiedRestriction, AllRestriction {
}
