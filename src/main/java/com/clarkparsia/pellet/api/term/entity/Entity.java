package com.clarkparsia.pellet.api.term.entity;

import com.clarkparsia.pellet.api.term.function.FunctionArg;

/**
 * A term that names or describes something: a class, property, individual, literal or datatype, or a variable for one.
 */
public interface Entity extends FunctionArg {

	/**
	 * Whether this entity is a variable.
	 */
	boolean isVariable();
}
