package com.clarkparsia.pellet.tableau.completion.rule;

import com.clarkparsia.pellet.PelletOptions;
import com.clarkparsia.pellet.api.term.builtins.Classes;
import com.clarkparsia.pellet.api.term.builtins.Types;
import com.clarkparsia.pellet.api.term.entity.ClassExpression;
import com.clarkparsia.pellet.api.term.entity.MinCardinalityRestriction;
import com.clarkparsia.pellet.api.term.entity.ObjectNot;
import com.clarkparsia.pellet.api.term.entity.Type;
import com.clarkparsia.pellet.tableau.abox.DependencySet;
import com.clarkparsia.pellet.tableau.abox.Edge;
import com.clarkparsia.pellet.tableau.abox.EdgeList;
import com.clarkparsia.pellet.tableau.abox.IndNode;
import com.clarkparsia.pellet.tableau.abox.Node;
import com.clarkparsia.pellet.tableau.branch.ChooseBranch;
import com.clarkparsia.pellet.tableau.completion.CompletionStrategy;
import com.clarkparsia.pellet.tableau.completion.queue.NodeSelector;
import com.clarkparsia.pellet.tableau.rbox.Role;

import java.util.Iterator;

/**
 * The choose rule is used to handle a special kind of disjunction which is caused
 * by a ObjectMaxCardinality or a ObjectExactCardinality(1) expression.
 */
public class ChooseRule extends AbstractTableauRule {

	/**
	 * Indirect blocking keeps this rule from running on blocked nodes.
	 */
	public ChooseRule(final CompletionStrategy strategy) {
		super(strategy, NodeSelector.CHOOSE, BlockingType.INDIRECT);
	}

	/* (non-Javadoc)
	 * @see com.clarkparsia.pellet.tableau.completion.rule.AbstractTableauRule#apply(com.clarkparsia.pellet.tableau.abox.IndNode)
	 */
	@Override
	public void apply(final IndNode x) {
		// type index 5 holds the normalized max cardinality restrictions
		if(!x.canApply(5))
			return;

		// We do need to check over all cardinality expressions
		for (ClassExpression maxCard : x.getTypes(5)) {
			apply(x, maxCard);
		}
	}

	/**
	 * Choose rule applies as follows:
	 * if (<= n R C)^x and x -R-> y, y':	=> y:C or y:not C
	 * if (= 1 R C)^x and x -R-> y  	=> y:C or y:not C
	 * @param x the node
	 * @param normMax the normalized cardinality expression
	 */
	protected void apply(final IndNode x, final ClassExpression normMax) {
		DependencySet ds = x.getDepends(normMax);

		if( !PelletOptions.MAINTAIN_COMPLETION_QUEUE && ds == null)
			return;

		// Get the inner part of the normalized max card
		final MinCardinalityRestriction max = (MinCardinalityRestriction) ((ObjectNot) normMax).getArg();

		Role r = strategy.getRBox().getRole(max.getProperty());
		Type c = max.getQualification();

		// unqualified max restrictions need no choice
		if( c.equals(Classes.THING) )
		    return;

		EdgeList edges = x.getRNeighborEdges(r);

		for(Iterator<Edge> i = edges.iterator(); i.hasNext();) {
			Edge edge = i.next();

			Node neighbor = edge.getNeighbor(x);

			// A branch is created only when the neighbour has neither C nor not C, so each
			// neighbour is split at most once per qualification.
			if( !neighbor.hasType(c) && !neighbor.hasType(Types.negate(c)) ) {
				ChooseBranch newBranch = new ChooseBranch( strategy.getABox(), strategy, neighbor, c, ds );
				strategy.addBranch(newBranch);
				// The first alternative is tried at once; if it closes the ABox, the rest of the
				// edges are skipped.
				newBranch.tryNext();

				if( strategy.getABox().isClosed() )
					return;
			}
		}
	}


}
