package com.clarkparsia.pellet.function;

import com.clarkparsia.pellet.api.term.entity.Entity;
import com.clarkparsia.pellet.api.term.function.Function;

/**
 * The implementation of a built-in function.
 */
public interface FunctionImpl {
	/**
	 * The function this implements.
	 */
	Function getFunction();

	/**
	 * The result of the function on the arguments, or null when it has none for them.
	 */
	Entity eval(FunctionArgs args);
}
