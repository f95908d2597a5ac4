/*
 * Collects, as an immutable enum set, the SWRL built-in functions treated as boolean-valued.
 */
package com.clarkparsia.pellet.api.term.builtins;

import com.google.common.collect.Sets;

import java.util.Set;

public class SWRLFunctions {

	/**
	 * Holds the tests and comparisons, such as BOUND, EQUAL, CONTAINS and MATCHES; functions not
	 * listed here are outside this set, and the set itself rejects modification.
	 */
	public static Set<Functions> BOOLEAN_FUNCTIONS =
		Sets.immutableEnumSet(Functions.IS_URI,
			                  Functions.BOUND,
			                  Functions.LESS_THAN,
			                  Functions.GREATER_THAN,
			                  Functions.LESS_THAN_OR_EQUAL,
			                  Functions.GREATER_THAN_OR_EQUAL,
			                  Functions.EQUAL,
			                  Functions.NOT_EQUAL,
			                  Functions.STRING_EQUAL_IGNORE_CASE,
			                  Functions.CONTAINS,
			                  Functions.CONTAINS_IGNORE_CASE,
			                  Functions.STARTS_WITH,
			                  Functions.ENDS_WITH,
			                  Functions.MATCHES);
}
