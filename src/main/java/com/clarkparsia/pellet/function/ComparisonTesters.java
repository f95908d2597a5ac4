/*
 * Supplies six comparison functions built on one tester class. Each tester runs compare on its
 * first two arguments and reads the result according to the Functions constant it was built with.
 * compare turns literals into values through one shared static datatype reasoner, and a null
 * result means incomparable, so every test but NOT_EQUAL is then false.
 */
package com.clarkparsia.pellet.function;

import java.math.BigDecimal;

import com.clarkparsia.pellet.api.term.builtins.Functions;
import com.clarkparsia.pellet.api.term.entity.Entity;
import com.clarkparsia.pellet.api.term.entity.Literal;
import com.clarkparsia.pellet.api.term.entity.TypedLiteral;
import com.clarkparsia.pellet.api.term.function.Function;
import com.clarkparsia.pellet.datatypes.Datatype;
import com.clarkparsia.pellet.datatypes.DatatypeReasoner;
import com.clarkparsia.pellet.datatypes.DatatypeReasonerImpl;

/**
 * Built-in comparisons. Literals are compared by value: numbers of any numeric datatype with each
 * other, other values with values of the same ordered datatype. Values that cannot be compared are
 * neither equal, nor less or greater than each other.
 */
public class ComparisonTesters {
	public static final BooleanFunction EQUAL = new ComparisonTester(Functions.EQUAL);
	public static final BooleanFunction NOT_EQUAL = new ComparisonTester(Functions.NOT_EQUAL);
	public static final BooleanFunction LESS_THAN = new ComparisonTester(Functions.LESS_THAN);
	public static final BooleanFunction LESS_THAN_OR_EQUAL = new ComparisonTester(Functions.LESS_THAN_OR_EQUAL);
	public static final BooleanFunction GREATER_THAN = new ComparisonTester(Functions.GREATER_THAN);
	public static final BooleanFunction GREATER_THAN_OR_EQUAL = new ComparisonTester(Functions.GREATER_THAN_OR_EQUAL);

	private static final DatatypeReasoner dr = new DatatypeReasonerImpl();

	private static class ComparisonTester extends BooleanFunction {
		private final Function function;

		private ComparisonTester(final Function function) {
			this.function = function;
		}

		public Function getFunction() {
			return function;
		}

		@Override
		protected boolean internalEval(final FunctionArgs args) {
			// Only the first two arguments are read.
			final Integer c = compare(args.get(0), args.get(1));
			if (function == Functions.EQUAL) {
				return c != null && c == 0;
			}
			if (function == Functions.NOT_EQUAL) {
				// Incomparable values count as unequal, so for a string against a number EQUAL is
				// false and NOT_EQUAL is true.
				return c == null || c != 0;
			}
			if (c == null) {
				return false;
			}
			if (function == Functions.LESS_THAN) {
				return c < 0;
			}
			if (function == Functions.LESS_THAN_OR_EQUAL) {
				return c <= 0;
			}
			if (function == Functions.GREATER_THAN) {
				return c > 0;
			}
			// Only GREATER_THAN_OR_EQUAL is left at this point.
			return c >= 0;
		}
	}

	/**
	 * The order of the two, or null when they cannot be compared.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static Integer compare(final Entity entity1, final Entity entity2) {
		if (!(entity1 instanceof Literal) || !(entity2 instanceof Literal)) {
			// Non-literals are compared by equals alone: 0 if equal, otherwise incomparable.
			return entity1.equals(entity2) ? 0 : null;
		}
		final Object value1 = dr.getValue((Literal) entity1);
		final Object value2 = dr.getValue((Literal) entity2);
		if (value1 instanceof Number && value2 instanceof Number) {
			// Two BigDecimals compare exactly; any other pair of numbers is compared as doubles,
			// so a decimal 1 and a double 1.0 give 0.
			return value1 instanceof BigDecimal && value2 instanceof BigDecimal
				? ((BigDecimal) value1).compareTo((BigDecimal) value2)
				: Double.compare(((Number) value1).doubleValue(), ((Number) value2).doubleValue());
		}
		// Values of different classes, such as a Boolean and a String, cannot be compared.
		if (value1.getClass() != value2.getClass()) {
			return null;
		}
		// The ordering comes from the first literal's datatype among the core datatypes; an
		// untyped first literal or an unordered datatype falls back to equality.
		final Datatype handler = entity1 instanceof TypedLiteral ? DatatypeReasonerImpl.coreDatatypes.get(((TypedLiteral) entity1).getDatatype()) : null;
		if (handler != null && handler.isOrdered()) {
			return handler.compare(value1, value2);
		}
		return value1.equals(value2) ? 0 : null;
	}
}
