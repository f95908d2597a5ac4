package com.clarkparsia.pellet.tableau.rbox;

import org.junit.runner.RunWith;
import org.junit.runners.Suite;

/**
 * Runs the role box tests together, hierarchy tests first.
 */
@RunWith(Suite.class)
@Suite.SuiteClasses( { PropertyHierarchyTests.class, DisjointPropertyTests.class, PropertyChainTests.class,
		            DomainRangeTests.class, PropertyCharacteristicsTests.class, TestTopBottom.class })
public class RBoxTestSuite {
}
