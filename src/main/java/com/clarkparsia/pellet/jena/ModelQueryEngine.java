package com.clarkparsia.pellet.jena;

import com.hp.hpl.jena.query.Query;
import com.hp.hpl.jena.query.QueryExecution;
import com.hp.hpl.jena.query.QueryExecutionFactory;
import com.hp.hpl.jena.rdf.model.Model;

/**
 * <p>
 * Title: Jena Model
 * </p>
 * <p>
 * Description: A query engine over a Jena Model
 * </p>
 * 
 *
 */
public class ModelQueryEngine extends AbstractJenaEngine {
	/**
	 * Every query runs directly against this model.
	 */
	private Model model;

	public ModelQueryEngine(final Model model) {
		this.model = model;
	}

	@Override
	protected QueryExecution createQueryExecution(final Query sparqlQuery) {
		// Each call creates a new local execution over the same model.
		return QueryExecutionFactory.create(sparqlQuery, model);
	}
}
