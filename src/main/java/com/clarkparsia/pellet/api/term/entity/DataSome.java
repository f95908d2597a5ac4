package com.clarkparsia.pellet.api.term.entity;

/**
 * Some value of a data property is in a data range.
 */
public interface DataSome extends DataQualifiedRestriction, SomeRestriction {
}
