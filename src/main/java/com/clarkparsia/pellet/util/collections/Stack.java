package com.clarkparsia.pellet.util.collections;

/**
 * A last-in first-out stack.
 */
public interface Stack<T> {
	/**
	 * A pushed null pops as null, just like an empty stack.
	 */
	void push(T e);

	/**
	 * Removes and returns the element on top, or null when the stack is empty.
	 */
	T pop();
}
