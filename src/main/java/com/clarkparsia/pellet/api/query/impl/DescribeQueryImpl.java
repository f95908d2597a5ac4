/*
 * DESCRIBE query naming the entities, named ones or variables, whose axioms are wanted, plus a
 * describe-all flag; both take part in equality and hashing along with the shared fields.
 */
package com.clarkparsia.pellet.api.query.impl;

import com.clarkparsia.pellet.api.query.DescribeQuery;
import com.clarkparsia.pellet.api.query.QueryVisitor;
import com.clarkparsia.pellet.api.query.QueryVisitorVoid;
import com.clarkparsia.pellet.api.term.axiom.Axiom;
import com.clarkparsia.pellet.api.term.entity.Entity;
import com.selrobex.common.base.HashCodeUtil;
import com.google.common.base.Objects;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class DescribeQueryImpl extends AbstractQueryImpl<Iterator<Axiom>> implements DescribeQuery {

	/**
	 * Hash set: order is not kept and adding an entity twice has no effect; getDescribeEntities
	 * returns this live set.
	 */
	private final Set<Entity> describeEntities = new HashSet<Entity>();

	/**
	 * False unless set.
	 */
	private boolean describeAll;

	@Override
	public void accept(QueryVisitorVoid visitor) {
		visitor.visit(this);
	}

	@Override
	public <T> T accept(QueryVisitor<T> visitor) {
		return visitor.visit(this);
	}

	@Override
	public void removeDescribeEntity(Entity var) {
		// Removing an entity that is not present does nothing.
		describeEntities.remove(var);

	}

	@Override
	public void addDescribeEntity(Entity var) {
		describeEntities.add(var);

	}

	@Override
	public Set<Entity> getDescribeEntities() {
		return describeEntities;
	}

	@Override
	public boolean isDescribeAll() {
		return describeAll;
	}

	@Override
	public void setDescribeAll(boolean describeAll) {
		this.describeAll = describeAll;
	}

	@Override
	public int hashCode() {
		int hashCode = super.hashCode();
		hashCode = HashCodeUtil.hash(hashCode, describeEntities);
		hashCode = HashCodeUtil.hash(hashCode, describeAll);
		return hashCode;
	}

	@Override
	public boolean equals(Object obj) {
		// An equal query must be a DESCRIBE with the same entity set and flag, on top of the
		// shared fields.
		if (obj instanceof DescribeQuery && super.equals(obj)) {
			DescribeQuery other = (DescribeQuery) obj;
			return Objects.equal(describeEntities, other.getDescribeEntities()) && describeAll == other.isDescribeAll();
		}
		return false;
	}
}
