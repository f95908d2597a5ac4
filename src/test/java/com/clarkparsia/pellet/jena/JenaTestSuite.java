/*
 * Groups the plain and the caching Jena RDF round-trip tests into one JUnit suite.
 */
package com.clarkparsia.pellet.jena;

import org.junit.runner.RunWith;
import org.junit.runners.Suite;

@RunWith(Suite.class)
@Suite.SuiteClasses(
	{JenaRDFRoundTripTest.class,
	JenaCachingRDFRoundTripTest.class}
)
public class JenaTestSuite {

}
