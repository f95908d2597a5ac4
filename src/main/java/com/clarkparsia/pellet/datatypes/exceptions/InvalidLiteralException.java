package com.clarkparsia.pellet.datatypes.exceptions;

import com.clarkparsia.pellet.api.exceptions.PelletException;

/**
 * Thrown for a literal whose lexical form is not one of its datatype's.
 */
public class InvalidLiteralException extends PelletException {

	public InvalidLiteralException(String msg) {
		super(msg);
	}

	/**
	 * Keeps the underlying parse failure as the cause, so its message is not lost.
	 */
	public InvalidLiteralException(String message, Throwable cause) {
		super(message, cause);
	}
}
