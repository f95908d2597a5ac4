/*
 * The top is the list's last element, so push and pop each touch only the end.
 */
package com.clarkparsia.pellet.util.collections;

import java.util.ArrayList;
import java.util.List;

/**
 * A stack kept in an array list.
 */
public class ArrayStack<T> implements Stack<T> {
	private final List<T> elements = new ArrayList<T>();

	public void push(T e) {
		elements.add( e );
	}

	public T pop() {
		// Empty gives null, not an exception.
		return elements.isEmpty() ? null : elements.remove( elements.size() - 1 );
	}
}
