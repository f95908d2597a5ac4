/*
 * Keeps a Boolean mark per hierarchy node in the node's own data map and lists each node it marks,
 * so clearMarks can strip every mark it set in one pass.
 */
package com.clarkparsia.pellet.classifier.impl;

import com.clarkparsia.pellet.hierarchy.Direction;
import com.clarkparsia.pellet.hierarchy.HierarchyNode;
import com.selrobex.common.base.DataKey;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.logging.Logger;

public class NodeMarker<T> {
	
	private static final DataKey<Boolean> MARK = DataKey.create(NodeMarker.class.getName() + ".MARK");

	protected static Logger								log				= Logger.getLogger( NodeMarker.class.getName() );

	private final List<HierarchyNode<T>> markedNodes = Lists.newArrayList();

	public void clearMarks() {
		for( HierarchyNode<T> n : markedNodes )
			n.getDataMap().remove( MARK );

		markedNodes.clear();
	}

	/**
	 * Returns false when the node already holds the same value and throws on a conflicting one;
	 * bottom is never marked. Any direction but NONE spreads the mark recursively to supers or
	 * subs.
	 */
	public boolean mark(HierarchyNode<T> node, Boolean value, Direction propogate ) {
		if( node.isBottom() ) {
			return true;
		}

		Boolean mark = node.getData( MARK );
		if( mark != null ) {
			if( !mark.equals( value ) )
				throw new RuntimeException( "Inconsistent classification result " + node.getElement() + " "
						+ mark + " " + value );
			else
				return false;
		}

		node.setData( MARK, value );
		markedNodes.add( node );

		if( propogate != Direction.NONE ) {
			Iterable<HierarchyNode<T>> others = (propogate == Direction.UP)
					? node.getSupers()
					: node.getSubs();
			for( HierarchyNode<T> n : others ) {
				mark( n, value, propogate );
			}
		}

		return true;
	}

	public boolean isMarked(HierarchyNode<T> node) {
		// Only TRUE counts; a FALSE mark reads as unmarked here.
		return node.getData( MARK ) == Boolean.TRUE;
	}

	public Boolean getMark(HierarchyNode<T> node) {
		return node.getData( MARK );
	}
}
