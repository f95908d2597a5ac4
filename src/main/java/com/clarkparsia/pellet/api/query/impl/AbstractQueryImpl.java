/*
 * Holds the parts every query kind shares: the body atom, default and named graph URIs, optional
 * limit and offset, and order conditions. The getters hand out the live collections, so callers
 * that change them change the query. Equality and hashing cover all these parts, and text output
 * goes through the SPARQL serializer.
 */
package com.clarkparsia.pellet.api.query.impl;

import com.clarkparsia.pellet.api.io.OntologyWriterOptions;
import com.clarkparsia.pellet.api.query.OrderCondition;
import com.clarkparsia.pellet.api.query.Query;
import com.clarkparsia.pellet.api.query.SPARQLSerializer;
import com.clarkparsia.pellet.api.term.entity.Variable;
import com.clarkparsia.pellet.api.term.query.QueryAtom;
import com.clarkparsia.pellet.util.terms.TermCollector;
import com.selrobex.common.base.HashCodeUtil;
import com.selrobex.common.base.Options;
import com.selrobex.common.util.PrefixMapping;
import com.google.common.base.Objects;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public abstract class AbstractQueryImpl<ReturnType> implements Query<ReturnType> {

	private QueryAtom body;

	/**
	 * Insertion-ordered set: adding a URI twice keeps its first position and one copy.
	 */
	private final LinkedHashSet<String> graphURIs = Sets.newLinkedHashSet();

	private final LinkedHashSet<String> namedGraphURIs = Sets.newLinkedHashSet();

	/**
	 * Null means no limit; likewise a null offset means nothing is skipped.
	 */
	private Long limit;

	private Long offset;

	/**
	 * Kept in order of addition; when sorting, earlier conditions take precedence over later ones.
	 */
	private final Collection<OrderCondition> orderBy = Lists.newArrayList();

	@Override
	public QueryAtom getBody() {
		return body;
	}

	@Override
	public Set<Variable> getVariables() {
		// Recomputed from the body on each call, so it follows later setBody calls.
		return TermCollector.collect(body, Variable.class);
	}

	@Override
	public void setBody(QueryAtom body) {
		this.body = body;
	}

	@Override
	public Set<String> getGraphURIs() {
		return graphURIs;
	}

	@Override
	public void addGraphURI(String uri) {
		graphURIs.add(uri);
	}

	@Override
	public void removeGraphURI(String uri) {
		graphURIs.remove(uri);
	}

	@Override
	public Set<String> getNamedGraphURIs() {
		return namedGraphURIs;
	}

	@Override
	public void addNamedGraphURI(String uri) {
		namedGraphURIs.add(uri);
	}

	@Override
	public void removeNamedGraphURI(String uri) {
		namedGraphURIs.remove(uri);
	}

	@Override
	public Long getLimit() {
		return limit;
	}

	@Override
	public Long getOffset() {
		return offset;
	}

	@Override
	public void setLimit(Long limit) {
		this.limit = limit;
	}

	@Override
	public void setOffset(Long offset) {
		this.offset = offset;
	}

	@Override
	public void addOrderBy(OrderCondition condition) {
		orderBy.add(condition);
	}

	@Override
	public Collection<OrderCondition> getOrderBy() {
		return orderBy;
	}

	@Override
	public int hashCode() {
		int hashCode = 23;
		hashCode = HashCodeUtil.hash(hashCode, body);
		hashCode = HashCodeUtil.hash(hashCode, graphURIs);
		hashCode = HashCodeUtil.hash(hashCode, namedGraphURIs);
		hashCode = HashCodeUtil.hash(hashCode, limit);
		hashCode = HashCodeUtil.hash(hashCode, offset);
		hashCode = HashCodeUtil.hash(hashCode, orderBy);
		return hashCode;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Any Query implementation is compared through its getters here; subclasses narrow this to
		// their own query kind. The graph URI sets compare as sets, so their order does not
		// matter.
		if (obj instanceof Query<?>) {
			Query<?> other = (Query<?>) obj;
			return Objects.equal(body, other.getBody()) && graphURIs.equals(other.getGraphURIs()) && namedGraphURIs.equals(other.getNamedGraphURIs()) && Objects.equal(limit, other.getLimit()) && Objects.equal(offset, other.getOffset()) && orderBy.equals(other.getOrderBy());
		}
		return false;
	}

	@Override
	public String toString(boolean useSPARQL11) {
		SPARQLSerializer ss = new SPARQLSerializer(Options.of(SPARQLSerializer.SPARQL11, useSPARQL11));
		return ss.serialize(this);
	}

	@Override
	public String toString() {
		return toString(true);
	}

	@Override
	public String toString(PrefixMapping prefixes) {
		SPARQLSerializer ss = new SPARQLSerializer(Options.of(OntologyWriterOptions.PREFIX_MAPPING, prefixes));
		return ss.serialize(this);
	}
}
