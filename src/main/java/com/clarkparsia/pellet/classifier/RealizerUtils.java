package com.clarkparsia.pellet.classifier;

import java.util.Collections;
import java.util.Set;

import com.clarkparsia.pellet.api.term.entity.Individual;
import com.clarkparsia.pellet.api.term.entity.NamedClass;
import com.clarkparsia.pellet.hierarchy.Hierarchy;
import com.clarkparsia.pellet.hierarchy.HierarchyNode;
import com.google.common.collect.Iterables;
import com.google.common.collect.Sets;

/**
 * Reads the types and instances of individuals from a hierarchy that a {@link Realizer} has
 * realized.
 */
public class RealizerUtils {
	private RealizerUtils() {
	}

	/**
	 * The nodes of the classes of the individual: those it is stored under, and their ancestors
	 * unless only the direct ones are wanted.
	 */
	public static Set<HierarchyNode<NamedClass>> getTypes(Hierarchy<NamedClass> hierarchy, Individual ind, boolean direct) {
		Set<HierarchyNode<NamedClass>> types = Sets.newLinkedHashSet();
		// Every node is scanned, since an individual can be stored under several most specific
		// classes.
		for( HierarchyNode<NamedClass> node : hierarchy ) {
			Set<Individual> instances = node.getData( Realizer.INSTANCES );
			if( instances != null && instances.contains( ind ) ) {
				if( direct ) {
					types.add( node );
				}
				else {
					// Adds the node and all its ancestors; the linked set keeps ancestors shared
					// by several direct types only once.
					Iterables.addAll( types, node.nodeIterator().bottomUp().buildIterable() );
				}
			}
		}
		return types;
	}

	/**
	 * The individuals stored under the node of the class and every node below it.
	 */
	public static Set<Individual> getAllInstances(Hierarchy<NamedClass> hierarchy, NamedClass c) {
		HierarchyNode<NamedClass> node = hierarchy.get( c );
		// A class not in the hierarchy has no instances rather than causing an error.
		if( node == null ) {
			return Collections.emptySet();
		}
		Set<Individual> result = Sets.newHashSet();
		for( HierarchyNode<NamedClass> sub : node.nodeIterator().buildIterable() ) {
			Set<Individual> instances = sub.getData( Realizer.INSTANCES );
			if( instances != null ) {
				result.addAll( instances );
			}
		}
		return result;
	}

	/**
	 * The individuals whose most specific classes include the class.
	 */
	public static Set<Individual> getDirectInstances(Hierarchy<NamedClass> hierarchy, NamedClass c) {
		HierarchyNode<NamedClass> node = hierarchy.get( c );
		Set<Individual> instances = node == null ? null : node.getData( Realizer.INSTANCES );
		// Null from either lookup gives an empty set.
		return instances == null ? Collections.<Individual> emptySet() : instances;
	}
}
