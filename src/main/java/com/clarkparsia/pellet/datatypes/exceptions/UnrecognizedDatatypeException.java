package com.clarkparsia.pellet.datatypes.exceptions;

import com.clarkparsia.pellet.api.exceptions.PelletException;

/**
 * Thrown for a literal whose datatype the datatype reasoner does not know.
 */
public class UnrecognizedDatatypeException extends PelletException {

	/**
	 * Carries only a message, with no underlying cause.
	 */
	public UnrecognizedDatatypeException(String msg) {
		super(msg);
	}
}
