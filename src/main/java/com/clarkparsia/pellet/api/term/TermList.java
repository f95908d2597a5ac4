/*
 * Ordered term collection that returns its arguments as a List and gives positional access to the
 * first, last and n-th term.
 */
package com.clarkparsia.pellet.api.term;

import java.util.List;

public interface TermList<T extends Term> extends TermCollection<T> {

	List<T> getArgs();

	T getFirst();

	T getLast();

	T get(int n);
}
