/*
 * Lazily creates and caches one resource per RDFTerm through subclass factory methods, and maps
 * URI nodes back to their term by label. getResource and getPredicate share one cache, so each
 * term is created only once.
 */
package com.clarkparsia.pellet.rdf;

import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;

import java.util.EnumMap;

public abstract class AbstractRDFFactory<Triple,Node,Resource extends Node,Predicate extends Resource> implements RDFFactory<Triple,Node,Resource,Predicate> {
	private final EnumMap<RDFTerm, Resource> terms = Maps.newEnumMap(RDFTerm.class);

	@Override
	public Resource getResource(final RDFTerm term) {
		Resource resource = terms.get(term);

		if (resource == null) {
			resource = createResource(term.getURI());

			terms.put(term, resource);
		}

		return resource;
	}

	@Override
	public Predicate getPredicate(final RDFTerm term) {
		// Non-predicate terms throw IllegalArgumentException before the cache is touched.
		Preconditions.checkArgument(term.isPredicate());

		Predicate predicate = (Predicate) terms.get(term);

		if (predicate == null) {
			predicate = createPredicate(term.getURI());
			terms.put(term, predicate);
		}

		return predicate;
	}

	public RDFTerm getTerm(final Node term) {
		// Nodes that are not URIs map to null without a lookup.
		return !isURI(term) ? null : RDFTerms.get(getLabel(term));
	}
}
