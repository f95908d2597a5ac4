/*
 * A node of HierarchyImpl: a set of equivalent elements with one representative, identity sets of
 * direct subs and supers, and a per-node data map. addSub and removeSub update both sides of a
 * link, and addElement and removeElement keep the owning hierarchy's element map in step. Data set
 * or removed with a direction is also applied to each node the node iterator reaches that way.
 */
package com.clarkparsia.pellet.hierarchy.impl;

import com.clarkparsia.pellet.hierarchy.Direction;
import com.clarkparsia.pellet.hierarchy.Hierarchy;
import com.clarkparsia.pellet.hierarchy.HierarchyIterator;
import com.clarkparsia.pellet.hierarchy.HierarchyNode;
import com.clarkparsia.pellet.hierarchy.HierarchyUtils;
import com.selrobex.common.base.DataKey;
import com.selrobex.common.base.DataMap;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public class HierarchyNodeImpl<T> implements HierarchyNode<T> {

	/**
	 * Representative element; null for nodes from createImmutableNode, which is what isEmpty
	 * tests.
	 */
	private T element;

	/**
	 * Starts as an immutable singleton or empty set and becomes a mutable HashSet on the first
	 * addElement.
	 */
	private Set<T> elements;

	private HierarchyImpl<T> hierarchy;

	private Set<HierarchyNode<T>> subs;

	private Set<HierarchyNode<T>> supers;

	private DataMap dataMap;

	private HierarchyNodeImpl(HierarchyImpl<T> hierarchy, T element, Set<HierarchyNode<T>> subs, Set<HierarchyNode<T>> supers) {
		this.element = element;
		this.elements = element == null ? ImmutableSet.<T>of() : ImmutableSet.of(element);

		this.hierarchy = hierarchy;
		this.subs = subs;
		this.supers = supers;

		dataMap = DataMap.of();
	}

	static <T> HierarchyNode<T> createTop(HierarchyImpl<T> hierarchy, T element) {
		// Top gets an immutable empty super set and bottom an immutable empty sub set, so linking
		// anything above top or below bottom throws UnsupportedOperationException.
		return new HierarchyNodeImpl<T>(hierarchy, element, Sets.<HierarchyNode<T>>newIdentityHashSet(), ImmutableSet.<HierarchyNode<T>>of());
	}

	static <T> HierarchyNode<T> createBottom(HierarchyImpl<T> hierarchy, T element) {
		return new HierarchyNodeImpl<T>(hierarchy, element, ImmutableSet.<HierarchyNode<T>>of(), Sets.<HierarchyNode<T>>newIdentityHashSet());
	}

	static <T> HierarchyNode<T> createNode(HierarchyImpl<T> hierarchy, T element) {
		return new HierarchyNodeImpl<T>(hierarchy, element, Sets.<HierarchyNode<T>>newIdentityHashSet(), Sets.<HierarchyNode<T>>newIdentityHashSet());
	}

	static <T> HierarchyNode<T> createImmutableNode(HierarchyImpl<T> hierarchy, Iterable<HierarchyNode<T>> subs, Iterable<HierarchyNode<T>> supers) {
		// Both link sets are immutable copies, so this node can't gain or lose links and addSub or
		// removeSub on it throws.
		return new HierarchyNodeImpl<T>(hierarchy, null, ImmutableSet.copyOf(subs), ImmutableSet.copyOf(supers));
	}

	@Override
	public boolean addElement(T element) {
		if (elements.contains(element)) {
			return false;
		}

		// Throws IllegalArgumentException if the element already belongs to any node; the
		// hierarchy's node count is not changed.
		Preconditions.checkArgument(!hierarchy.contains(element), "Element already exists: %s", element);

		// Sets of size 0 or 1 may still be immutable, so they are copied into a HashSet before
		// adding.
		if (elements.size() <= 1) {
			elements = Sets.newHashSet(elements);
		}

		elements.add(element);

		hierarchy.nodes.put(element, this);

		return true;
	}

	@Override
	public boolean removeElement(T element) {
		if (!elements.contains(element)) {
			return false;
		}

		if (elements.size() == 1) {
			elements = ImmutableSet.of();
		}
		else {
			elements.remove(element);
			// If the representative was removed, another remaining element takes its place;
			// removing the last element empties the set but keeps the representative.
			if (!elements.contains(this.element)) {
				this.element = elements.iterator().next();
			}
		}

		hierarchy.nodes.remove(element);

		return true;
	}

	@Override
	public HierarchyIterator<T> nodeIterator() {
		return HierarchyIterator.create(this);
	}

	@Override
	public Iterator<T> iterator() {
		return elements.iterator();
	}

	@Override
	public boolean addSub(HierarchyNode<T> sub) {
		// The cast requires every sub to be a HierarchyNodeImpl; the super link is added only when
		// the sub link was new, keeping both directions in step.
		if (subs.add(sub)) {
			((HierarchyNodeImpl)sub).supers.add(this);
			return true;
		}

		return false;
	}

	@Override
	public boolean removeSub(HierarchyNode<T> sub) {
		if (subs.remove(sub)) {
			((HierarchyNodeImpl)sub).supers.remove(this);
			return true;
		}

		return false;
	}

	@Override
	public <V> V getData(DataKey<V> key) {
		return dataMap.get(key);
	}

	@Override
	public DataMap getDataMap() {
		return dataMap;
	}

	@Override
	public T getElement() {
		return element;
	}

	@Override
	public Set<T> getElements() {
		return elements;
	}

	@Override
	public Hierarchy<T> getHierarchy() {
		return hierarchy;
	}

	@Override
	public Collection<HierarchyNode<T>> getSubs() {
		return subs;
	}

	@Override
	public Collection<HierarchyNode<T>> getSupers() {
		return supers;
	}

	@Override
	public boolean isEmpty() {
		return element == null;
	}

	@Override
	public boolean isBottom() {
		return hierarchy.getBottom() == this;
	}

	@Override
	public boolean isTop() {
		return hierarchy.getTop() == this;
	}

	@Override
	public boolean isAboveBottom() {
		// Looks only at direct subs, not at deeper descendants.
		return subs.contains(hierarchy.getBottom());
	}

	@Override
	public boolean isBelowTop() {
		return supers.contains(hierarchy.getTop());
	}

	@Override
	public <V> V removeData(DataKey<V> key) {
		return dataMap.remove(key);
	}

	@Override
	public <V> void removeData(DataKey<V> key, Direction propogate) {
		dataMap.remove(key);

		// The node itself is updated first, then each node reached in the given direction, start
		// excluded, gets the non-propagating call.
		if (propogate != Direction.NONE) {
			Iterator<HierarchyNode<T>> propagated = nodeIterator().excludeBegin().direction(propogate).build();
			while (propagated.hasNext()) {
				propagated.next().removeData(key);
			}
		}
	}

	@Override
	public <V> void setData(DataKey<V> key, V value) {
		dataMap.set(key, value);
	}

	@Override
	public <V> void setData(DataKey<V> key, V value, Direction propogate) {
		dataMap.set(key, value);

		if (propogate != Direction.NONE) {
			Iterator<HierarchyNode<T>> propagated = nodeIterator().excludeBegin().direction(propogate).build();
			while (propagated.hasNext()) {
				propagated.next().setData(key, value);
			}
		}
	}

	void diconnect() {
		// Removing through the iterator lets the other side's set be changed while this one is
		// walked.
		for (Iterator<HierarchyNode<T>> subIterator = subs.iterator(); subIterator.hasNext();) {
			HierarchyNodeImpl<T> sub = (HierarchyNodeImpl) subIterator.next();
			subIterator.remove();
			sub.supers.remove(this);
		}

		for (Iterator<HierarchyNode<T>> supIterator = supers.iterator(); supIterator.hasNext();) {
			HierarchyNodeImpl<T> sup = (HierarchyNodeImpl)supIterator.next();
			supIterator.remove();
			sup.subs.remove(this);
		}
	}

	@Override
	public void print() {
		HierarchyUtils.printHierarchy(this, System.out);
	}

	@Override
	public String toString() {
		return elements.toString();
	}
}
