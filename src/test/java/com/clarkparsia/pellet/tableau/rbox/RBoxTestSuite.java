package com.clarkparsia.pellet.tableau.rbox;

import org.junit.runner.RunWith;
import org.junit.runners.Suite;

/**
 * Runs the role box tests together.
 */
@RunWith(Suite.class)
@Suite.SuiteClasses( { PropertyHierarchyTests.class })
public class RBoxTestSuite {
}
