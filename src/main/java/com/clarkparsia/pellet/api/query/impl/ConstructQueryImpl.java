/*
 * CONSTRUCT query carrying a set of template axioms, which the query engine fills in once per
 * solution of the body; the template takes part in equality and hashing.
 */
package com.clarkparsia.pellet.api.query.impl;

import com.clarkparsia.pellet.api.query.ConstructQuery;
import com.clarkparsia.pellet.api.query.QueryVisitor;
import com.clarkparsia.pellet.api.query.QueryVisitorVoid;
import com.clarkparsia.pellet.api.term.axiom.Axiom;
import com.selrobex.common.base.HashCodeUtil;
import com.google.common.base.Objects;
import com.google.common.collect.ImmutableSet;

import java.util.Iterator;
import java.util.Set;

public class ConstructQueryImpl extends AbstractQueryImpl<Iterator<Axiom>> implements ConstructQuery {

	/**
	 * Null until setConstructTemplate is called.
	 */
	private Set<Axiom> template;

	@Override
	public void accept(QueryVisitorVoid visitor) {
		visitor.visit(this);
	}

	@Override
	public <T> T accept(QueryVisitor<T> visitor) {
		return visitor.visit(this);
	}

	@Override
	public Set<Axiom> getConstructTemplate() {
		return template;
	}

	@Override
	public void setConstructTemplate(Set<Axiom> template) {
		// An immutable copy, so later changes to the caller's set don't reach the query; a null
		// set or a null axiom makes Guava throw.
		this.template = ImmutableSet.copyOf(template);
	}

	@Override
	public int hashCode() {
		int hashCode = super.hashCode();
		hashCode = HashCodeUtil.hash(hashCode, template);
		return hashCode;
	}

	@Override
	public boolean equals(Object obj) {
		// Beyond the shared fields, an equal query must be a CONSTRUCT with an equal template.
		if (obj instanceof ConstructQuery && super.equals(obj)) {
			ConstructQuery other = (ConstructQuery) obj;
			return Objects.equal(template, other.getConstructTemplate());
		}
		return false;
	}
}
