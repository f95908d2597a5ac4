package com.clarkparsia.pellet.api.query;

import com.clarkparsia.pellet.api.query.impl.DescribeQueryImpl;
import com.clarkparsia.pellet.api.term.entity.Entity;

/**
 * <p>A builder which creates {@link DescribeQuery}s</p>
 *
 */
class DescribeQueryBuilder extends QueryBuilder<DescribeQuery> {

    private DescribeQueryBuilder() {
        super(new DescribeQueryImpl());
    }

    /**
     * Return a builder which builds describe queries selecting the given entities
     *
     *
     * @param theEntities the entities to describe
     * @return the initial builder
     */
    static DescribeQueryBuilder createDescribe(final Entity... theEntities) {
        DescribeQueryBuilder aBuilder = new DescribeQueryBuilder();
        // Entities are added in array order. With no arguments, no entity is added.
        for (Entity aEntity : theEntities) {
            aBuilder.query.addDescribeEntity(aEntity);
        }
        return aBuilder;
    }

    /**
     * Return a builder which builds describe all queries
     *
     *
     * @return the initial builder
     */
    static DescribeQueryBuilder createDescribeAll() {
        DescribeQueryBuilder aBuilder = new DescribeQueryBuilder();
        // Only the flag is set. No entities are added.
        aBuilder.query.setDescribeAll(true);
        return aBuilder;
    }
}
