package com.clarkparsia.pellet.classifier.impl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.clarkparsia.pellet.api.kb.KnowledgeBase;
import com.clarkparsia.pellet.api.term.entity.ClassExpression;
import com.clarkparsia.pellet.api.term.entity.NamedClass;
import com.clarkparsia.pellet.classifier.Classifier;
import com.clarkparsia.pellet.hierarchy.Direction;
import com.clarkparsia.pellet.hierarchy.Hierarchy;
import com.clarkparsia.pellet.hierarchy.HierarchyNode;
import com.clarkparsia.pellet.util.progress.ProgressMonitor;
import com.google.common.collect.Sets;
import com.selrobex.common.timer.Timers;

/**
 * A classifier that places a class in the hierarchy by subsumption tests: a top search from
 * owl:Thing down to its most specific superclasses, and a bottom search from owl:Nothing up to its
 * most general subclasses. A class is tested against a node only when it is known to be below
 * (above) all the node's parents (children), and each result is marked on the node.
 */
public abstract class AbstractClassifier implements Classifier {
	protected KnowledgeBase kb;

	protected Timers timers;

	protected ProgressMonitor monitor;

	protected Hierarchy<NamedClass> hierarchy;

	protected ClassificationMarker marker;

	public AbstractClassifier(KnowledgeBase kb, Timers timers) {
		this.kb = kb;
		this.timers = timers;
	}

	protected abstract boolean isSubClassOf(ClassExpression sub, ClassExpression sup);

	/**
	 * The node of a named class, owl:Nothing for an unsatisfiable expression, the node of the
	 * classes equivalent to the expression, or else a node outside the hierarchy between its
	 * subclasses and superclasses.
	 */
	@Override
	public HierarchyNode<NamedClass> classify(ClassExpression c) {
		// Classifies lazily on first use, since the searches below walk the hierarchy.
		if( hierarchy == null ) {
			classify();
		}
		if( c.isNamed() ) {
			return hierarchy.get( (NamedClass) c );
		}
		// An unsatisfiable expression is equivalent to owl:Nothing; it is settled here and never
		// reaches the searches.
		if( !kb.isSatisfiable( c ) ) {
			return hierarchy.getBottom();
		}
		List<HierarchyNode<NamedClass>> supers = doTopSearch( c );
		// A single most specific superclass that is also a subclass holds the classes equivalent
		// to the expression. With two or more superclasses, no node can be equivalent.
		if( supers.size() == 1 && isSubClassOf( supers.get( 0 ).getElement(), c ) ) {
			return supers.get( 0 );
		}
		return hierarchy.createExternalNode( doBottomSearch( c, supers ), supers );
	}

	/**
	 * The most specific nodes of the hierarchy whose classes subsume the class.
	 */
	protected List<HierarchyNode<NamedClass>> doTopSearch(ClassExpression c) {
		// Marks left by an earlier search would answer tests for another class, so they are
		// cleared before and after each search.
		marker.clearMarks();
		if( c instanceof NamedClass ) {
			marker.markTold( (NamedClass) c, true );
		}
		List<HierarchyNode<NamedClass>> result = new ArrayList<HierarchyNode<NamedClass>>();
		search( true, c, hierarchy.getTop(), new HashSet<HierarchyNode<NamedClass>>(), result, null );
		marker.clearMarks();
		return result;
	}

	/**
	 * The most general nodes of the hierarchy whose classes the class subsumes; only the nodes
	 * below all its superclasses can be.
	 */
	protected List<HierarchyNode<NamedClass>> doBottomSearch(ClassExpression c, List<HierarchyNode<NamedClass>> supers) {
		Set<HierarchyNode<NamedClass>> candidates = null;
		for( HierarchyNode<NamedClass> sup : supers ) {
			// Nodes strictly below this superclass; only the nodes below every superclass can be
			// subclasses of the expression.
			Set<HierarchyNode<NamedClass>> below = Sets.newHashSet( sup.nodeIterator().excludeBegin().buildIterable() );
			// With no superclasses, candidates stays null, and isRelated then treats every node as
			// a candidate.
			if( candidates == null ) {
				candidates = below;
			}
			else {
				candidates.retainAll( below );
			}
		}
		marker.clearMarks();
		if( c instanceof NamedClass ) {
			marker.markTold( (NamedClass) c, false );
		}
		List<HierarchyNode<NamedClass>> result = new ArrayList<HierarchyNode<NamedClass>>();
		search( false, c, hierarchy.getBottom(), new HashSet<HierarchyNode<NamedClass>>(), result, candidates );
		marker.clearMarks();
		return result;
	}

	private void search(boolean topSearch, ClassExpression c, HierarchyNode<NamedClass> x, Set<HierarchyNode<NamedClass>> visited,
			List<HierarchyNode<NamedClass>> result, Set<HierarchyNode<NamedClass>> candidates) {
		// The node is marked visited before recursing, so a node reached by several paths is
		// expanded only once.
		visited.add( x );
		List<HierarchyNode<NamedClass>> found = new ArrayList<HierarchyNode<NamedClass>>();
		for( HierarchyNode<NamedClass> y : topSearch ? x.getSubs() : x.getSupers() ) {
			// owl:Nothing (owl:Thing) is never a result of the top (bottom) search.
			if( !(topSearch ? y.isBottom() : y.isTop()) && isRelated( topSearch, c, y, candidates ) ) {
				found.add( y );
			}
		}
		// A node with no related child (parent) is a most specific superclass (most general
		// subclass).
		if( found.isEmpty() ) {
			result.add( x );
		}
		for( HierarchyNode<NamedClass> y : found ) {
			if( !visited.contains( y ) ) {
				search( topSearch, c, y, visited, result, candidates );
			}
		}
	}

	/**
	 * Whether the class of the node subsumes the class (top search) or is subsumed by it (bottom
	 * search); tested only when all the node's parents (children) are so.
	 */
	private boolean isRelated(boolean topSearch, ClassExpression c, HierarchyNode<NamedClass> node, Set<HierarchyNode<NamedClass>> candidates) {
		// A cached result, whether from an earlier test or from the told marks, skips the
		// subsumption test.
		Boolean mark = marker.getMark( node );
		if( mark != null ) {
			return mark;
		}
		boolean related = candidates == null || candidates.contains( node );
		Collection<HierarchyNode<NamedClass>> others = topSearch ? node.getSupers() : node.getSubs();
		// The loop stops at the first parent (child) found unrelated, as the node then cannot be
		// related either.
		for( HierarchyNode<NamedClass> other : others ) {
			if( !related ) {
				break;
			}
			// owl:Thing (owl:Nothing) is related to every class, so it is skipped rather than
			// tested.
			if( !(topSearch ? other.isTop() : other.isBottom()) ) {
				related = isRelated( topSearch, c, other, candidates );
			}
		}
		if( related ) {
			related = topSearch ? isSubClassOf( c, node.getElement() ) : isSubClassOf( node.getElement(), c );
		}
		// The mark holds in a direction. The ancestors of a subsumer also subsume, and the
		// descendants of a non-subsumer do not. In the bottom search the reverse holds.
		marker.mark( node, related, related == topSearch ? Direction.UP : Direction.DOWN );
		return related;
	}
}
