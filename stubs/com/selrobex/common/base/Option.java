/*
 * Stand-in for Option of the maker's shared library (com.selrobex.common), which cannot be had:
 * a named option with a default value, the key of Options. Options with the same name are one key.
 */
package com.selrobex.common.base;

public final class Option<T> {
	private final String mName;

	private final T mDefaultValue;

	private Option(final String theName, final T theDefaultValue) {
		mName = theName;
		mDefaultValue = theDefaultValue;
	}

	public static <T> Option<T> create(final String theName) {
		return create(theName, null);
	}

	public static <T> Option<T> create(final String theName, final T theDefaultValue) {
		return new Option<T>(theName, theDefaultValue);
	}

	public String getName() {
		return mName;
	}

	public T getDefaultValue() {
		return mDefaultValue;
	}

	@Override
	public boolean equals(final Object theObject) {
		return theObject instanceof Option && mName.equals(((Option<?>) theObject).mName);
	}

	@Override
	public int hashCode() {
		return mName.hashCode();
	}

	@Override
	public String toString() {
		return mName;
	}
}
