package com.clarkparsia.pellet.api.term.entity;

import com.clarkparsia.pellet.api.term.NamedTerm;

/**
 * A facet of a datatype, such as minInclusive.
 */
public interface Facet extends NamedTerm {
}
