package com.clarkparsia.pellet.api.term.entity;

/**
 * All values of a data property are in a data range.
 */
public interface DataAll extends DataQualifiedRestriction, AllRestriction {
}
