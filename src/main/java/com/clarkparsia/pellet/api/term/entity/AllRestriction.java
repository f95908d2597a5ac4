package com.clarkparsia.pellet.api.term.entity;

/**
 * All values are of the qualification.
 */
public interface AllRestriction extends QualifiedRestriction {
}
