package com.clarkparsia.pellet.tableau.abox;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import com.clarkparsia.pellet.api.term.builtins.Classes;
import com.clarkparsia.pellet.api.term.builtins.Types;
import com.clarkparsia.pellet.api.term.entity.ObjectNot;
import com.clarkparsia.pellet.api.term.entity.Type;
import com.clarkparsia.pellet.api.term.entity.Value;

/**
 * A node of the completion graph: an individual or a literal, with the types it has and why it
 * has them. A node merged into another stands for the same element, which {@link #getSame()}
 * gives.
 */
public abstract class Node {
	/**
	 * These values index the kind lists of IndNode and must stay 0 to 6.
	 */
	public static final int ATOM = 0, OR = 1, SOME = 2, ALL = 3, MIN = 4, MAX = 5, NOM = 6;

	protected final DefaultABox abox;

	private final Value name;

	/**
	 * A linked map, so types come back in the order they were added.
	 */
	protected final Map<Type, DependencySet> depends = new LinkedHashMap<Type, DependencySet>();

	/**
	 * The types the completion strategy has already expanded.
	 */
	final Set<Type> expanded = new HashSet<Type>();

	/**
	 * The nodes this one is different from, by name, and why.
	 */
	final Map<Value, DependencySet> differents = new HashMap<Value, DependencySet>();

	Node mergedTo;

	DependencySet mergeDepends = DependencySet.INDEPENDENT;

	boolean pruned;

	protected Node(DefaultABox abox, Value name) {
		this.abox = abox;
		this.name = name;
	}

	public Value getName() {
		return name;
	}

	/**
	 * The term this node stands for: the literal of a literal node with a value; null for others.
	 */
	public Value getTerm() {
		return null;
	}

	public abstract boolean isLiteral();

	/**
	 * Whether this is the node of a named individual, or merged with one.
	 */
	public boolean isRootNominal() {
		return false;
	}

	public boolean hasType(Type c) {
		return depends.containsKey(c);
	}

	/**
	 * Why the node has the type, null if it has not.
	 */
	public DependencySet getDepends(Type c) {
		return depends.get(c);
	}

	public Set<Type> getTypes() {
		return Collections.unmodifiableSet(depends.keySet());
	}

	/**
	 * Adds the type to the label as it is, and records a clash if the label then holds both the
	 * type and its negation, or bottom.
	 */
	public void addType(Type c, DependencySet ds, boolean doExplanation) {
		// The first dependency set is kept; a later derivation of the same type, even with other
		// branches, changes nothing.
		if (depends.containsKey(c)) {
			return;
		}
		depends.put(c, ds);
		index(c);
		// The trail entry removes the type again when the graph is undone to before this change.
		abox.trail(() -> removeType(c));
		abox.changed(this);

		// Bottom, or the negation of Thing, clashes alone, so no negation needs to be looked up.
		if (Types.isBottom(c) || c instanceof ObjectNot && ((ObjectNot) c).getArg().equals(Classes.THING)) {
			abox.setClash(new Clash(this, ds, "bottom"));
			return;
		}
		DependencySet negDS = depends.get(Types.negate(c));
		if (negDS != null) {
			// The clash rests on both the new type and its negation.
			abox.setClash(new Clash(this, ds.union(negDS, doExplanation), "clash on " + c));
		}
	}

	/**
	 * Records the type in the index lists of the node's kind.
	 */
	protected void index(Type c) {
	}

	/**
	 * Removes the type from the label.
	 */
	void removeType(Type c) {
		depends.remove(c);
		abox.changed(this);
	}

	/**
	 * Marks the type as expanded by the completion strategy; false if it was already.
	 */
	public boolean markExpanded(Type c) {
		// No trail entry when the type was already marked, so an undo removes only what this call
		// added.
		if (!expanded.add(c)) {
			return false;
		}
		abox.trail(() -> {
			expanded.remove(c);
			abox.changed(this);
		});
		return true;
	}

	/**
	 * The nodes this one is different from, by name, and why.
	 */
	public Map<Value, DependencySet> getDifferents() {
		return Collections.unmodifiableMap(differents);
	}

	public boolean isPruned() {
		return pruned;
	}

	public boolean isMerged() {
		return mergedTo != null;
	}

	/**
	 * The node this one is merged into, through every merge; the node itself if it is not merged.
	 */
	public Node getSame() {
		Node node = this;
		// Follows every merge in turn: a merged into b and b into c gives c.
		while (node.mergedTo != null) {
			node = node.mergedTo;
		}
		return node;
	}

	/**
	 * Why this node is merged into another: the last merge, or all merges up to its
	 * representative.
	 */
	public DependencySet getMergeDependency(boolean all) {
		if (!all || mergedTo == null) {
			return mergeDepends;
		}
		// Gathers every merge on the way to the representative, through recursion along the chain.
		return mergeDepends.union(mergedTo.getMergeDependency(true), abox.doExplanation());
	}

	@Override
	public String toString() {
		return String.valueOf(name);
	}
}
