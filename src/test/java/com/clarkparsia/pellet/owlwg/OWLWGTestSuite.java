/*
 * Builds a parameterized JUnit suite of OWL working group test cases and runs each case through
 * PelletTestRunner. getConfig loads the test and results ontologies, then the test-case ontology.
 * It selects cases with a filter expression, drops identifiers listed in IGNORE_TESTS, sorts the
 * rest by identifier and exposes them by index. The constructor receives one case, and runTestCase
 * runs it, turning any non-passing result into a test failure.
 */
package com.clarkparsia.pellet.owlwg;

import com.clarkparsia.pellet.junit.PolySuite;
import com.clarkparsia.pellet.owlwg.cli.FilterConditionParser;
import com.clarkparsia.pellet.owlwg.owlapi3.testcase.impl.OwlApi3TestCaseFactory;
import com.clarkparsia.pellet.owlwg.testcase.TestCase;
import com.clarkparsia.pellet.owlwg.testcase.filter.FilterCondition;
import com.clarkparsia.pellet.owlwg.testrun.RunResultType;
import com.clarkparsia.pellet.owlwg.testrun.TestRunResult;
import com.selrobex.common.util.AlphaNumericComparator;
import com.google.common.base.Predicate;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.semanticweb.owlapi.apibinding.OWLManager;
import org.semanticweb.owlapi.model.OWLOntology;
import org.semanticweb.owlapi.model.OWLOntologyCreationException;
import org.semanticweb.owlapi.model.OWLOntologyManager;

@RunWith(PolySuite.class)
public class OWLWGTestSuite {

	// identifiers of test cases excluded from the suite
	private static final Set<String> IGNORE_TESTS = ImmutableSet.of(
			"Inconsistent String Pattern with Disjoint Dataproperties",
			"WebOnt-AnnotationProperty-002",
			"somevaluesfrom2bnode",
			"WebOnt-someValuesFrom-003",
			"WebOnt-description-logic-662",
			"WebOnt-description-logic-663",
			"WebOnt-description-logic-664",
			"WebOnt-description-logic-903",
			"WebOnt-description-logic-905",
			"WebOnt-description-logic-906",
			"WebOnt-description-logic-907",
			"WebOnt-description-logic-909",
			"WebOnt-description-logic-910",
			"WebOnt-miscellaneous-002",
			"WebOnt-miscellaneous-202",
			"WebOnt-miscellaneous-302-Direct",
			"WebOnt-I4.6-005-Direct",
			"WebOnt-I4.6-005",
			"WebOnt-equivalentClass-008-Direct",
			"WebOnt-sameAs-001",
			"WebOnt-description-logic-501",
			"WebOnt-description-logic-502");

	
	/**
	 * Get the parameters for this test
	 */
	@PolySuite.Config
	public static PolySuite.Configuration getConfig() {
		try {
			OWLOntologyManager manager = OWLManager.createOWLOntologyManager();
			OwlApi3TestCaseFactory factory = new OwlApi3TestCaseFactory();

			// The expression is handed to FilterConditionParser, and only cases matching the
			// resulting condition are put into the collection.
			FilterCondition filter = FilterConditionParser.parse("approved proposed extracredit or direct dl and"); 

			// load the test and results ontologies into the manager before the test cases
			manager.loadOntologyFromOntologyDocument(Constants.TEST_ONTOLOGY_PHYSICAL_IRI);
			manager.loadOntologyFromOntologyDocument(Constants.RESULTS_ONTOLOGY_PHYSICAL_IRI);

			OWLOntology casesOntology = manager.loadOntologyFromOntologyDocument(Constants.OWLWG_TEST_CASES_IRI);

			// The collection is built while the cases ontology is still loaded in the manager,
			// which also holds the test and results ontologies.
			TestCollection<OWLOntology> cases = new TestCollection<OWLOntology>(factory, casesOntology, filter);

			// Once the collection exists, only the cases ontology is removed from the manager; the
			// test and results ontologies stay loaded.
			manager.removeOntology(casesOntology);

			final List<TestCase<OWLOntology>> testParams = cases.asList();

			// Exclusion is an exact string match of each case identifier against IGNORE_TESTS,
			// applied to the list returned by asList.
			Iterables.removeIf(testParams, new Predicate<TestCase>() {

				public boolean apply(TestCase input) {
					return IGNORE_TESTS.contains(input.getIdentifier());
				}
			});


			// Sorting by identifier with the case-insensitive alphanumeric comparator fixes the
			// order that the index-based configuration below relies on.
			Collections.sort(testParams, new Comparator<TestCase>() {
				public int compare(TestCase o1, TestCase o2) {
					return AlphaNumericComparator.CASE_INSENSITIVE.compare(o1.getIdentifier(), o2.getIdentifier());
				}
			});

			// Each index maps straight into the sorted list, and getTestName reads the identifier
			// of that same element, so names and values stay aligned.
			return new PolySuite.Configuration() {
				public int size() {
					return testParams.size();
				}

				@Override
				public TestCase<OWLOntology> getTestValue(final int index) {
					return testParams.get(index);
				}
				@Override
				public String getTestName(final int index) {
					return getTestValue(index).getIdentifier();
				}
			};
		}
		catch (OWLOntologyCreationException e) {
			// If any ontology fails to load, no configuration is built and null is returned.
			return null;
		}
	}

	/**
	 * The test case
	 */
	private final TestCase<OWLOntology> test;

	/**
	 * Creates a suite instance for the given test case.
	 * @param test the test case to run
	 */
	public OWLWGTestSuite(final TestCase<OWLOntology> test) {
		this.test = test;
	}

	/**
	 * Run the test
	 */
	@Test
	public void runTestCase() {
		try {			
			PelletTestRunner runner = new PelletTestRunner();			

			TestRunResult result = runner.run(test, 10000);

			RunResultType resultType = result.getResultType();

			// When a result is not passing and has a cause, the cause is rethrown. Runtime
			// exceptions are thrown as they are, while checked ones are wrapped with the case
			// identifier as the message. With no cause, the test fails with the result's string
			// form.
			if (!RunResultType.PASSING.equals(resultType)) {
				Throwable cause = result.getCause();

				if (cause != null) {
					if (cause instanceof RuntimeException) {
						throw (RuntimeException)cause;
					}
					else {
						throw new RuntimeException(test.getIdentifier(), cause);
					}
				}

				Assert.fail(result.toString());
			}
		}
		finally {
			// This runs whether the case passed, failed or threw.
			test.dispose();

			System.gc();
		}
	}
}
