/*
 * Stand-in for Options of the maker's shared library (com.selrobex.common), which cannot be had:
 * values set for options; an option that was not set answers its default value.
 */
package com.selrobex.common.base;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Options implements Iterable<Option<Object>> {
	private static final Options EMPTY = new Options(Collections.<Option<?>, Object>emptyMap());

	private final Map<Option<?>, Object> mValues;

	private Options(final Map<Option<?>, Object> theValues) {
		mValues = theValues;
	}

	/**
	 * A new, empty set of options that can be changed.
	 */
	public static Options create() {
		return new Options(new LinkedHashMap<Option<?>, Object>());
	}

	/**
	 * The empty set of options; it cannot be changed.
	 */
	public static Options empty() {
		return EMPTY;
	}

	public static <A> Options of(final Option<A> theOption, final A theValue) {
		return create().set(theOption, theValue);
	}

	public static <A, B> Options of(final Option<A> theOption1, final A theValue1, final Option<B> theOption2, final B theValue2) {
		return of(theOption1, theValue1).set(theOption2, theValue2);
	}

	public static <A, B, C> Options of(final Option<A> theOption1, final A theValue1, final Option<B> theOption2, final B theValue2,
	                                   final Option<C> theOption3, final C theValue3) {
		return of(theOption1, theValue1, theOption2, theValue2).set(theOption3, theValue3);
	}

	/**
	 * The value set for the option, or its default value when none was set.
	 */
	@SuppressWarnings("unchecked")
	public <T> T get(final Option<T> theOption) {
		return mValues.containsKey(theOption) ? (T) mValues.get(theOption) : theOption.getDefaultValue();
	}

	public boolean is(final Option<Boolean> theOption) {
		return Boolean.TRUE.equals(get(theOption));
	}

	/**
	 * Whether a value was set for the option; a default value does not count.
	 */
	public boolean contains(final Option<?> theOption) {
		return mValues.containsKey(theOption);
	}

	public <T> Options set(final Option<T> theOption, final T theValue) {
		mValues.put(theOption, theValue);
		return this;
	}

	public Options copy() {
		return new Options(new LinkedHashMap<Option<?>, Object>(mValues));
	}

	/**
	 * The options that were set.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public Iterator<Option<Object>> iterator() {
		return (Iterator) Collections.unmodifiableSet(mValues.keySet()).iterator();
	}

	@Override
	public boolean equals(final Object theObject) {
		return theObject instanceof Options && mValues.equals(((Options) theObject).mValues);
	}

	@Override
	public int hashCode() {
		return mValues.hashCode();
	}

	@Override
	public String toString() {
		return mValues.toString();
	}
}
