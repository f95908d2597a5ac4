/*
 * Stand-in for ListComparator of the maker's shared library (com.selrobex.common), which cannot be
 * had: orders lists element by element, a shorter list before the lists it begins.
 */
package com.selrobex.common.util;

import java.util.Comparator;
import java.util.List;

import com.google.common.collect.Ordering;

public final class ListComparator<T> implements Comparator<List<T>> {
	private final Comparator<Iterable<T>> mOrder;

	private ListComparator(final Comparator<Iterable<T>> theOrder) {
		mOrder = theOrder;
	}

	public static <T extends Comparable<? super T>> ListComparator<T> create() {
		return new ListComparator<T>(Ordering.<T>natural().<T>lexicographical());
	}

	@Override
	public int compare(final List<T> theFirst, final List<T> theSecond) {
		return mOrder.compare(theFirst, theSecond);
	}
}
