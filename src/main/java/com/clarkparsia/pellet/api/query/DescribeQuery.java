/*
 * A query whose result is an iterator of axioms about an editable set of entities. A separate
 * describe-all flag is kept alongside that set, and DescribeQueryBuilder sets it without adding
 * any entities.
 */
package com.clarkparsia.pellet.api.query;

import com.clarkparsia.pellet.api.term.axiom.Axiom;
import com.clarkparsia.pellet.api.term.entity.Entity;

import java.util.Iterator;
import java.util.Set;

public interface DescribeQuery extends Query<Iterator<Axiom>> {
    public Set<Entity> getDescribeEntities();

	public void addDescribeEntity(Entity theEntity);

	public void removeDescribeEntity(Entity theEntity);

    public boolean isDescribeAll();

	public void setDescribeAll(boolean theDescribeAll);
}
