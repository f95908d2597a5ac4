package com.clarkparsia.pellet.function;

import com.clarkparsia.pellet.api.term.entity.Entity;

/**
 * A function whose result is a value, computed once its number of arguments is checked.
 */
public abstract class ValueFunction extends AbstractFunction {
	public Entity eval(final FunctionArgs args) {
		// The count is checked before internalEval runs, so subclasses need no check of their own.
		assertArity(args);
		return internalEval(args);
	}

	protected abstract Entity internalEval(FunctionArgs args);
}
