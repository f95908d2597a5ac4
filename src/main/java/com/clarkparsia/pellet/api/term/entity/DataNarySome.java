package com.clarkparsia.pellet.api.term.entity;

/**
 * Some tuple of values of the data properties is in an n-ary data range.
 */
public interface DataNarySome extends DataNaryRestriction {
}
