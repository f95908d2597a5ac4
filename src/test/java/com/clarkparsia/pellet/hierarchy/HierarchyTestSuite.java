package com.clarkparsia.pellet.hierarchy;

import org.junit.runner.RunWith;
import org.junit.runners.Suite;

/**
 * Runs the hierarchy and hierarchy utility tests together under JUnit.
 */
@RunWith(Suite.class)
@Suite.SuiteClasses({
		HierarchyTests.class,
		HierarchyUtilsTests.class,
})
public class HierarchyTestSuite {
}
