/*
 * Stand-in for DataKey of the maker's shared library (com.selrobex.common), which cannot be had:
 * a typed key of a DataMap; each key is only equal to itself.
 */
package com.selrobex.common.base;

public final class DataKey<V> {
	private final String mName;

	private DataKey(final String theName) {
		mName = theName;
	}

	public static <V> DataKey<V> create(final String theName) {
		return new DataKey<V>(theName);
	}

	@Override
	public String toString() {
		return mName;
	}
}
