/*
 * Test of a command-line example program that captures what it prints on standard output. The test
 * then searches that text for a fixed sequence of fragments, each after the one before it. Further
 * checks accept either order where the order of the printed set is not fixed.
 */
package com.clarkparsia.pellet.examples;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * Runs the example program and checks that it prints the inferences its comments describe, in
 * order.
 */
public class SimpleFamilyExampleTest {
	/**
	 * The namespace the example's entities use; each expected fragment joins it with a local name.
	 */
	private static final String NS = "http://example.org/test#";

	@Test
	public void printsInferences() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		// Autoflush and UTF-8 for writing, with the same charset for decoding below, so every byte
		// is seen and read back as written.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			SimpleFamilyExample.main(new String[0]);
		}
		finally {
			// The real stdout is restored even if main throws, so later tests print normally.
			System.setOut(stdout);
		}
		String output = out.toString("UTF-8");

		// A result row binding ?parent to jack; it must appear once after "Result: " and again
		// after the SELECT query.
		String row = "?parent->" + NS + "jack";
		int position = 0;
		// position moves past the end of each match. For example, if "Query: " is found at 200,
		// the search for "Result: " starts at 207, so fragments that come out of order fail.
		for (String expected : new String[] { "Consistent: true", "Unsatisfiable: hasMother some Male", "Female is a subclass of Person",
				"hasFather and hasMother are disjoint properties", "+ SubClasses: [", "Person: " + NS + "j",
				"+ Prop: " + NS + "hasParent Value: " + NS + "jack", "Query: ", "Result: ", row, "Query: SELECT", row }) {
			int next = output.indexOf(expected, position);
			assertTrue("Expected " + expected + " after position " + position + " in " + output, next >= 0);
			position = next + expected.length();
		}
		// The two subclasses may be printed in either order.
		assertTrue(output.contains("+ SubClasses: [" + NS + "Male, " + NS + "Female]") || output.contains("+ SubClasses: [" + NS + "Female, " + NS + "Male]"));
		// Age and parent must be printed on the lines directly after john.
		assertTrue(output.contains("Person: " + NS + "john\n+ Age: \"30\"^^http://www.w3.org/2001/XMLSchema#integer\n+ Parent: " + NS + "jack"));
		// jack has no known age.
		assertTrue(output.contains("Person: " + NS + "jack\n+ Age: Unknown"));
		assertTrue(output.contains("->\"30\"^^http://www.w3.org/2001/XMLSchema#integer, ?child->" + NS + "john, ?parent->" + NS + "jack]"));
	}
}
