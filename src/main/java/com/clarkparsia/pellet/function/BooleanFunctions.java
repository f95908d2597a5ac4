/*
 * Holds shared single instances of the NOT, AND and OR built-ins, each linked to its term through
 * getFunction. NOT extends BooleanFunction, so its arity is checked before it negates. AND and OR
 * extend ValueFunction and build their TRUE or FALSE literal results directly.
 */
package com.clarkparsia.pellet.function;

import com.clarkparsia.pellet.api.term.builtins.Functions;
import com.clarkparsia.pellet.api.term.builtins.Literals;
import com.clarkparsia.pellet.api.term.entity.Entity;
import com.clarkparsia.pellet.api.term.function.Function;

/**
 * Built-in Boolean functions.
 */
public class BooleanFunctions {

	////////////////////////////////////////////////////////////////////////////////
	//
	//  Final Static Functions
	//
	////////////////////////////////////////////////////////////////////////////////

	public static final FunctionImpl NOT = new BooleanNot();

	public static final FunctionImpl AND = new BooleanAnd();

	public static final FunctionImpl OR = new BooleanOr();

	////////////////////////////////////////////////////////////////////////////////
	//
	//  Boolean NOT
	//
	////////////////////////////////////////////////////////////////////////////////
	private static class BooleanNot extends BooleanFunction {

		public Function getFunction() {
			return Functions.NOT;
		}

		@Override
		public boolean internalEval(final FunctionArgs args) {
			// Only the first argument is read; the arity check in evalBool deals with any other
			// argument count.
			return !args.getBoolean(0);
		}		
	}

	////////////////////////////////////////////////////////////////////////////////
	//
	//  Boolean AND
	//
	////////////////////////////////////////////////////////////////////////////////

	private static class BooleanAnd extends ValueFunction {

		public Function getFunction() {
			return Functions.AND;
		}

		@Override
		protected Entity internalEval(final FunctionArgs args) {
			// Stops at the first false argument, so later arguments are never read; with zero
			// arguments the loop is skipped and the result is TRUE.
			for(int i = 0; i < args.size(); i++) {
				if (!args.getBoolean(i)) {
					return Literals.FALSE;
				}
			}
			return Literals.TRUE;
		}
	}

	////////////////////////////////////////////////////////////////////////////////
	//
	//  Boolean OR
	//
	////////////////////////////////////////////////////////////////////////////////
	private static class BooleanOr extends ValueFunction {

		public Function getFunction() {
			return Functions.OR;
		}

		@Override
		protected Entity internalEval(final FunctionArgs args) { 
			// Returns at the first true argument; zero arguments give FALSE.
			for(int i = 0; i < args.size(); i++) {
				if (args.getBoolean(i)) {
					return Literals.TRUE;
				}
			}
			return Literals.FALSE;
		}
	}
}
