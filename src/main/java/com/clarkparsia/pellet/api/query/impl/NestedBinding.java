package com.clarkparsia.pellet.api.query.impl;

import com.clarkparsia.pellet.api.query.Binding;
import com.clarkparsia.pellet.api.term.Term;
import com.clarkparsia.pellet.api.term.entity.Variable;
import com.google.common.base.Objects;
import com.google.common.collect.Iterators;

import java.util.Iterator;

/**
 * <p>
 * Represents a chain of binding objects.
 * Each new variable value is pushed on to the "stack" instead of creating a new map object.
 * Each binding is semantically immutable, so var binding retrieval requires
 * traversal through the parent bindings.
 * </p>
 *
 */
public class NestedBinding implements Binding {

		/**
		 * A null parent marks the root of the chain, and a root with a null var is the empty
		 * binding.
		 */
		private final NestedBinding parent;

		private final Variable var;
		private final Term value;

		public NestedBinding(final NestedBinding parent, final Variable var, final Term value) {
				this.parent = parent;
				this.var = var;
				this.value = value;
		}


		@Override
		public Binding copy() {
				// nothing to do as this is immutable
				return this;
		}

		@Override
		public boolean contains(final Variable var) {
				// Checks this node first, then walks up the parents, so a lookup costs time linear
				// in the chain length.
				return Objects.equal(this.var, var)
					   || parent != null && parent.contains(var);
		}

		@Override
		public boolean isEmpty() {
				return var == null && parent == null;
		}

		@Override
		public int size() {
				// Counts one per node and skips an empty root: root(null) <- a <- b gives 1 + 1 +
				// 0 = 2.
				return parent == null ? var == null ? 0 : 1 : 1 + parent.size();
		}

		@Override
		public Iterator<Variable> vars() {
				return parent == null ? var == null ? Iterators.<Variable>emptyIterator()
											: Iterators.singletonIterator(var)
										  : Iterators.concat(Iterators.singletonIterator(var), parent.vars());
		}

		@Override
		public Term apply(final Variable var) {
				// The nearest node wins, so a variable bound again further down the chain shadows
				// its earlier value.
				return Objects.equal(this.var, var)
					   ? value
					   : parent == null ? null : parent.apply(var);
		}

		@Override
		public String toString() {
				if (var == null) {
						return "[]";
				}

				NestedBinding binding = this;

				final StringBuilder sb = new StringBuilder();
				sb.append("[");
				sb.append(binding.var + "->" + binding.value);
				// Stops at the first node with a null var, which is the empty root.
				for(binding = binding.parent; binding != null && binding.var != null; binding = binding.parent) {
						sb.append(", ");
						sb.append(binding.var + "->" + binding.value);
				}
				sb.append("]");

				return sb.toString();
		}
}
