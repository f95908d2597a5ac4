package com.clarkparsia.pellet.api.term.entity;

/**
 * At most n values of a data property are in a data range.
 */
public interface DataMax extends DataQualifiedCardinalityRestriction, MaxCardinalityRestriction {
}
