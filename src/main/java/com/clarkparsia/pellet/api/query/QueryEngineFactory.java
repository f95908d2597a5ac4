package com.clarkparsia.pellet.api.query;

import com.clarkparsia.pellet.api.kb.KnowledgeBase;
import com.clarkparsia.pellet.api.query.impl.DefaultQueryEngine;

/**
 * <p>A factory to create {@link QueryEngine} instances</p>
 *
 */
public class QueryEngineFactory {

    /**
     * Create a {@link QueryEngine} instance which can execute queries against the given {@link KnowledgeBase}
     * 
     * @param theKB the knowledge base
     * @return a query engine connected to the given knowledge base
     */
    public static QueryEngine createQueryEngine(final KnowledgeBase theKB) {
        // Each call creates a new DefaultQueryEngine bound to the given knowledge base. Nothing is
        // cached.
        return new DefaultQueryEngine(theKB);
    }
}
