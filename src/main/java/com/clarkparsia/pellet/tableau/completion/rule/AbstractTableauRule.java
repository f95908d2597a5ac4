package com.clarkparsia.pellet.tableau.completion.rule;

import java.util.logging.Logger;

import com.clarkparsia.pellet.tableau.abox.IndNode;
import com.clarkparsia.pellet.tableau.completion.CompletionStrategy;
import com.clarkparsia.pellet.tableau.completion.queue.NodeSelector;

/**
 * A completion rule, applied to one individual node at a time.
 */
public abstract class AbstractTableauRule {
	/**
	 * Which blocked nodes the rule leaves alone: none, or those with a blocked ancestor.
	 */
	public enum BlockingType {
		NONE, INDIRECT
	}

	protected static Logger log = Logger.getLogger(AbstractTableauRule.class.getName());

	protected CompletionStrategy strategy;

	protected NodeSelector nodeSelector;

	protected BlockingType blockingType;

	/**
	 * Subclasses read the strategy, the kind of node and the blocking type from these fields.
	 */
	public AbstractTableauRule(final CompletionStrategy strategy, final NodeSelector nodeSelector, final BlockingType blockingType) {
		this.strategy = strategy;
		this.nodeSelector = nodeSelector;
		this.blockingType = blockingType;
	}

	/**
	 * Works on one individual node per call.
	 */
	public abstract void apply(IndNode node);
}
