/*
 * Runs the shared query parser test suite against the Sesame parser, with the DESCRIBE test
 * disabled.
 */
package com.clarkparsia.pellet.sesame;

import com.clarkparsia.pellet.api.query.QueryParser;
import com.clarkparsia.pellet.query.AbstractQueryParserTests;

import org.junit.Ignore;

public class SesameQueryParserTests extends AbstractQueryParserTests {

	@Override
	protected QueryParser createParser() {
		return new SesameQueryParser();
	}

	@Override
	@Ignore
	public void describeTest() {

	}
}
