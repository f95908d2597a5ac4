/*
 * Prints a hierarchy as a tree from top down, one node per line, indenting two spaces per level
 * and leaving out bottom.
 */
package com.clarkparsia.pellet.hierarchy.impl;

import com.clarkparsia.pellet.hierarchy.Hierarchy;
import com.clarkparsia.pellet.hierarchy.HierarchyNode;
import com.clarkparsia.pellet.hierarchy.HierarchyWriter;
import com.google.common.collect.Sets;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Set;

public class IndentedHierarchyWriter<T> implements HierarchyWriter<T> {

	@Override
	public void write(Hierarchy<T> classHierarchy, OutputStream out) {
		write(classHierarchy.getTop(), out);
	}

	@Override
	public void write(HierarchyNode<T> node, OutputStream out) {
		// Other streams are wrapped in a new PrintStream.
		PrintStream ps = out instanceof PrintStream ? (PrintStream) out : new PrintStream(out);

		write(node, Sets.<HierarchyNode<T>>newHashSet(), ps, "");
	}

	private void write(HierarchyNode<T> node, Set<HierarchyNode<T>> visited, PrintStream out, String indent) {
		// ignore the artificial bottom node
		if (node.isBottom()) {
			return;
		}

		out.print(indent);
		out.print(format(node));

		// visited holds only the nodes on the current path, since each is removed after its subs;
		// a node reached by two paths prints under both parents, while one met again on its own
		// path is marked and not expanded.
		if (!visited.add(node)) {
			out.println(" *Cycle*");

			return;
		}
		else {
			out.println();
		}

		indent += "  "; // increase indentation

		for (HierarchyNode<T> sub : node.getSubs()) {
			write(sub, visited, out, indent);
		}

		visited.remove(node);
	}

	protected String format(HierarchyNode<T> node) {
		return node.toString();
	}
}
