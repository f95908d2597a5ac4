/*
 * Orders the knowledge base's classes so that each comes after the named classes its unfoldings
 * mention. It first builds a "uses" hierarchy over every class, with each mentioned class placed
 * above the class that mentions it. Classes that mention themselves, or that lie on a cycle of
 * such uses, are recorded as cyclic. The cycles are then removed and the hierarchy is sorted
 * topologically, with the comparator settling ties.
 */
package com.clarkparsia.pellet.classifier.impl;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import com.clarkparsia.pellet.api.kb.Expressivity;
import com.clarkparsia.pellet.api.term.builtins.Classes;
import com.clarkparsia.pellet.api.term.entity.NamedClass;
import com.clarkparsia.pellet.hierarchy.Hierarchy;
import com.clarkparsia.pellet.hierarchy.HierarchyFactory;
import com.clarkparsia.pellet.hierarchy.HierarchyNode;
import com.clarkparsia.pellet.hierarchy.HierarchyUtils;
import com.clarkparsia.pellet.tableau.tbox.TBox;
import com.clarkparsia.pellet.tableau.tbox.Unfolding;
import com.clarkparsia.pellet.util.terms.TermCollector;
import com.google.common.collect.Sets;

/**
 * The classes of a knowledge base, each after the classes its unfoldings use; the classes that
 * use each other, directly or not, are cyclic and come together.
 */
public class DefaultDefinitionOrder implements DefinitionOrder {
	private final List<NamedClass> order;

	private final Set<NamedClass> cyclic = Sets.newHashSet();

	/**
	 * @param comparator the order of the classes that may come in any order, or null
	 */
	public DefaultDefinitionOrder(TBox tbox, Expressivity expressivity, Comparator<? super NamedClass> comparator) {
		// Every class is added before any edge, so contains(d) below admits only the knowledge
		// base's own classes.
		Hierarchy<NamedClass> uses = HierarchyFactory.createClassHierachy();
		for( NamedClass c : tbox.getKB().getClasses() ) {
			uses.add( c );
		}
		for( NamedClass c : tbox.getKB().getClasses() ) {
			// owl:Thing and owl:Nothing are neither unfolded nor placed under anything.
			if( c.equals( Classes.THING ) || c.equals( Classes.NOTHING ) ) {
				continue;
			}
			for( Iterator<Unfolding> i = tbox.unfold( c ); i.hasNext(); ) {
				for( NamedClass d : TermCollector.collect( i.next().getResult(), NamedClass.class ) ) {
					// A class whose own unfolding mentions it is cyclic even though no edge
					// records this.
					if( d.equals( c ) ) {
						cyclic.add( c );
					}
					else if( !d.equals( Classes.THING ) && !d.equals( Classes.NOTHING ) && uses.contains( d ) ) {
						// Puts c under d, so d is sorted ahead of c.
						uses.addSubNodeOf( c, d );
					}
				}
			}
		}
		// A node of a cycle may hold several classes, and each of them is marked.
		for( Set<HierarchyNode<NamedClass>> cycle : HierarchyUtils.computeCycles( uses ) ) {
			for( HierarchyNode<NamedClass> node : cycle ) {
				cyclic.addAll( node.getElements() );
			}
		}
		// The sort needs an acyclic graph, so cycles go only after their members have been
		// recorded.
		HierarchyUtils.removeCycles( uses );
		order = HierarchyUtils.topologocialSort( uses, true, comparator );
	}

	@Override
	public Iterator<NamedClass> iterator() {
		return order.iterator();
	}

	@Override
	public boolean isCyclic(NamedClass concept) {
		return cyclic.contains( concept );
	}
}
