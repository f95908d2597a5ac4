/*
 * Stand-in for Pair of the maker's shared library (com.selrobex.common), which cannot be had:
 * an immutable pair of values, equal when both values are equal.
 */
package com.selrobex.common.base;

import com.google.common.base.Objects;

public final class Pair<A, B> {
	public final A first;

	public final B second;

	private Pair(final A theFirst, final B theSecond) {
		first = theFirst;
		second = theSecond;
	}

	public static <A, B> Pair<A, B> create(final A theFirst, final B theSecond) {
		return new Pair<A, B>(theFirst, theSecond);
	}

	@Override
	public boolean equals(final Object theObject) {
		if (!(theObject instanceof Pair)) {
			return false;
		}
		final Pair<?, ?> aPair = (Pair<?, ?>) theObject;
		return Objects.equal(first, aPair.first) && Objects.equal(second, aPair.second);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(first, second);
	}

	@Override
	public String toString() {
		return "(" + first + ", " + second + ")";
	}
}
