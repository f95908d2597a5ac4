/*
 * Stand-in for StardogException of the database server, which cannot be had: the checked
 * exception of its API.
 */
package com.selrobex.stardog;

public class StardogException extends Exception {
	public StardogException(final String theMessage) {
		super(theMessage);
	}

	public StardogException(final String theMessage, final Throwable theCause) {
		super(theMessage, theCause);
	}

	public StardogException(final Throwable theCause) {
		super(theCause);
	}
}
