/*
 * Offers an untyped parse and one typed variant for each query kind, each with and without a
 * knowledge base. AbstractQueryParser builds every method except parse(String, KnowledgeBase) on
 * top of that method.
 */
package com.clarkparsia.pellet.api.query;

import com.clarkparsia.pellet.api.kb.KnowledgeBase;

/**
 * <p>A simple parser which creates {@link Query}s from the given SPARQL input string.</p>
 *
 */
public interface QueryParser {

	public Query<?> parse(final String theQuery);
	
	public SelectQuery parseSelect(final String theQuery);

	public AskQuery parseAsk(final String theQuery);

	public ConstructQuery parseConstruct(final String theQuery);

	public DescribeQuery parseDescribe(final String theQuery);

	/**
	 * Implementations must tolerate a null knowledge base, because the one-argument forms in
	 * AbstractQueryParser pass null here.
	 */
	public Query<?> parse(final String theQuery, final KnowledgeBase theKnowledgeBase);
	
	public SelectQuery parseSelect(final String theQuery, final KnowledgeBase theKnowledgeBase);

	public AskQuery parseAsk(final String theQuery, final KnowledgeBase theKnowledgeBase);

	public ConstructQuery parseConstruct(final String theQuery, final KnowledgeBase theKnowledgeBase);

	public DescribeQuery parseDescribe(final String theQuery, final KnowledgeBase theKnowledgeBase);
}
