package com.clarkparsia.pellet.api.term.function;

import com.clarkparsia.pellet.api.term.NamedTerm;

/**
 * A named function taking from its minimum to its maximum number of arguments.
 */
public interface Function extends NamedTerm {

	/**
	 * The minimum number of arguments.
	 */
	int getArity();

	/**
	 * The minimum number of arguments, the same bound that getArity documents.
	 */
	int getMinArity();

	/**
	 * The maximum number of arguments, Integer.MAX_VALUE when there is no bound.
	 */
	int getMaxArity();

	/**
	 * Whether the function accepts exactly one number of arguments.
	 */
	boolean isFixedArity();

	FunctionEval eval(FunctionArg... args);

	FunctionEval eval(Iterable<? extends FunctionArg> args);
}
