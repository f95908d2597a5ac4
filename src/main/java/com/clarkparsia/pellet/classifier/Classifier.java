package com.clarkparsia.pellet.classifier;

import com.clarkparsia.pellet.api.term.entity.ClassExpression;
import com.clarkparsia.pellet.api.term.entity.NamedClass;
import com.clarkparsia.pellet.hierarchy.Hierarchy;
import com.clarkparsia.pellet.hierarchy.HierarchyNode;

/**
 * Builds the hierarchy of the named classes of a knowledge base.
 */
public interface Classifier {
	/**
	 * Builds the hierarchy of all named classes of the knowledge base and returns it.
	 */
	Hierarchy<NamedClass> classify();

	/**
	 * The node of the hierarchy that holds the class expression: the node of its equivalent
	 * classes, or a node outside the hierarchy placed between its subclasses and superclasses.
	 */
	HierarchyNode<NamedClass> classify(ClassExpression c);
}
