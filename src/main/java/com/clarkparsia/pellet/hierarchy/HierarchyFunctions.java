/*
 * Supplies Guava Functions that map a hierarchy node to its representative element, its element
 * set, or the data stored under a key, for use in transforms such as
 * HierarchyIterator.build(function).
 */
package com.clarkparsia.pellet.hierarchy;

import com.selrobex.common.base.DataKey;
import com.google.common.base.Function;

import java.util.Set;

public class HierarchyFunctions {

	public static <T> Function<HierarchyNode<T>, T> representative() {
		return new Function<HierarchyNode<T>, T>() {
			@Override
			public T apply(HierarchyNode<T> from) {
				return from.getElement();
			}
		};
	}

	public static <T> Function<HierarchyNode<T>, Set<T>> elements() {
		return new Function<HierarchyNode<T>, Set<T>>() {
			@Override
			public Set<T> apply(HierarchyNode<T> from) {
				return from.getElements();
			}
		};
	}

	/**
	 * The key is captured by the returned function, so the same function reads that key from every
	 * node it is applied to, yielding null where a node holds no value.
	 */
	public static <T, V> Function<HierarchyNode<T>, V> data(final DataKey<V> key) {
		return new Function<HierarchyNode<T>, V>() {
			@Override
			public V apply(HierarchyNode<T> from) {
				return from.getData(key);
			}
		};
	}
}
