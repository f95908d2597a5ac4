/*
 * Stand-in for Bool of the maker's shared library (com.selrobex.common), which cannot be had:
 * a three-valued truth value.
 */
package com.selrobex.common.base;

public enum Bool {
	TRUE, FALSE, UNKNOWN;

	public static Bool valueOf(final boolean theValue) {
		return theValue ? TRUE : FALSE;
	}

	public boolean isTrue() {
		return this == TRUE;
	}

	public boolean isFalse() {
		return this == FALSE;
	}

	public boolean isKnown() {
		return this != UNKNOWN;
	}

	/**
	 * FALSE if either is FALSE, TRUE if both are TRUE, else UNKNOWN.
	 */
	public Bool and(final Bool theOther) {
		if (isFalse() || theOther.isFalse()) {
			return FALSE;
		}
		return isTrue() && theOther.isTrue() ? TRUE : UNKNOWN;
	}
}
