package com.clarkparsia.blackout;

/**
 * <p>
 *     Exception thrown to indicate that rewriting has failed due to a syntactically wrong/invalid query.
 * </p>
 */
public class InvalidQueryException extends Exception {

	/**
	 * Callers supply the message.
	 */
	public InvalidQueryException(String theMsg) {
		super(theMsg);
	}

	/**
	 * Uses a generic message when none is given.
	 */
	public InvalidQueryException() { super("Invalid query."); }
}
