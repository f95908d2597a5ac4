package com.clarkparsia.pellet.hierarchy;

import com.google.common.base.Function;
import com.google.common.base.Preconditions;
import com.google.common.collect.Iterables;
import com.google.common.collect.Iterators;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.google.common.collect.UnmodifiableIterator;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * <p>
 * A builder class created via {@link com.clarkparsia.pellet.hierarchy.HierarchyNode#nodeIterator()} that is used to build
 * <code>Iterator</code>s and <code>Set</code>s in order to iterate through the sub or super nodes in a <code>Hierarchy</code>.
 * </p>
 * <p>
 * Example
 * </p>
 * <pre><code>Hierarchy&lt;T&gt; hierarchy = ...;
 * HierarchyNode&lt;T&gt; node = hierarchy.get(anElement);
 * Iterator&lt;T&gt; iter = node
 *                     .nodeIterator()
 *                     .topDown()
 *                     .excludeBegin()
 *                     .build(HierarchyFunctions.elements())
 * </code></pre>
 * <p>
 * By default the <code>HierarchyIterator</code> iterates through all sub-nodes of the starting node, exactly once.  Also,
 * the starting node is included as part of that iteration.  For example, by default <code>iterator()</code> is the same as
 * <code>nodeIterator().build()</code>.
 * </p>
 * <p>
 * Also, the set returned by <code>Hierarchy.getSubs()</code>, and thus this <code>HierarchyIterator</code> may include the bottom
 * node of the hierarchy.  In certain cases including the bottom may not be desirable.  <code>excludeEnd</code> overrides this
 * behavior by letting the end of the iteration to be excluded if it exists in the iteration.
 * </p>
 *
 */
public class HierarchyIterator<T> {

	/**
	 * The builder holds a single Itr. build() re-initialises and returns that same object, so
	 * iterators from earlier build() calls share its state. buildIterable copies it instead.
	 */
	private Itr<T> iterator;

	private HierarchyIterator(HierarchyNode<T> beginNode) {
		iterator = new Itr<T>(beginNode);
	}

	public static <T> HierarchyIterator<T> create(HierarchyNode<T> beginNode) {
		return new HierarchyIterator<T>(beginNode);
	}

	/**
	 * Instructs this <code>HierarchyIterator</code> to iterate through the nodes in a bottom up direction, from the leaves
	 * toward the top of the hierarchy.
	 *
	 * @return this <code>HierarchyIterator</code>
	 */
	public HierarchyIterator<T> bottomUp() {
		iterator.bottomUp = true;
		return this;
	}

	/**
	 * Instructs this <code>HierarchyIterator</code> to iterate through the nodes in a top down direction, from the top of
	 * the hierarchy to the leaves
	 *
	 * @return this <code>HierarchyIterator</code>
	 */
	public HierarchyIterator<T> topDown() {
		iterator.bottomUp = false;
		return this;
	}

	/**
	 * Instructs this <code>HierarchyIterator</code> to iterate through the nodes in a specific direction
	 *
	 * @param direction the direction to iterate
	 * @return this <code>HierarchyIterator</code>
	 */
	@SuppressWarnings({"UnusedDeclaration"})
	public HierarchyIterator<T> direction(Direction direction) {
		// Throws IllegalArgumentException for NONE.
		Preconditions.checkArgument(direction != Direction.NONE, "Invalid iteration direction: Direction.NONE");
		iterator.bottomUp = direction == Direction.UP;
		return this;
	}

	/**
	 * Exclude the end nodes of this iteration, if it is included in the iteration
	 *
	 * @return this <code>HierarchyIterator</code>
	 */
	public HierarchyIterator<T> excludeEnd() {
		iterator.excludeEnd = true;
		return this;
	}

	/**
	 * Exclude the beginning node of this iteration over the nodes.
	 *
	 * @return this <code>HierarchyIterator</code>
	 */
	public HierarchyIterator<T> excludeBegin() {
		iterator.excludeBegin = true;
		return this;
	}

	/**
	 * Allow this iteration to return duplicate nodes.  By default, this is False.
	 * @return this <code>HierarchyIterator</code>
	 */
	@SuppressWarnings({"UnusedDeclaration"})
	public HierarchyIterator<T> allowDuplicates() {
		iterator.allowDuplicates = true;
		return this;
	}

	/**
	 * Create the <code>Iterator</code> specified in this object builder
	 *
	 * @return the iterator specified in this object builder
	 */
	public UnmodifiableIterator<HierarchyNode<T>> build() {
		// init() resets pending and visited, so every flag must be set before this call.
		iterator.init();
		return iterator;
	}

	/**
	 * Create an <code>Iterator</code> over elements in this iteration.
	 *
	 * @return the iterator specified in this object builder
	 */
	public <F> Iterator<F> build(Function<HierarchyNode<T>, F> function) {
		return Iterators.transform(build(), function);
	}

	/**
	 * Create an <code>Iterable</code> over elements in this iteration.
	 *
	 * @return the iterator specified in this object builder
	 */
	public Iterable<HierarchyNode<T>> buildIterable() {
		return new Iterable<HierarchyNode<T>>() {

			@Override
			public Iterator<HierarchyNode<T>> iterator() {
				// A fresh copy per call lets each iteration start over without touching the
				// builder's own iterator.
				Itr<T> itr = HierarchyIterator.this.iterator.copy();
				itr.init();

				return itr;
			}
		};
	}

	/**
	 * Create an <code>Iterable</code> over some data of elements in this iteration.
	 *
	 * @return the iterator specified in this object builder
	 */
	public <F> Iterable<F> buildIterable(Function<HierarchyNode<T>, F> function) {
		return Iterables.transform(buildIterable(), function);
	}

	/**
	 * Create a <code>List</code> containing all the nodes in this iteration.
	 *
	 * @return a <code>List</code> containing all the nodes in this iteration
	 */
	public List<HierarchyNode<T>> buildList() {
		return Lists.newArrayList(build());
	}

	/**
	 * Create a <code>List</code> containing all the nodes in this iteration transformed by
	 * <code>function</code>.
	 *
	 * @return a <code>List</code> containing all the nodes in this iteration transformed by
	 * <code>function</code>.
	 */
	public <F> List<F> buildList(Function<HierarchyNode<T>, F> function) {
		return Lists.newArrayList(build(function));
	}

	/**
	 * Create a <code>Set</code> containing all the nodes in this iteration.
	 *
	 * @return a <code>Set</code> containing all the nodes in this iteration
	 */
	public Set<HierarchyNode<T>> buildSet() {
		return Sets.newHashSet(build());
	}

	/**
	 * Create a <code>Set</code> containing all the nodes in this iteration transformed by
	 * <code>function</code>.
	 *
	 * @return a <code>Set</code> containing all the nodes in this iteration transformed by
	 * <code>function</code>.
	 */
	public <F> Set<F> buildSet(Function<HierarchyNode<T>, F> function) {
		return Sets.newHashSet(build(function));
	}

	/**
	 * The <code>HierarchyNode</code> iterator.
	 */
	private static class Itr<T> extends UnmodifiableIterator<HierarchyNode<T>> {

		/**
		 * Used as a stack, with the last entry popped first, so the walk is depth-first rather
		 * than level by level.
		 */
		private List<HierarchyNode<T>> pending;

		/**
		 * Checked when a node is pushed and filled when it is popped.
		 */
		private Set<HierarchyNode<T>> visited;

		private HierarchyNode<T> beginNode;

		private boolean bottomUp = false;

		private boolean excludeBegin = false;

		private boolean excludeEnd = false;

		private boolean allowDuplicates = false;

		public Itr(HierarchyNode<T> beginNode) {
			this.beginNode = beginNode;
		}

		private Itr<T> copy() {
			Itr<T> copy = new Itr<T>(beginNode);
			copy.bottomUp = this.bottomUp;
			copy.excludeBegin = this.excludeBegin;
			copy.excludeEnd = this.excludeEnd;
			copy.allowDuplicates = this.allowDuplicates;

			return copy;
		}

		private void init() {
			visited = Sets.newHashSet();
			pending = Lists.newArrayList();
			pending.add(beginNode);

			// The end node is pre-marked as visited so it is never pushed. If the begin node is
			// itself the end, it is still returned.
			if (excludeEnd) {
				Hierarchy<T> hierarchy = beginNode.getHierarchy();
				if (bottomUp) {
					visited.add(hierarchy.getTop());
				} else {
					visited.add(hierarchy.getBottom());
				}
			}
			// The begin node is consumed through next(), which also pushes its neighbours, so they
			// are still iterated.
			if (excludeBegin) {
				next();
			}
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public boolean hasNext() {
			return !pending.isEmpty();
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public HierarchyNode<T> next() {
			if (pending.isEmpty()) {
				throw new NoSuchElementException();
			}
			HierarchyNode<T> current = pending.remove(pending.size() - 1);
			// With duplicates allowed, only a pre-marked end node is ever in visited. A node
			// reached along several paths is then returned once per path.
			if (!allowDuplicates) {
				visited.add(current);
			}

			// UP follows supers toward the top; otherwise subs are followed toward the bottom.
			Iterable<HierarchyNode<T>> nextNodes = bottomUp ? current.getSupers() : current.getSubs();
			for (HierarchyNode<T> nextNode : nextNodes) {
				if (!visited.contains(nextNode)) {
					pending.add(nextNode);
				}
			}
			return current;
		}
	}

}
