/*
 * Stand-in for DataMap of the maker's shared library (com.selrobex.common), which cannot be had:
 * a map from typed keys to values.
 */
package com.selrobex.common.base;

import java.util.HashMap;
import java.util.Map;

public final class DataMap {
	private final Map<DataKey<?>, Object> mValues = new HashMap<DataKey<?>, Object>();

	private DataMap() {
	}

	public static DataMap of() {
		return new DataMap();
	}

	@SuppressWarnings("unchecked")
	public <V> V get(final DataKey<V> theKey) {
		return (V) mValues.get(theKey);
	}

	public <V> void set(final DataKey<V> theKey, final V theValue) {
		mValues.put(theKey, theValue);
	}

	@SuppressWarnings("unchecked")
	public <V> V remove(final DataKey<V> theKey) {
		return (V) mValues.remove(theKey);
	}
}
