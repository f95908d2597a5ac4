/*
 * Filters a node sequence lazily, keeping the next match in a field so hasNext needs no search;
 * next hands it out and then searches again.
 */
package com.clarkparsia.pellet.tableau.abox;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates over the individual nodes of a completion graph that are neither merged nor pruned,
 * anonymous ones included.
 */
public class IndividualIterator implements Iterator<IndNode> {
	private final Iterator<Node> nodes;

	private IndNode next;

	IndividualIterator(Iterable<Node> nodes) {
		this.nodes = nodes.iterator();
		// Looks ahead at once so hasNext is right before the first call to next.
		findNext();
	}

	private void findNext() {
		// Null marks the end; it stays null once the source runs out.
		next = null;
		while (next == null && nodes.hasNext()) {
			Node node = nodes.next();
			if (node instanceof IndNode && !node.isMerged() && !node.isPruned()) {
				next = (IndNode) node;
			}
		}
	}

	@Override
	public boolean hasNext() {
		return next != null;
	}

	@Override
	public IndNode next() {
		if (next == null) {
			throw new NoSuchElementException();
		}
		IndNode result = next;
		findNext();
		return result;
	}

	@Override
	public void remove() {
		throw new UnsupportedOperationException();
	}
}
