/*
 * Validator that queries the knowledge base itself, asking the shared factory for a new query
 * engine each time a constraint is checked.
 */
package com.clarkparsia.pellet.ic;

import com.clarkparsia.pellet.api.kb.KnowledgeBase;
import com.clarkparsia.pellet.api.query.QueryEngine;
import com.clarkparsia.pellet.api.query.QueryEngineFactory;

public class ICValidatorKB extends AbstractICValidator {
	
    public ICValidatorKB(KnowledgeBase kb) {
    	super(kb);
    }

		@Override
		protected QueryEngine createQueryEngine() {
			return QueryEngineFactory.createQueryEngine(kb);
		}

	}
