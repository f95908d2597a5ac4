/*
 * Records a choice among the disjuncts of a union for one node. Each alternative index adds the
 * disjunct at that position to the node, with the dependency set given for that try. There are as
 * many alternatives as disjuncts.
 */
package com.clarkparsia.pellet.tableau.branch;

import java.util.List;

import com.clarkparsia.pellet.api.term.entity.ClassExpression;
import com.clarkparsia.pellet.api.term.entity.Value;
import com.clarkparsia.pellet.tableau.abox.DependencySet;
import com.clarkparsia.pellet.tableau.abox.Node;
import com.clarkparsia.pellet.tableau.completion.CompletionStrategy;

/**
 * The choice of one disjunct of a union a node has.
 */
public class DisjunctionBranch extends Branch {
	/**
	 * The node is kept by name and looked up at each try, so the type goes to whatever node the
	 * graph holds under that name at that time.
	 */
	private final Value node;

	/**
	 * Alternative i adds disjuncts.get(i), so the order of this list is the order in which the
	 * disjuncts are tried.
	 */
	private final List<ClassExpression> disjuncts;

	public DisjunctionBranch(CompletionStrategy strategy, Node node, List<ClassExpression> disjuncts, DependencySet ds) {
		super(strategy, ds);
		this.node = node.getName();
		this.disjuncts = disjuncts;
	}

	@Override
	protected int getTryCount() {
		return disjuncts.size();
	}

	@Override
	protected void tryBranch(int alternative, DependencySet ds) {
		strategy.addType(strategy.getABox().getNode(node), disjuncts.get(alternative), ds);
	}
}
