/*
 * Tests built-in functions by looking up their implementation in the registry and evaluating it on
 * literal arguments. This covers boolean logic, arity checks, date and duration construction, and
 * comparisons across datatypes. The last test evaluates a nested expression whose variable gets
 * its value from a binding.
 */
package com.clarkparsia.pellet.function;

import static com.clarkparsia.pellet.api.term.TermFactory.literal;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.builtins.Datatypes;
import com.clarkparsia.pellet.api.term.builtins.Functions;
import com.clarkparsia.pellet.api.term.builtins.Literals;
import com.clarkparsia.pellet.api.term.entity.Entity;
import com.clarkparsia.pellet.api.term.entity.LiteralVariable;
import com.clarkparsia.pellet.api.term.function.Function;
import com.clarkparsia.pellet.rules.VariableBinding;

import org.junit.Test;

public class FunctionTests {

	/**
	 * Finds the implementation registered for the function and applies it to the arguments wrapped
	 * as FunctionArgs.
	 */
	private static Entity eval(final Function function, final Entity... args) {
		return FunctionRegistry.getImpl(function).eval(new FunctionArgs(args));
	}

	@Test
	public void booleanFunctions() {
		assertEquals(Literals.FALSE, eval(Functions.NOT, Literals.TRUE));
		// "1" is a lexical form of boolean true, so AND gives true.
		assertEquals(Literals.TRUE, eval(Functions.AND, Literals.TRUE, literal("1", Datatypes.BOOLEAN)));
		assertEquals(Literals.FALSE, eval(Functions.AND, Literals.TRUE, Literals.FALSE));
		assertEquals(Literals.TRUE, eval(Functions.OR, Literals.FALSE, Literals.TRUE));
	}

	@Test(expected = IllegalArgumentException.class)
	public void arity() {
		// NOT takes one argument, so two are rejected.
		eval(Functions.NOT, Literals.TRUE, Literals.FALSE);
	}

	@Test
	public void dateTimeFunctions() {
		// Year 2009, month 3 and day 7 give the date 2009-03-07.
		assertEquals(literal("2009-03-07", Datatypes.DATE), eval(Functions.DATE, literal(2009), literal(3), literal(7)));
		// An invalid date has no result.
		assertNull(eval(Functions.DATE, literal(2009), literal(13), literal(7)));
		// One year and six months give the duration P1Y6M.
		assertEquals(literal("P1Y6M", Datatypes.DURATION), eval(Functions.YEAR_MONTH_DURATION, literal(1), literal(6)));
	}

	@Test
	public void comparisons() {
		// Numbers compare by value whatever their datatypes.
		assertTrue(ComparisonTesters.GREATER_THAN.evalBool(new FunctionArgs(literal("30", Datatypes.INT), literal(18))));
		// byte 1 equals double 1.0 once both are read as numbers.
		assertTrue(ComparisonTesters.EQUAL.evalBool(new FunctionArgs(literal((byte) 1), literal(1.0d))));
		// A string and a number have no order, so less-than is false, while not-equal is true.
		assertFalse(ComparisonTesters.LESS_THAN.evalBool(new FunctionArgs(literal("a"), literal(1))));
		assertTrue(ComparisonTesters.NOT_EQUAL.evalBool(new FunctionArgs(literal("a"), literal(1))));
	}

	@Test
	public void nestedEvaluationUnderBinding() {
		// The binding gives age the value 20 before evaluation.
		final LiteralVariable age = TermFactory.literalVariable("age");
		final VariableBinding binding = new VariableBinding();
		binding.set(age, literal(20));
		// The arguments carry the binding, so the inner comparison reads age as 20: 20 > 18 is
		// true, and true AND true is TRUE.
		final FunctionArgs args = new FunctionArgs(binding, Functions.AND.eval(Functions.GREATER_THAN.eval(age, literal(18)), Literals.TRUE));
		assertEquals(Literals.TRUE, BooleanFunctions.AND.eval(args));
	}
}
