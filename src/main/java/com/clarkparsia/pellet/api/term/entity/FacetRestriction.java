package com.clarkparsia.pellet.api.term.entity;

import com.clarkparsia.pellet.api.term.Term;

/**
 * A facet with its value.
 */
public interface FacetRestriction extends Term {

	Facet getFacet();

	/**
	 * Given as a literal, even for a numeric facet such as minInclusive.
	 */
	Literal getValue();
}
