package com.clarkparsia.pellet.tableau.abox;

import java.util.ArrayList;
import java.util.List;

import com.clarkparsia.pellet.api.term.entity.ClassExpression;
import com.clarkparsia.pellet.api.term.entity.DataAll;
import com.clarkparsia.pellet.api.term.entity.DataMin;
import com.clarkparsia.pellet.api.term.entity.Individual;
import com.clarkparsia.pellet.api.term.entity.ObjectAll;
import com.clarkparsia.pellet.api.term.entity.ObjectAnd;
import com.clarkparsia.pellet.api.term.entity.ObjectMin;
import com.clarkparsia.pellet.api.term.entity.ObjectNot;
import com.clarkparsia.pellet.api.term.entity.ObjectOneOf;
import com.clarkparsia.pellet.api.term.entity.Type;
import com.clarkparsia.pellet.tableau.rbox.Role;

/**
 * An individual node: a named individual, or an element the completion graph needs to satisfy
 * its restrictions. Its class expressions are kept in normal form, sorted into lists by kind.
 */
public class IndNode extends Node {
	/**
	 * One list for each kind constant of Node, ATOM to NOM (0 to 6); the count must stay equal to
	 * the number of kinds.
	 */
	@SuppressWarnings("unchecked")
	private final List<ClassExpression>[] types = new List[] { new ArrayList<ClassExpression>(), new ArrayList<ClassExpression>(),
			new ArrayList<ClassExpression>(), new ArrayList<ClassExpression>(), new ArrayList<ClassExpression>(),
			new ArrayList<ClassExpression>(), new ArrayList<ClassExpression>() };

	final EdgeList outEdges = new EdgeList();

	final EdgeList inEdges = new EdgeList();

	/**
	 * The node whose restriction made this one, null for a root node.
	 */
	IndNode parent;

	boolean root;

	IndNode(DefaultABox abox, Individual name, boolean root) {
		super(abox, name);
		this.root = root;
	}

	@Override
	public Individual getName() {
		return (Individual) super.getName();
	}

	@Override
	public boolean isLiteral() {
		return false;
	}

	@Override
	public boolean isRootNominal() {
		return root;
	}

	/**
	 * Whether the node can be blocked: it was made for a restriction and is not a nominal.
	 */
	public boolean isBlockable() {
		return !root;
	}

	/**
	 * Makes the node a nominal, when a named individual is merged into it.
	 */
	public void setRoot() {
		if (!root) {
			root = true;
			// The trail entry clears the flag again when the graph is undone to before this
			// change.
			abox.trail(() -> root = false);
			abox.changed(this);
		}
	}

	public IndNode getParent() {
		return parent;
	}

	@Override
	public IndNode getSame() {
		return (IndNode) super.getSame();
	}

	/**
	 * The live list of the types of one kind: ATOM for named classes and their negations, OR for
	 * negated intersections, SOME for negated universals, ALL, MIN, MAX for negated minimums and
	 * NOM for nominals and their negations.
	 */
	public List<ClassExpression> getTypes(int type) {
		return types[type];
	}

	/**
	 * Whether there are types of the kind to apply a rule to.
	 */
	public boolean canApply(int type) {
		return !types[type].isEmpty();
	}

	/**
	 * Intersections get -1 and no list, since they are split rather than expanded.
	 */
	@Override
	protected void index(Type c) {
		int i = typeIndex(c);
		if (i >= 0) {
			types[i].add((ClassExpression) c);
		}
	}

	@Override
	void removeType(Type c) {
		// The label entry goes first, then the kind list; List.remove drops only the first equal
		// entry.
		super.removeType(c);
		int i = typeIndex(c);
		if (i >= 0) {
			types[i].remove(c);
		}
	}

	/**
	 * The kind of a class expression in normal form, -1 for an intersection, which is split.
	 */
	static int typeIndex(Type c) {
		// A negation is sorted by its argument: not-and is OR, not-all is SOME, not-min is MAX.
		if (c instanceof ObjectAnd) {
			return -1;
		}
		if (c instanceof ObjectNot) {
			ClassExpression arg = ((ObjectNot) c).getArg();
			if (arg instanceof ObjectAnd) {
				return OR;
			}
			if (arg instanceof ObjectAll || arg instanceof DataAll) {
				return SOME;
			}
			if (arg instanceof ObjectMin || arg instanceof DataMin) {
				return MAX;
			}
			// A negated nominal goes to NOM with the nominals, and any other negation to ATOM.
			return arg instanceof ObjectOneOf ? NOM : ATOM;
		}
		if (c instanceof ObjectAll || c instanceof DataAll) {
			return ALL;
		}
		if (c instanceof ObjectMin || c instanceof DataMin) {
			return MIN;
		}
		return c instanceof ObjectOneOf ? NOM : ATOM;
	}

	public EdgeList getOutEdges() {
		return outEdges;
	}

	public EdgeList getInEdges() {
		return inEdges;
	}

	/**
	 * The edges to the nodes this one is related to by the role or a sub-role: its out-edges, and
	 * its in-edges by roles whose inverse is a sub-role.
	 */
	public EdgeList getRNeighborEdges(Role r) {
		// A new list on each call, so changing it leaves the node's edges as they are.
		EdgeList result = new EdgeList();
		for (Edge edge : outEdges) {
			if (edge.getRole().isSubRoleOf(r)) {
				result.add(edge);
			}
		}
		// Only object roles have inverses, so for data roles the in-edges are not searched.
		if (r.isObjectRole()) {
			Role inv = r.getInverse();
			for (Edge edge : inEdges) {
				if (edge.getRole().isSubRoleOf(inv)) {
					result.add(edge);
				}
			}
		}
		return result;
	}

	public boolean isDifferent(IndNode other) {
		// Both ends go through their representatives, since differences are kept on the
		// representative and keyed by its name.
		return getSame().differents.containsKey(other.getSame().getName());
	}

	public DependencySet getDifferenceDependency(IndNode other) {
		// Null when the two nodes are not different.
		return getSame().differents.get(other.getSame().getName());
	}

	public boolean isSame(IndNode other) {
		return getSame() == other.getSame();
	}
}
