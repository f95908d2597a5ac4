/*
 * Runs the six term-utility test classes together as one JUnit suite, in the listed order.
 */
package com.clarkparsia.pellet.util.terms.test;

import org.junit.runner.RunWith;
import org.junit.runners.Suite;
import org.junit.runners.Suite.SuiteClasses;

@RunWith(Suite.class)
@SuiteClasses({
        DNFTests.class,
        NNFTests.class,
        SimplifyTests.class,
        NormalizeTests.class,
        TermCollectorTests.class,
        TermMatcherTests.class
})
public class TermsTestSuite { }
