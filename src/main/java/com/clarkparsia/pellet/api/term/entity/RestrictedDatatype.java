/*
 * A restricted datatype keeps its base named datatype and its facet restrictions, and can be
 * narrowed further by adding another facet and value.
 */
package com.clarkparsia.pellet.api.term.entity;

import com.clarkparsia.pellet.api.term.TermSet;

/**
 * A named datatype narrowed by facet restrictions.
 */
public interface RestrictedDatatype extends Datatype {

	NamedDatatype getDatatype();

	TermSet<FacetRestriction> getRestrictions();

	/**
	 * Offers the same facet shorthands as a named datatype, starting from this already restricted
	 * one.
	 */
	RestrictedDatatype restrict(Facet f, Literal value);

	RestrictedDatatype minInclusive(Literal value);

	RestrictedDatatype minExclusive(Literal value);

	RestrictedDatatype maxInclusive(Literal value);

	RestrictedDatatype maxExclusive(Literal value);

	RestrictedDatatype length(Literal value);

	RestrictedDatatype minLength(Literal value);

	RestrictedDatatype maxLength(Literal value);

	RestrictedDatatype pattern(Literal value);

	RestrictedDatatype langRange(Literal value);
}
