package com.clarkparsia.pellet.hierarchy;

import org.junit.runner.RunWith;
import org.junit.runners.Suite;

/**
 * Runs the hierarchy tests together under JUnit.
 */
@RunWith(Suite.class)
@Suite.SuiteClasses({
		HierarchyTests.class,
})
public class HierarchyTestSuite {
}
