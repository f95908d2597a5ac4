package com.clarkparsia.pellet.api.term.entity;

/**
 * Some value is of the qualification.
 */
public interface SomeRestriction extends QualifiedRestriction {
}
