/*
 * Iterable group of terms of type T that exposes its arguments, a membership test, emptiness and
 * size.
 */
package com.clarkparsia.pellet.api.term;

import java.util.Collection;

public interface TermCollection<T extends Term> extends Iterable<T> {

	Collection<T> getArgs();

	boolean contains(T item);

	boolean isEmpty();

	int size();
}
