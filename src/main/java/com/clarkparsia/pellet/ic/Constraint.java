/*
 * Pairs a select query with the axiom it came from; validators run the query and treat any result
 * row as a violation.
 */
package com.clarkparsia.pellet.ic;

import com.clarkparsia.pellet.api.query.SelectQuery;
import com.clarkparsia.pellet.api.term.axiom.Axiom;

public class Constraint {
	
	private SelectQuery mQuery;
	
	private Axiom mAxiom;
	
	public Constraint(SelectQuery query, Axiom axiom) {
		mQuery = query;
		
		mAxiom = axiom;
	}
	
	public SelectQuery getQuery() {
		return mQuery;
	}
	
	public Axiom getAxiom() {
		return mAxiom;
	}
	
}
