package com.clarkparsia.pellet.api.query;

import com.clarkparsia.pellet.api.query.impl.OrderConditionImpl;
import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.entity.Variable;
import com.clarkparsia.pellet.api.term.query.QueryAtom;

/**
 * <p>A builder which creates {@link Query}s, base class.</p>
 *
 */
public class QueryBuilder<Q extends Query<?>> {

    /**
     * The builder changes this one query in place. Every build() call returns the same instance.
     */
    protected final Q query;

    protected QueryBuilder(final Q theQuery) {
        this.query = theQuery;
    }

    /**
     * Set the body of the query
     *
     *
     * @param theAtom the query body
     * @return this builder
     */
    public QueryBuilder<Q> where(final QueryAtom theAtom) {
        // Each call passes a new body to setBody, so repeated where calls do not combine their
        // atoms.
        query.setBody(theAtom);
        return this;
    }

    /**
     * Add a query body, which is wrapped in a a query atom generated for the AND of the atoms.
     *
     *
     * @param theAtoms the atoms which are added
     * @return this builder
     */
    public QueryBuilder<Q> where(final QueryAtom... theAtoms) {
        // The atoms are combined by TermFactory.queryAnd into one atom, which becomes the body.
        return where(TermFactory.queryAnd(theAtoms));
    }

    /**
     * Add a limit clause to the query
     *
     *
     * @param theLimit the limit on this query
     * @return this builder
     */
    public QueryBuilder<Q> limit(final long theLimit) {
        // The long is autoboxed to Long. Through the builder a limit can only be set, not cleared;
        // only Query.setLimit(null) clears it.
        query.setLimit(theLimit);
        return this;
    }

    /**
     * Add a offset clause to the query
     *
     *
     * @param theOffset the offset on this query
     * @return this builder
     */
    public QueryBuilder<Q> offset(final long theOffset) {
        // The same applies to the offset: clearing it takes Query.setOffset(null).
        query.setOffset(theOffset);
        return this;
    }

    /**
     * Order the results of the query by the given {@code theVariable}, which must be in scope
     *
     *
     * @param theVariable the variable to order by
     * @return this builder
     */
    public QueryBuilder<Q> orderBy(final Variable theVariable) {
        // Conditions are added in call order, and getOrderBy iterates in preference order, so the
        // first orderBy call is the primary sort key.
        query.addOrderBy(new OrderConditionImpl(theVariable));
        return this;
    }

    /**
     * Order the results of the query by the given {@code theVariable} in descendeding order, which must be in scope
     *
     *
     * @param theVariable the variable to order by
     * @return this builder
     */
    public QueryBuilder<Q> orderByDesc(final Variable theVariable) {
        query.addOrderBy(new OrderConditionImpl(theVariable, false));
        return this;
    }

    /**
     * This is not a copy, so builder calls made after build() still change the returned query.
     */
    public Q build() {
        return query;
    }
}
