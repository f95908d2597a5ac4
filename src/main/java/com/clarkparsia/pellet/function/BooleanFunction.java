/*
 * Base for Boolean-valued functions: evalBool checks arity before calling the subclass hook, and
 * eval wraps that outcome as the TRUE or FALSE literal.
 */
package com.clarkparsia.pellet.function;

import com.clarkparsia.pellet.api.term.builtins.Literals;
import com.clarkparsia.pellet.api.term.entity.Entity;

public abstract class BooleanFunction extends AbstractFunction {

	public Entity eval(final FunctionArgs args) {
		final boolean result = evalBool(args);
		return result ? Literals.TRUE : Literals.FALSE;

	}

	public boolean evalBool(final FunctionArgs args) {
		assertArity(args);
		return internalEval(args);
	}

	protected abstract boolean internalEval(FunctionArgs args);	
}
