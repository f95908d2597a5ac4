package com.clarkparsia.pellet.api.query;

import com.clarkparsia.pellet.api.query.impl.SelectQueryImpl;
import com.clarkparsia.pellet.api.term.entity.Variable;

/**
 * Builds up a select query
 */
class SelectQueryBuilder extends QueryBuilder<SelectQuery> {
    private SelectQueryBuilder() {
        super(new SelectQueryImpl());
    }

    /**
     * Select the specified variables from the query
     */
    static SelectQueryBuilder createSelect(final Variable...selectVars) {
        // An explicit selection needs at least one variable. Use createSelectAll to select
        // everything.
        if (selectVars.length == 0) {
            throw new IllegalArgumentException("Select variables cannot be empty");
        }
        SelectQueryBuilder builder = new SelectQueryBuilder();
        for (Variable selectVar : selectVars) {
            builder.query.addSelectVar(selectVar);
        }
        return builder;
    }

    /**
     * Select only the distinct values of the specified variables from the query
     */
    static SelectQueryBuilder createSelectDistinct(final Variable...selectVars) {
        // This shares the non-empty check of createSelect and then marks the query as distinct.
        SelectQueryBuilder builder = createSelect(selectVars);
        builder.query.setDistinct(true);
        return builder;
    }

    /**
     * Select all the variables in the query
     */
    static SelectQueryBuilder createSelectAll() {
        SelectQueryBuilder builder = new SelectQueryBuilder();
        builder.query.setSelectAll(true);
        return builder;
    }

    /**
     * Select only distinct values when selecting all values in the query
     */
    static SelectQueryBuilder createSelectDistinctAll() {
        // Select-all takes no variables, so the result is written as SELECT DISTINCT *.
        SelectQueryBuilder builder = new SelectQueryBuilder();
        builder.query.setSelectAll(true);
        builder.query.setDistinct(true);
        return builder;
    }
}
