package com.clarkparsia.pellet.jena;

import com.hp.hpl.jena.query.Query;
import com.hp.hpl.jena.query.QueryExecution;
import com.hp.hpl.jena.query.QueryExecutionFactory;

/**
 * <p>
 * Description: Pellet interface for a query engine over a sparql endpoint
 * </p>
 * 
 *
 */
public class SPARQLEndpoint extends AbstractJenaEngine {
	/**
	 * Each query is sent to this remote endpoint address.
	 */
	private String endpointURL;

	public SPARQLEndpoint(final String endpointURL) {
		this.endpointURL = endpointURL;
	}

	@Override
	protected QueryExecution createQueryExecution(final Query sparqlQuery) {
		// Each call creates a new remote execution, so results depend on what the endpoint returns
		// at that time.
		return QueryExecutionFactory.sparqlService(endpointURL, sparqlQuery);
	}
}
