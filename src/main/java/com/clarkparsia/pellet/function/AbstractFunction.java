/*
 * Gives function implementations a shared argument-count check against the inclusive minimum and
 * maximum arity of the term returned by getFunction.
 */
package com.clarkparsia.pellet.function;

import com.clarkparsia.pellet.api.term.function.Function;

public abstract class AbstractFunction implements FunctionImpl{

	protected void assertArity(final FunctionArgs args) {
		final int argCount = args.size();
		final Function term = getFunction();
        // With minimum 1 and maximum 2, zero or three arguments throw IllegalArgumentException.
        if (argCount < term.getMinArity()) {
            throw new IllegalArgumentException("Too few args: " + argCount + " < " + term.getMinArity());
        }
        if (argCount > term.getMaxArity()) {
            throw new IllegalArgumentException("Too many args: " + argCount + " > " + term.getMaxArity());
        }
	}

}
