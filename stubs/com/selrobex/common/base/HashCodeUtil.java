/*
 * Stand-in for HashCodeUtil of the maker's shared library (com.selrobex.common), which cannot be had:
 * builds a hash code one field at a time from a seed.
 */
package com.selrobex.common.base;

public final class HashCodeUtil {
	private static final int PRIME = 37;

	private HashCodeUtil() {
	}

	public static int hash(final int theSeed, final Object theObject) {
		return PRIME * theSeed + (theObject == null ? 0 : theObject.hashCode());
	}

	public static int hash(final int theSeed, final boolean theValue) {
		return PRIME * theSeed + (theValue ? 1 : 0);
	}
}
