package com.clarkparsia.pellet.api.exceptions;

/**
 * The root of the library's exceptions. It is unchecked, so it can be thrown from any call.
 */
public class PelletException extends RuntimeException {

	/**
	 * Each constructor passes its arguments straight to RuntimeException, so message and cause
	 * behave as there.
	 */
	public PelletException() {
		super();
	}

	public PelletException(String msg) {
		super(msg);
	}

	public PelletException(String message, Throwable cause) {
		super(message, cause);
	}

	public PelletException(Throwable cause) {
		super(cause);
	}
}
