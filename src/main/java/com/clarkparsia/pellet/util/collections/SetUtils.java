package com.clarkparsia.pellet.util.collections;

import java.util.HashSet;
import java.util.Set;

public class SetUtils {
	private SetUtils() {
	}

	/**
	 * A new set holding the elements of both sets.
	 */
	public static <T> Set<T> union(Set<T> s1, Set<T> s2) {
		// Neither argument is changed. The result is a HashSet and keeps no order.
		Set<T> result = new HashSet<T>( s1 );
		result.addAll( s2 );
		return result;
	}
}
