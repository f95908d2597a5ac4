/*
 * Holds edges in the order they were added; only this package adds or removes them, while other
 * code reads them by position or iterates.
 */
package com.clarkparsia.pellet.tableau.abox;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A list of edges.
 */
public class EdgeList implements Iterable<Edge> {
	private final List<Edge> edges = new ArrayList<Edge>();

	void add(Edge edge) {
		edges.add(edge);
	}

	/**
	 * Drops the first occurrence of this very object, since Edge has no equals of its own.
	 */
	boolean remove(Edge edge) {
		return edges.remove(edge);
	}

	public int size() {
		return edges.size();
	}

	public boolean isEmpty() {
		return edges.isEmpty();
	}

	public Edge edgeAt(int i) {
		return edges.get(i);
	}

	@Override
	public Iterator<Edge> iterator() {
		return edges.iterator();
	}

	@Override
	public String toString() {
		return edges.toString();
	}
}
