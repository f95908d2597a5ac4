/*
 * Checked exception that carries just a message, so callers must catch or declare it.
 */
package com.clarkparsia.blackout;

public class IllegalRewritingException extends Exception{
	public IllegalRewritingException(String theMsg) {
		super(theMsg);
	}
}
