package com.clarkparsia.pellet.classifier.impl;

import java.util.Map;
import java.util.Set;

import com.clarkparsia.pellet.api.term.entity.NamedClass;
import com.clarkparsia.pellet.hierarchy.Direction;
import com.clarkparsia.pellet.hierarchy.Hierarchy;
import com.clarkparsia.pellet.hierarchy.HierarchyNode;

/**
 * Marks the nodes of a hierarchy being built with the results of the subsumption tests of one
 * search, starting from what the told hierarchy and the told disjoint classes already say.
 */
public class ClassificationMarker extends NodeMarker<NamedClass> {
	private final Hierarchy<NamedClass> hierarchy;

	private final Hierarchy<NamedClass> told;

	private final Map<NamedClass, Set<NamedClass>> toldDisjoints;

	public ClassificationMarker(Hierarchy<NamedClass> hierarchy, Hierarchy<NamedClass> told, Map<NamedClass, Set<NamedClass>> toldDisjoints) {
		this.hierarchy = hierarchy;
		this.told = told;
		this.toldDisjoints = toldDisjoints;
	}

	/**
	 * Marks the classified told superclasses of the class as subsuming it, and its told disjoint
	 * classes as not, for a top search; its classified told subclasses as below it for a bottom
	 * search.
	 */
	public void markTold(NamedClass c, boolean topSearch) {
		// Only told nodes whose classes are already in the hierarchy being built are marked; the
		// others are skipped.
		HierarchyNode<NamedClass> toldNode = told.get( c );
		if( toldNode != null ) {
			// A top search marks the told ancestors and a bottom search the told descendants,
			// never the class itself.
			Iterable<HierarchyNode<NamedClass>> others = topSearch
				? toldNode.nodeIterator().bottomUp().excludeBegin().buildIterable()
				: toldNode.nodeIterator().excludeBegin().buildIterable();
			for( HierarchyNode<NamedClass> other : others ) {
				HierarchyNode<NamedClass> node = hierarchy.get( other.getElement() );
				if( node != null ) {
					mark( node, Boolean.TRUE, topSearch ? Direction.UP : Direction.DOWN );
				}
			}
		}
		Set<NamedClass> disjoints = toldDisjoints.get( c );
		// A told disjoint class is taken as not subsuming the class. Its subclasses are not
		// subsumers either, so the false mark holds downward.
		if( topSearch && disjoints != null ) {
			for( NamedClass d : disjoints ) {
				HierarchyNode<NamedClass> node = hierarchy.get( d );
				if( node != null ) {
					mark( node, Boolean.FALSE, Direction.DOWN );
				}
			}
		}
	}
}
