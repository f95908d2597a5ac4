package com.clarkparsia.pellet.sesame;

import java.util.Iterator;

/**
 * An iterator over the statements of a Sesame model, closed once the reader is done with it.
 */
public class IterationWrapper<T> implements Iterator<T> {
	/**
	 * Every call is passed straight to this iterator.
	 */
	private final Iterator<T> mIterator;

	public IterationWrapper(final Iterator<T> theIterator) {
		mIterator = theIterator;
	}

	@Override
	public boolean hasNext() {
		return mIterator.hasNext();
	}

	@Override
	public T next() {
		return mIterator.next();
	}

	@Override
	public void remove() {
		// Read-only: statements are never removed through this iterator.
		throw new UnsupportedOperationException();
	}

	/**
	 * Nothing is held open by a model's iterator.
	 */
	public void close() {
	}
}
