package com.clarkparsia.pellet.api.term.entity;

/**
 * All tuples of values of the data properties are in an n-ary data range.
 */
public interface DataNaryAll extends DataNaryRestriction {
}
