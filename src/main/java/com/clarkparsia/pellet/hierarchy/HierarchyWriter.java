package com.clarkparsia.pellet.hierarchy;

import java.io.OutputStream;

/**
 * <p>
 * Writes hierarchies to an output stream.
 * </p>
 * 
 */
public interface HierarchyWriter<T> {
	/**
	 * The whole hierarchy is written to the given stream.
	 */
	void write(Hierarchy<T> hierarchy, OutputStream out);

	void write(HierarchyNode<T> node, OutputStream out);
}
