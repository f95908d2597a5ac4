/*
 * Groups the four KB test classes so the JUnit Suite runner runs them as one suite.
 */
package com.clarkparsia.pellet.kb;

import org.junit.runner.RunWith;
import org.junit.runners.Suite;

@RunWith(Suite.class)
@Suite.SuiteClasses({
    NoReasoningKBTests.class,
    InstanceRetrievalTests.class,
    SingletonNaryQueriesTests.class,
    TimeoutTests.class
})
public class KBTestSuite {

}
