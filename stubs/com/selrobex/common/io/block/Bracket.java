/*
 * Stand-in for Bracket of the maker's shared library (com.selrobex.common), which cannot be had:
 * the pair of marks that opens and closes a block.
 */
package com.selrobex.common.io.block;

public enum Bracket {
	CURLY("{", "}");

	private final String mOpen;

	private final String mClose;

	Bracket(final String theOpen, final String theClose) {
		mOpen = theOpen;
		mClose = theClose;
	}

	public String getOpen() {
		return mOpen;
	}

	public String getClose() {
		return mClose;
	}
}
