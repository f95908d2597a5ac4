package com.clarkparsia.pellet.hierarchy;

import com.clarkparsia.pellet.hierarchy.impl.IndentedHierarchyWriter;
import com.clarkparsia.pellet.util.collections.ArraySet;
import com.google.common.base.Predicates;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.google.common.collect.Iterators;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * <p>
 * Utility methods related to the hierarchy
 * </p>
 * 
 */
public class HierarchyUtils
{	
	/**
	 * Bookkeeping for one node in Tarjan's strongly-connected-components algorithm: index is the
	 * discovery order, lowlink is the smallest index reachable while the node is still on the
	 * stack.
	 */
	private static class SCCInfo
	{
		private int index;
		private int lowlink;
		private boolean onStack;
		
		private SCCInfo(int index)
		{
			this.index = index;
			this.lowlink = index;
			this.onStack = true;
		}
	}
	
	public static <T> List<Set<HierarchyNode<T>>> computeCycles( final Hierarchy<T> hierarchy )
	{	
		return computeCycles( ImmutableList.of( hierarchy.getTop() ) );
	}
	
	/**
	 * Strongly connected components reachable from the given start nodes.
	 * 
	 * @param <T>
	 * @param startNodes
	 * @return The strongly connected components reachable from the start nodes.   Only return components with more than one element  
	 */
	private static <T> List<Set<HierarchyNode<T>>> computeCycles( final Iterable<HierarchyNode<T>> startNodes )
	{
		List<Set<HierarchyNode<T>>> result = Lists.newArrayList();
		
		ArrayList<HierarchyNode<T>> stack = Lists.newArrayList();
		
		Map<HierarchyNode<T>, SCCInfo> nodeInfos = Maps.newHashMap();
				
		for( HierarchyNode<T> startNode : startNodes )
		{
			stronglyConnectedComponents( startNode, nodeInfos, stack, result );
		}
		
		return result;
	}
	
	private static <T> SCCInfo stronglyConnectedComponents( final HierarchyNode<T> node, final Map<HierarchyNode<T>, SCCInfo> nodeInfos, final ArrayList<HierarchyNode<T>> stack, final List<Set<HierarchyNode<T>>> result )
	{	
		// Indexes are assigned in discovery order starting at 0, because each visited node adds
		// exactly one map entry.
		final int index = nodeInfos.size();
		
		final SCCInfo nodeInfo = new SCCInfo(index);
		
		nodeInfos.put( node, nodeInfo );
		
		stack.add( node );
		
		for( HierarchyNode<T> out : node.getSubs() )
		{
			SCCInfo outInfo = nodeInfos.get( out );
			
			if( outInfo == null )
			{
				outInfo = stronglyConnectedComponents( out, nodeInfos, stack, result );
				
				// After a child is finished, its lowlink is passed up to this node so that a cycle
				// through the child reaches back to this node.
				nodeInfo.lowlink = Math.min( nodeInfo.lowlink, outInfo.lowlink);				
			}
			else if( outInfo.onStack ) 
			{ 
				// An on-stack node is an ancestor in the current search, so this edge closes a
				// cycle; a finished node off the stack belongs to an earlier component and is
				// ignored.
				nodeInfo.lowlink = Math.min( nodeInfo.lowlink, outInfo.index); 
			} 
		}
			
		// This node is the root of its component: everything stacked above it and itself form one
		// SCC.
		if( nodeInfo.lowlink == nodeInfo.index )
		{
			// pop everything up to the current node off the stack, this forms a connected component 
			Set<HierarchyNode<T>> connectedComponent = Sets.newHashSet();
			
			int i = stack.size() - 1;
			
			SCCInfo info = null;
			
			// Walks down from the top of the stack without popping, stopping once this node itself
			// has been collected.
			while( info != nodeInfo ) 
			{ 
				HierarchyNode<T> other = stack.get( i );
				
				info = nodeInfos.get( other ); // TODO: don't have to call get, information in stack
				
				info.onStack = false; 
				
				connectedComponent.add( other );
				
				i--;
			}
			
			// Single-node components are never reported, so callers only see real cycles.
			if( connectedComponent.size() > 1 )
				result.add( connectedComponent );
			
			// pop the connected component of nodes off the stack so that we resume processing at the current node
			stack.subList( i + 1, stack.size() ).clear();
		}
		
		return nodeInfo;
	}
	
	/**
	 * Remove all cycles from the given hierarchy.
	 * 
	 * @param hierarchy The hierarchy to remove cycles from
	 * @return List of connected components containing more than one node
	 */
	public static <T> List<Set<HierarchyNode<T>>> removeCycles( final Hierarchy<T> hierarchy )
	{
		List<Set<HierarchyNode<T>>> components = computeCycles( hierarchy );
		
		Iterator<Set<HierarchyNode<T>>> i = components.iterator();
		
		while( i.hasNext() )
		{
			Set<HierarchyNode<T>> component = i.next();
			
			// computeCycles already filters out components of size one or less; this check keeps
			// removal correct even if that filter changes.
			if( component.size() <= 1 )
			{
				i.remove();
				
				continue;
			}
			
			HierarchyUtils.mergeDirect( hierarchy, component );
		}
		
		return components;
	}

	/**
	 * Merge the given nodes into one.
	 * 
	 * @param nodesToMerge Nodes to be merged into one
	 * @return The node after merging.
	 */ 
	public static <T> HierarchyNode<T> merge( final Hierarchy<T> h, final HierarchyNode ...nodesToMerge )
	{
		return HierarchyUtils.merge( h, Arrays.asList( nodesToMerge ) );
	}

	/**
	 * Merge the given nodes into one. If top or bottom is among them, all nodes above or below
	 * the given nodes are merged as well; otherwise the nodes are made to form a cycle and that
	 * cycle is merged.
	 * 
	 * @param h The hierarchy of all nodes
	 * @param nodesToMerge Collection of nodes to be merged.
	 * @return the merged node
	 */
	public static <T> HierarchyNode<T> merge( final Hierarchy<T> h, final Iterable<HierarchyNode<T>> nodesToMerge )
	{
		
		Set<HierarchyNode<T>> mergeList = null;
		
		// top and bottom are handled explicitly
		if( Iterables.contains( nodesToMerge, h.getTop() ) )
		{
			// Top merges with every node on the way up from each given node, since anything
			// between top and a node equal to top is equal to top too.
			mergeList = Sets.newHashSet(); 

			for( HierarchyNode<T> node : nodesToMerge )
				Iterators.addAll( mergeList, node.nodeIterator().bottomUp().build() );
		}
		else if( Iterables.contains( nodesToMerge, h.getBottom() ) )
		{
			// The same reasoning applies to bottom, going downward.
			mergeList = Sets.newHashSet();			
		
			for( HierarchyNode<T> node : nodesToMerge )
				Iterators.addAll( mergeList, node.nodeIterator().topDown().build() );			
		}
		else
		{
			/* Make every node a sub of every other node so that the nodes to merge
			 * form a cycle.
			 */
	
			int size = 0;
			
			for( HierarchyNode<T> node : nodesToMerge )
			{
				size++;
				
				for( HierarchyNode<T> other : nodesToMerge )
				{
					if( node == other )
						continue;
					
					// Adding edges both ways between every pair creates a cycle, so the SCC search
					// below finds the nodes together with everything on paths between them (e.g.
					// C, D, H pull in F, G).
					node.addSub( other );
					other.addSub( node );
				}
			}
				
			if( size == 0 )
				throw new IllegalArgumentException( "No nodes to merge" );
			
			// Called before any cycle search; a single node only gained no edges in the loop
			// above.
			if( size == 1 )
				return Iterables.getFirst( nodesToMerge, null );
	
			// the first cycle containing any of the given nodes is merged
			List<Set<HierarchyNode<T>>> components = HierarchyUtils.computeCycles( nodesToMerge );
			
			for( Set<HierarchyNode<T>> component : components )
			{
				if( component.size() > 1 && Iterables.any( nodesToMerge, Predicates.in( component ) ) )
				{
					mergeList = component;
						
					break;
				}
			}
		}
		
		// If no component matched, mergeList is still null here and this call throws.
		int size = mergeList.size();
		
		// a single node needs no merging
		if( size == 1 )
			return  Iterables.getFirst( nodesToMerge, null );
		
		return mergeDirect( h, mergeList );
	}
	
	private static <T> HierarchyNode<T> mergeDirect( final Hierarchy<T> h, final Iterable<HierarchyNode<T>> nodesToMerge )
	{
		Set<HierarchyNode<T>> nodes = new ArraySet<HierarchyNode<T>>();

		Iterables.addAll( nodes, nodesToMerge );

		HierarchyNode<T> top = h.getTop(), bottom = h.getBottom();
		
		HierarchyNode<T> node = Iterables.getFirst( nodes, null );
		
		if( node == null )
			throw new IllegalArgumentException( "No nodes to merge" );
		
		if( nodes.size() == 1 )
			return node;
		
		if( nodes.contains( top ) )
		{
			if( nodes.contains( bottom ) )
				throw new IllegalArgumentException( "Cannot merge top and bottom nodes" );
			
			// Top or bottom must survive as the kept node so that the hierarchy's own top and
			// bottom references stay valid.
			node = top;
		}
		else if( nodes.contains( bottom ) )
			node = bottom;
		
		for( HierarchyNode<T> other : nodes )
		{
			if( node == other )
				continue;

			for( HierarchyNode<T> sub : other.getSubs() )
			{
				// Edges to bottom and to other merged nodes are skipped; bottom is relinked after
				// the loop only if it is needed.
				if( !sub.isBottom() && !nodes.contains( sub ) )
					node.addSub( sub );
			}

			for( HierarchyNode<T> sup : other.getSupers() )
			{
				if( !sup.isTop() && !nodes.contains( sup ) )
					sup.addSub( node );
			}

			// The node is removed before its elements are moved, so the kept node then owns those
			// elements.
			h.remove( other );

			for( T e : other.getElements() )
				node.addElement( e );
		}

		if( !node.isTop() )
		{
			// Top is kept as a direct super only if nothing else is above; e.g. after a merge that
			// gains super A, the edge from top becomes indirect and is dropped.
			top.removeSub( node );
			
			if( node.getSupers().isEmpty() )
				top.addSub( node );
		}
		
		if( !node.isBottom() )
		{
			node.removeSub( bottom );
			
			if( node.getSubs().isEmpty() )
				node.addSub( bottom );
		}
		
		return node;
	}
	
	public static <T> Collection<HierarchyNode<T>> lowestCommonAncestors(final Hierarchy<T> h, final Iterable<? extends T> elements)
	{
		/* get the supers of the first element and get intersection of the remaining elements
		 * with the supers. Once we have the ancestors we look at each ancestors supers and if
		 * the supers also exist in the collection of ancestors we remove from the ancestors. 
		 * Thus we have lowest ancestor and hierarchical same nodes in the ancestors collection.     
		 */
		
		Iterator<? extends T> i = elements.iterator();
		
		if( !i.hasNext() )
			return Collections.emptyList();
	
		T element = i.next();
		
		// getSupers is taken to include indirect supers, so intersecting over all elements gives
		// the common ancestors.
		Set<HierarchyNode<T>> ancestors = Sets.newHashSet( h.getSupers( element ) );
		
		while( i.hasNext() && !ancestors.isEmpty() )
		{
			element = i.next();
		
			ancestors.retainAll( Sets.newHashSet( h.getSupers( element ) ) );
		}
		
		Set<HierarchyNode<T>> toBeRemoved = Sets.newHashSet();
		
		for( HierarchyNode<T> ancestor : ancestors )
		{
			if( toBeRemoved.contains( ancestor ) )
				continue;
			
			// Any super of an ancestor is not lowest; removals are collected first and applied
			// after the loop so the set is not changed while it is iterated.
			Set<HierarchyNode<T>> supers = Sets.newHashSet( h.getSupers( ancestor.getElement() ) );
			
			toBeRemoved.addAll( supers );
		}
		
		ancestors.removeAll( toBeRemoved );
		
		return ancestors;
	}
	
	public static <T> void printHierarchy( final Hierarchy<T> hierarchy )
	{
		printHierarchy( hierarchy.getTop(), System.out );
	}

	/**
	 * Print the given hierarchy out using the provided output stream.
	 * 
	 * @param <T> the type of the Node elements in the Hierarchy
	 * @param hierarchy the Hierarchy to be printed
	 * @param out OutputStream to print the Hierarchy to
	 */
	public static <T> void printHierarchy( final Hierarchy<T> hierarchy, final OutputStream out )
	{
		printHierarchy( hierarchy.getTop(), out );
	}

	public static <T> void printHierarchy( final HierarchyNode<T> node, final OutputStream out )
	{
		new IndentedHierarchyWriter<T>().write( node, out );
	}
	
	/**
	 * Topological sort of the Hierarchy. Nodes that are ready to be emitted are taken in the
	 * order of the comparator if one is given.
	 */
	
	public static <T> List<T> topologocialSort( final Hierarchy<T> hierarchy, boolean includeEquivalents, final Comparator<? super T> comparator )
	{
		Map<HierarchyNode<T>, Integer> degrees = new HashMap<HierarchyNode<T>, Integer>();
		
		// A TreeMap keys ready nodes by element, so the first value taken is the smallest by the
		// comparator. Elements that compare equal would collide.
		Map<T, HierarchyNode<T>> nodesPending = (comparator == null ? new HashMap<T, HierarchyNode<T>>() : new TreeMap<T, HierarchyNode<T>>( comparator ) );
		
		Set<HierarchyNode<T>> nodesLeft = new HashSet<HierarchyNode<T>>();
		
		List<T> nodesSorted = new ArrayList<T>();
		
		for( HierarchyNode<T> node : hierarchy )
		{
			nodesLeft.add( node );

			// The in-degree is the number of direct supers; nodes with none, normally just top,
			// are ready at the start.
			int degree = node.getSupers().size();
			if( degree == 0 )
			{
				nodesPending.put( node.getElement(), node);
				
				degrees.put( node, 0 );
			}
			else degrees.put( node, degree );
		}
		
		int size = nodesLeft.size();
		
		// Exactly one node is emitted per pass; running out of ready nodes early means some nodes
		// still have unsorted supers, which means a cycle.
		for( int i = 0; i < size; i++ )
		{
			if( nodesPending.isEmpty() )
				throw new RuntimeException( "Cycle detected in the Hierarchy!" );
			
			HierarchyNode<T> node = nodesPending.values().iterator().next();
			
			int deg = degrees.get( node ).intValue();
			
			if( deg != 0 )
				throw new RuntimeException( "Cycle detected in the Hierarchy " + node + " " + deg + " " + nodesSorted.size() + " " + hierarchy.size() );
			
			nodesPending.remove( node.getElement() );
			
			nodesLeft.remove( node );
			
			if( includeEquivalents )
				nodesSorted.addAll( node.getElements() );
			else
				nodesSorted.add( node.getElement() );
			
			for( HierarchyNode<T> sub : node.getSubs() )
			{
				int degree = degrees.get( sub ).intValue();
								
				// The last unsorted super is being removed, so the sub becomes ready.
				if( degree == 1 )
				{
					nodesPending.put( sub.getElement(), sub );
					
					degrees.put( sub, 0 );
				}
				else degrees.put( sub, degree - 1 );
			}
		}
		
		if( !nodesLeft.isEmpty() )
			throw new RuntimeException( "Failed to sort elements: " + nodesLeft );
		
		return nodesSorted;
	}
}
