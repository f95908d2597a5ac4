package com.clarkparsia.pellet.jena;

import com.clarkparsia.pellet.api.query.Binding;
import com.clarkparsia.pellet.api.query.SelectQuery;
import com.clarkparsia.pellet.api.query.impl.AbstractQueryEngine;
import com.clarkparsia.pellet.api.term.entity.Variable;
import com.google.common.collect.Iterators;
import com.hp.hpl.jena.query.Query;
import com.hp.hpl.jena.query.QueryExecution;
import com.hp.hpl.jena.query.QueryFactory;
import com.hp.hpl.jena.query.ResultSet;
import com.hp.hpl.jena.query.Syntax;

import java.util.Iterator;
import java.util.Set;

public abstract class AbstractJenaEngine extends AbstractQueryEngine {

	@Override
	protected Iterator<Binding> execute(com.clarkparsia.pellet.api.query.Query<?> query, Set<Variable> selectedVars, boolean isDistinct) {
		// The query is rendered to text and parsed again with ARQ syntax, so it must print in a
		// form ARQ accepts. Other kinds of query are run as a SELECT of their body.
		com.clarkparsia.pellet.api.query.Query<?> selectQuery = query instanceof SelectQuery ? query
			: com.clarkparsia.pellet.api.query.QueryFactory.selectAll().where(query.getBody()).build();
		String queryStr = selectQuery.toString(true);
		Query q = QueryFactory.create(queryStr, Syntax.syntaxARQ);
		QueryExecution qe = createQueryExecution(q);
		ResultSet rs = qe.execSelect();

		// Results are converted lazily as the caller iterates.
		return Iterators.transform(rs, new JenaBindingConverter(query.getBody(), selectedVars));
	}

	/**
	 * Construct JenaQueryExecution
	 *
	 * @param query the query
	 *
	 * @return the JenaQueryExecution
	 */
	protected abstract QueryExecution createQueryExecution(Query query);
}
