package com.clarkparsia.pellet.api.term.entity;

/**
 * A cardinality restriction on a data property.
 */
public interface DataQualifiedCardinalityRestriction extends QualifiedCardinalityRestriction, DataQualifiedRestriction {
}
