package com.clarkparsia.pellet.util.collections;

import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A set kept in an array list, for small sets: elements keep the order they were added in.
 */
public class ArraySet<T> extends AbstractSet<T> {
	private final List<T> elements = new ArrayList<T>();

	@Override
	public boolean add(T e) {
		// A linear scan per add. A duplicate returns false and leaves the set unchanged.
		return !elements.contains( e ) && elements.add( e );
	}

	@Override
	public Iterator<T> iterator() {
		return elements.iterator();
	}

	@Override
	public int size() {
		return elements.size();
	}
}
