package com.clarkparsia.pellet.tableau.branch;

import java.util.List;

import com.clarkparsia.pellet.api.term.entity.Value;
import com.clarkparsia.pellet.tableau.abox.DefaultABox;
import com.clarkparsia.pellet.tableau.abox.DependencySet;
import com.clarkparsia.pellet.tableau.completion.CompletionStrategy;

/**
 * The choice of two neighbours to merge for a node with more neighbours than its maximum allows.
 */
public class MaxBranch extends Branch {
	/**
	 * Each entry holds two names: the node to merge, then the node it is merged into.
	 */
	private final List<Value[]> pairs;

	/**
	 * @param pairs the names of the nodes of each pair, the one to merge first
	 */
	public MaxBranch(CompletionStrategy strategy, List<Value[]> pairs, DependencySet ds) {
		super(strategy, ds);
		this.pairs = pairs;
	}

	@Override
	protected int getTryCount() {
		return pairs.size();
	}

	@Override
	protected void tryBranch(int alternative, DependencySet ds) {
		DefaultABox abox = strategy.getABox();
		Value[] pair = pairs.get(alternative);
		// Pair element 0 is merged into element 1; the nodes are looked up by name because earlier
		// tries may have been undone.
		strategy.mergeTo(abox.getNode(pair[0]), abox.getNode(pair[1]), ds);
	}
}
