package com.clarkparsia.pellet.tableau.branch;

import com.clarkparsia.pellet.api.term.builtins.Types;
import com.clarkparsia.pellet.api.term.entity.Type;
import com.clarkparsia.pellet.api.term.entity.Value;
import com.clarkparsia.pellet.tableau.abox.ABox;
import com.clarkparsia.pellet.tableau.abox.DependencySet;
import com.clarkparsia.pellet.tableau.abox.Node;
import com.clarkparsia.pellet.tableau.completion.CompletionStrategy;

/**
 * The choice, for a neighbour of a node with a qualified maximum, between having the
 * qualification and having its negation.
 */
public class ChooseBranch extends Branch {
	/**
	 * Kept by name and looked up at each try, so the alternative goes to whatever node the graph
	 * holds under that name at that time.
	 */
	private final Value node;

	private final Type c;

	public ChooseBranch(ABox abox, CompletionStrategy strategy, Node node, Type c, DependencySet ds) {
		super(strategy, ds);
		this.node = node.getName();
		this.c = c;
	}

	@Override
	protected int getTryCount() {
		// One alternative for the qualification and one for its negation.
		return 2;
	}

	@Override
	protected void tryBranch(int alternative, DependencySet ds) {
		// Alternative 0 adds the qualification and alternative 1 its negation, both with the
		// dependency set of this try.
		strategy.addType(strategy.getABox().getNode(node), alternative == 0 ? c : Types.negate(c), ds);
	}
}
