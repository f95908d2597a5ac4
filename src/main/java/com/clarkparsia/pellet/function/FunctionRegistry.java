/*
 * Maps each built-in function to its implementation in one immutable table, filled once when the
 * class loads from a fixed array of boolean, comparison and date-time implementations, then read
 * through the static lookup.
 */
package com.clarkparsia.pellet.function;

import java.util.Map;

import com.clarkparsia.pellet.api.term.function.Function;
import com.google.common.collect.ImmutableMap;

/**
 * The implementations of the built-in functions.
 */
public class FunctionRegistry {
	private static final Map<Function, FunctionImpl> IMPLS;

	static {
		final ImmutableMap.Builder<Function, FunctionImpl> builder = ImmutableMap.builder();
		for (final FunctionImpl impl : new FunctionImpl[] {
				BooleanFunctions.NOT, BooleanFunctions.AND, BooleanFunctions.OR,
				ComparisonTesters.EQUAL, ComparisonTesters.NOT_EQUAL, ComparisonTesters.LESS_THAN,
				ComparisonTesters.LESS_THAN_OR_EQUAL, ComparisonTesters.GREATER_THAN, ComparisonTesters.GREATER_THAN_OR_EQUAL,
				DateTimeFunctions.DATE, DateTimeFunctions.DATE_TIME, DateTimeFunctions.TIME,
				DateTimeFunctions.DAY_TIME_DURATION, DateTimeFunctions.YEAR_MONTH_DURATION }) {
			// Keyed by the function each implementation reports; ImmutableMap.Builder.build throws
			// IllegalArgumentException if two implementations report the same function.
			builder.put(impl.getFunction(), impl);
		}
		IMPLS = builder.build();
	}

	private FunctionRegistry() {
	}

	/**
	 * The implementation of the function, or null when it has none.
	 */
	public static FunctionImpl getImpl(final Function function) {
		return IMPLS.get(function);
	}
}
