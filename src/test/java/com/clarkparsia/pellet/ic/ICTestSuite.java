/*
 * Groups the ARQ-backed validation tests into one JUnit suite.
 */
package com.clarkparsia.pellet.ic;

import org.junit.runner.RunWith;
import org.junit.runners.Suite;

@RunWith(Suite.class)
@Suite.SuiteClasses({ ICValidationTestsARQ.class })
public class ICTestSuite {

	// Test data directory, relative to the working directory.
	public static final String base = "test/data/";

}
