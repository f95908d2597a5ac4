package com.clarkparsia.pellet.owlapi;

import org.junit.runner.RunWith;
import org.junit.runners.Suite;

/**
 * Test suite to run all the tests for the OWLAPI library.
 */
@RunWith(Suite.class)
@Suite.SuiteClasses({OWLAPIRoundTripTest.class})
public class OWLAPITestSuite {
}
