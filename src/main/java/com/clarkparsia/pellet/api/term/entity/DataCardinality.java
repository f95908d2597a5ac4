package com.clarkparsia.pellet.api.term.entity;

/**
 * Exactly n values of a data property are in a data range.
 */
public interface DataCardinality extends DataQualifiedCardinalityRestriction, ExactCardinalityRestriction {
}
