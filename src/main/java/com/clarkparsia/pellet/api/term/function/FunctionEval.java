package com.clarkparsia.pellet.api.term.function;

import com.clarkparsia.pellet.api.term.TermList;
import com.clarkparsia.pellet.api.term.entity.Variable;

/**
 * A function applied to a list of arguments.
 */
public interface FunctionEval extends TermList<FunctionArg>, FunctionArg {

	/**
	 * The function applied; its arguments are this list's elements, in order.
	 */
	Function getFunction();

	/**
	 * This evaluation as a filter condition.
	 */
	FunctionFilter filter();

	/**
	 * This evaluation with its result bound to the variable.
	 */
	FunctionBind bindAs(Variable var);
}
