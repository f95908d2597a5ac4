/*
 * Runs the shared query-parser test cases against the Jena parser, which is supplied through
 * createParser.
 */
package com.clarkparsia.pellet.jena;

import com.clarkparsia.pellet.api.query.QueryParser;
import com.clarkparsia.pellet.query.AbstractQueryParserTests;

public class JenaQueryParserTests extends AbstractQueryParserTests {

	/**
	 * @see com.clarkparsia.pellet.query.AbstractQueryParserTests#createParser()
	 */
	@Override
	protected QueryParser createParser() {
		return new JenaQueryParser();
	}

}
