package com.clarkparsia.pellet.function;

import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.entity.Entity;
import com.clarkparsia.pellet.api.term.entity.NamedDatatype;

/**
 * A function whose result is the lexical form of a literal of the given datatype.
 */
public abstract class StringFunction extends ValueFunction {
	private final NamedDatatype resultType;

	public StringFunction(final NamedDatatype resultType) {
		this.resultType = resultType;
	}

	@Override
	protected Entity internalEval(final FunctionArgs args) {
		final String result = internalEvalString(args);
		// A null string means the function has no result for these arguments.
		return result == null ? null : TermFactory.literal(result, resultType);
	}

	/**
	 * Returns only the lexical form. The datatype comes from the constructor, so every result of
	 * one function has the same type.
	 */
	public abstract String internalEvalString(FunctionArgs args);
}
