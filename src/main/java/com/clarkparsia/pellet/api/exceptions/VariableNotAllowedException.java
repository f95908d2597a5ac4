package com.clarkparsia.pellet.api.exceptions;

/**
 * Thrown when an axiom holding a variable is added where only ground axioms may be.
 */
public class VariableNotAllowedException extends PelletException {

	/**
	 * Only a message is taken; no cause is carried.
	 */
	public VariableNotAllowedException(String msg) {
		super(msg);
	}
}
