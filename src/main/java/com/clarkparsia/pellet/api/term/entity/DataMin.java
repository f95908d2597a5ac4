package com.clarkparsia.pellet.api.term.entity;

/**
 * At least n values of a data property are in a data range.
 */
public interface DataMin extends DataQualifiedCardinalityRestriction, MinCardinalityRestriction {
}
