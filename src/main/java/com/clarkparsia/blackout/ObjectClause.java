/*
 * Clause that also exposes an associated object of type T through original.
 */
package com.clarkparsia.blackout;

public interface ObjectClause<T> extends Clause {
	T original();
}
