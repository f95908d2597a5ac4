/*
 * Routes nine of QueryParser's ten methods into the one abstract parse(String, KnowledgeBase),
 * which subclasses implement. The one-argument forms pass a null knowledge base, and the typed
 * forms cast whatever that parse returns. So an implementation must accept a null knowledge base
 * and must return the query kind that matches the text.
 */
package com.clarkparsia.pellet.api.query;

import com.clarkparsia.pellet.api.kb.KnowledgeBase;

public abstract class AbstractQueryParser implements QueryParser {
    @Override
    public Query<?> parse(final String sparql) {
        return parse(sparql, null);
    }

    @Override
    public SelectQuery parseSelect(final String sparql) {
        // If the text is of another kind, for example an ASK query given to parseSelect, this cast
        // throws ClassCastException.
        return (SelectQuery) parse(sparql, null);
    }

    @Override
    public AskQuery parseAsk(final String sparql) {
        return (AskQuery) parse(sparql, null);
    }

    @Override
    public ConstructQuery parseConstruct(final String sparql) {
        return (ConstructQuery) parse(sparql, null);
    }

    @Override
    public DescribeQuery parseDescribe(final String sparql) {
        return (DescribeQuery) parse(sparql, null);
    }

    @Override
    public SelectQuery parseSelect(final String sparql, final KnowledgeBase kb) {
        return (SelectQuery) parse(sparql, kb);
    }

    @Override
    public AskQuery parseAsk(final String sparql, final KnowledgeBase kb) {
        return (AskQuery) parse(sparql, kb);
    }

    @Override
    public ConstructQuery parseConstruct(final String sparql, final KnowledgeBase kb) {
        return (ConstructQuery) parse(sparql, kb);
    }

    @Override
    public DescribeQuery parseDescribe(final String sparql, final KnowledgeBase kb) {
        return (DescribeQuery) parse(sparql, kb);
    }
}
