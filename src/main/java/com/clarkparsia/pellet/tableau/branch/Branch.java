package com.clarkparsia.pellet.tableau.branch;

import com.clarkparsia.pellet.tableau.abox.DependencySet;
import com.clarkparsia.pellet.tableau.completion.CompletionStrategy;

/**
 * A choice between alternatives in the completion graph. An alternative that leads to a clash is
 * undone by undoing the changes of the graph since the choice; nodes are found again by name. An
 * alternative other than the last depends on the branch; the last one depends on why the others
 * failed.
 */
public abstract class Branch {
	protected final CompletionStrategy strategy;

	/**
	 * Why the choice has to be made.
	 */
	protected final DependencySet termDepends;

	private int branchIndex = -1;

	private int trailSize;

	private int tried;

	/**
	 * Why the alternatives tried so far failed.
	 */
	private DependencySet failures = DependencySet.INDEPENDENT;

	protected Branch(CompletionStrategy strategy, DependencySet termDepends) {
		this.strategy = strategy;
		this.termDepends = termDepends;
	}

	public int getBranchIndex() {
		return branchIndex;
	}

	/**
	 * Called by the strategy when it takes the branch: the branch gets its index and the point of
	 * the graph's changes to undo to.
	 */
	public void setBranchIndex(int branchIndex, int trailSize) {
		this.branchIndex = branchIndex;
		this.trailSize = trailSize;
	}

	public int getTrailSize() {
		return trailSize;
	}

	public boolean hasNext() {
		return tried < getTryCount();
	}

	public void addFailure(DependencySet clash) {
		// Failures always keep their axioms, whether or not explanations are wanted.
		failures = failures.union(clash, true);
	}

	/**
	 * Why the choice fails when every alternative has failed.
	 */
	public DependencySet getCombinedFailure() {
		// This branch is removed since the failures came from its own choices; why the choice was
		// needed is added instead.
		return failures.remove(branchIndex).union(termDepends, true);
	}

	/**
	 * Tries the next alternative on the current graph.
	 */
	public void tryNext() {
		// Every alternative but the last depends on this branch, so a clash in it comes back here;
		// the last depends on why the others failed, with this branch itself removed.
		DependencySet ds = tried < getTryCount() - 1
			? termDepends.union(DependencySet.create(branchIndex), strategy.doExplanation())
			: termDepends.union(failures.remove(branchIndex), strategy.doExplanation());
		// tried counts the alternatives started; it is passed before it goes up, so the first
		// alternative is 0.
		tryBranch(tried++, ds);
	}

	protected abstract int getTryCount();

	protected abstract void tryBranch(int alternative, DependencySet ds);
}
