package com.clarkparsia.pellet.api.term.entity;

/**
 * Some value of an object property is in a class.
 */
public interface ObjectSome extends ObjectQualifiedRestriction, SomeRestriction {
}
