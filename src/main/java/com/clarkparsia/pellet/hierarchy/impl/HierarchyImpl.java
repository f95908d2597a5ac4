/*
 * Keeps a hierarchy of nodes between a fixed top and bottom node, where each node holds equivalent
 * elements and a map sends every registered element to its node. New nodes are wired under top or
 * given supers and above bottom or given subs, and any direct link the new node now bridges is
 * dropped. Equivalences add elements to an existing node or pass several nodes to
 * HierarchyUtils.merge. The size field counts nodes, top and bottom included, not elements.
 */
package com.clarkparsia.pellet.hierarchy.impl;

import com.clarkparsia.pellet.hierarchy.Hierarchy;
import com.clarkparsia.pellet.hierarchy.HierarchyNode;
import com.clarkparsia.pellet.hierarchy.HierarchyUtils;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicates;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterators;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HierarchyImpl<T> implements Hierarchy<T> {

	/**
	 * Also written by HierarchyNodeImpl.addElement and removeElement, so every element of a node
	 * stays a key here.
	 */
	protected Map<T, HierarchyNode<T>> nodes;

	private int size;

	private HierarchyNode<T> top;

	private HierarchyNode<T> bottom;

	public HierarchyImpl(T top, T bottom) {
		this.top = HierarchyNodeImpl.createTop(this, top);
		this.bottom = HierarchyNodeImpl.createBottom(this, bottom);

		this.top.addSub(this.bottom);

		nodes = Maps.newHashMap();
		nodes.put(top, this.top);
		nodes.put(bottom, this.bottom);

		size = 2;
	}

	@Override
	public boolean add(T element) {
		int oldSize = size();
		addNode(element);

		// True only when addNode created a node; a known element leaves size as it was.
		return size() != oldSize;
	}

	protected HierarchyNode<T> addNode(T element) {
		HierarchyNode<T> node = nodes.get(element);

		if (node == null) {
			node = HierarchyNodeImpl.createNode(this, element);
			nodes.put(element, node);

			// Example: on a fresh hierarchy top -> bottom, adding X gives top -> X -> bottom;
			// top's direct link to bottom is dropped because bottom is now reached through X.
			top.addSub(node);
			top.removeSub(bottom);

			node.addSub(bottom);

			size++;
		}

		return node;
	}

	@Override
	public boolean addEquivalent(T element, T newElement) {
		// Neither element known creates a node for element and adds newElement to it; one known
		// adds the other to that node; both in one node returns false; both in different nodes
		// merges them.
		HierarchyNode<T> node1 = get(element);
		HierarchyNode<T> node2 = get(newElement);

		if (node1 == null) {
			if (node2 == null) {
				addNode(element).addElement(newElement);
			}
			else {
				node2.addElement(element);
			}
		}
		else if (node2 == null) {
			node1.addElement(newElement);
		}
		else {
			if (node1 == node2) {
				return false;
			}

			HierarchyUtils.merge(this, ImmutableList.of(node1, node2));
		}


		return true;
	}

	@Override
	public boolean addEquivalent(Iterable<T> elements) {
		List<T> newElements = Lists.newArrayList();
		// This local list shadows the nodes field for the rest of the method and holds each
		// distinct existing node once, in the order seen.
		List<HierarchyNode<T>> nodes = Lists.newArrayList();
		for (T element : elements) {
			HierarchyNode<T> node = get(element);
			if (node == null) {
				newElements.add(element);
			}
			else if (!nodes.contains(node)) {
				nodes.add(node);
			}
		}

		// Example: for {a, b, c} where a and b share a node and c is new, nodesSize is 1, so c
		// joins that node and the method returns true.
		int nodesSize = nodes.size();
		HierarchyNode<T> node = null;
		if (nodesSize == 0) {
			if (newElements.isEmpty()) {
				return false; // nothing to do
			}

			node = addNode(newElements.get(0));
		}
		else if (nodesSize == 1) {
			node = nodes.get(0);
		}
		else {
			node = HierarchyUtils.merge(this, nodes);
		}

		for (T newElement : newElements) {
			node.addElement(newElement);
		}

		return nodesSize != 1 || newElements.size() > 0; // false only if all elements already belong to a single node
	}

	@Override
	public boolean addSubNodeOf(T sub, T sup) {
		// getExisting throws IllegalArgumentException for an unknown element, so both must have
		// been added first.
		HierarchyNode<T> parent = getExisting(sup);
		HierarchyNode<T> child = getExisting(sub);

		return parent.addSub(child);
	}

	@Override
	public boolean removeSubNodeOf(T sub, T sup) {
		HierarchyNode<T> parent = get(sup);
		HierarchyNode<T> child = get(sub);

		return parent.removeSub(child);
	}

	@Override
	public boolean contains(T element) {
		return nodes.containsKey(element);
	}

	@Override
	public HierarchyNode<T> get(T element) {
		return nodes.get(element);
	}

	protected HierarchyNode<T> getExisting(T element) {
		HierarchyNode<T> node = nodes.get(element);

		Preconditions.checkArgument(node != null, "Element does not exist: %s", element);

		return node;
	}

	@Override
	public HierarchyNode<T> getBottom() {
		return bottom;
	}

	@Override
	public Set<T> getEquivalents(T element) {
		HierarchyNode<T> node = get(element);
		// Unknown elements give an empty set rather than null, as in the four sub and super
		// queries below.
		return node == null ? ImmutableSet.<T>of() : node.getElements();
	}

	@Override
	public Iterable<HierarchyNode<T>> getSubs(T element) {
		HierarchyNode<T> node = get(element);
		return node == null ? ImmutableSet.<HierarchyNode<T>>of() : node.nodeIterator().excludeBegin().buildIterable();
	}

	@Override
	public Iterable<HierarchyNode<T>> getDirectSubs(T element) {
		HierarchyNode<T> node = get(element);
		return node == null ? ImmutableSet.<HierarchyNode<T>>of() : node.getSubs();
	}

	@Override
	public Iterable<HierarchyNode<T>> getSupers(T element) {
		HierarchyNode<T> node = get(element);
		return node == null ? ImmutableSet.<HierarchyNode<T>>of() : node.nodeIterator().bottomUp().excludeBegin().buildIterable();
	}

	@Override
	public Iterable<HierarchyNode<T>> getDirectSupers(T element) {
		HierarchyNode<T> node = get(element);
		return node == null ? ImmutableSet.<HierarchyNode<T>>of() : node.getSupers();
	}

	@Override
	public HierarchyNode<T> getTop() {
		return top;
	}

	@Override
	public boolean add(T element, Iterable<HierarchyNode<T>> subs, Iterable<HierarchyNode<T>> sups) {
		// Returns false without change if element is already registered; given subs and sups must
		// be HierarchyNodeImpl nodes, since addSub casts them.
		if (nodes.containsKey(element)) {
			return false;
		}

		HierarchyNode<T> node = HierarchyNodeImpl.createNode(this, element);
		nodes.put(element, node);

		for (HierarchyNode<T> sup : sups) {
			sup.addSub(node);
			sup.removeSub(bottom);
		}

		// Supers are linked before this check, so the node hangs from top only when sups is empty.
		if (node.getSupers().isEmpty()) {
			top.addSub(node);
			top.removeSub(bottom);
		}

		for (HierarchyNode<T> sub : subs) {
			node.addSub(sub);

			// A given sub no longer hangs directly from top or the given supers, since it is now
			// reached through the new node.
			top.removeSub(sub);
			for (HierarchyNode<T> sup : sups) {
				sup.removeSub(sub);
			}
		}

		// With no subs given, the node sits directly above bottom, and any direct link from top to
		// bottom is dropped.
		if (node.getSubs().isEmpty()) {
			node.addSub(bottom);
			top.removeSub(bottom);
		}

		size++;

		return true;
	}

	@Override
	public HierarchyNode<T> createExternalNode(Iterable<HierarchyNode<T>> subs, Collection<HierarchyNode<T>> sups) {
		return HierarchyNodeImpl.createImmutableNode(this, subs, sups);
	}

	@Override
	public boolean isEquivalent(T element1, T element2) {
		HierarchyNode<T> node = get(element1);

		return node != null && node.getElements().contains(element2);
	}

	@Override
	public boolean isSubNodeOf(T sub, T sup) {
		HierarchyNode<T> subNode = get(sub);
		HierarchyNode<T> supNode = get(sup);
		// True when the bottom-up walk from sub's node reaches sup's node; false if either element
		// is unknown.
		return subNode != null &&  supNode != null && Iterators.any(subNode.nodeIterator().bottomUp().build(), Predicates.equalTo(supNode));
	}

	@Override
	public Iterator<HierarchyNode<T>> iterator() {
		return top.nodeIterator().build();
	}

	@Override
	public boolean remove(T element) {
		HierarchyNode<T> node = get(element);
		if (node == null) {
			return false;
		}

		// An element that shares its node just leaves it; the node itself goes only with its last
		// element.
		if (node.getElements().size() > 1) {
			node.removeElement(element);
		}
		else {
			remove(node);
		}

		return true;
	}

	@Override
	public boolean remove(HierarchyNode<T> node) {
		// If none of the node's elements were keys, the node is not in this map, so false is
		// returned and its links are left alone.
		int keyCount = nodes.size();
		for (T element : node) {
			nodes.remove(element);
		}

		if (keyCount == nodes.size()) {
			return false;
		}

		// Copies are needed because disconnect empties the node's own sub and super sets.
		List<HierarchyNode<T>> subs = Lists.newArrayList(node.getSubs());
		List<HierarchyNode<T>> sups = Lists.newArrayList(node.getSupers());

		disconnect(node);

		// A sub left without any super hangs from the removed node's supers instead.
		for (HierarchyNode<T> sub : subs) {
			// Example: removing X from top -> X -> bottom leaves bottom with no supers, so
			// top.addSub(bottom) restores top -> bottom.
			if (sub.getSupers().isEmpty()) {
				for (HierarchyNode<T> sup : sups) {
					sup.addSub(sub);
				}
			}
		}

		size--;

		return true;
	}

	@Override
	public Set<T> getElements() {
		return nodes.keySet();
	}

	@Override
	public int size() {
		return size;
	}

	/**
	 * Disconnect the given node from the remainder of the hierarchy
	 */
	protected void disconnect(HierarchyNode<T> node) {
		// Other node types are unlinked through removeSub on copied lists, so no set is changed
		// while it is iterated.
		if (node instanceof HierarchyNodeImpl) {
			((HierarchyNodeImpl)node).diconnect();
		}
		else {
			for (HierarchyNode<T> sub : Lists.newArrayList(node.getSubs())) {
				node.removeSub(sub);
			}

			for (HierarchyNode<T> sup : Lists.newArrayList(node.getSupers())) {
				sup.removeSub(node);
			}
		}
	}

}
