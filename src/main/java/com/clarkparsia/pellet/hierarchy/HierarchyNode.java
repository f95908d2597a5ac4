package com.clarkparsia.pellet.hierarchy;

import com.selrobex.common.base.DataKey;
import com.selrobex.common.base.DataMap;

import java.util.Collection;
import java.util.Set;

/**
 * <p>
 * Represents a node, elements P, in a hierarchy.  Each node in a hierarchy maintains the following properties:
 *
 * <ul>
 *     <li>
 *          The hierarchy represents a partial order on the elements of P.
 *          In practical terms then, the hierarchy is an equivalence set partitioning of the "elements" of the hierarchy.
 *          Equivalent sets are represented by "nodes" in the hierarchy, and thus are left to be organized via directed,
 *          "sub / super" edges that are transitively closed.  This guarantees that each node in the hierarchy can access its
 *          direct sub / super nodes, but can also transitively reach other nodes in the hierarchy without needing to access all
 *          elements of the hierarchy.  For example,
 *          <pre>
 *          Top       A
 *             \     /
 *              \   /
 *               \ /
 *                B
 *               /  \
 *              /    \
 *             C      D
 *             \      /
 *              \    /
 *               \  /
 *              Bottom
 *          </pre>
 *          P = {Top, A, B, C, D, Bottom}
 *          Note how all the nodes in the hierarchy are reachable from Top and Bottom, but are not directly linked to those
 *          nodes.
 *     </li>
 *     <li>
 *         The elements of P are arranged by equivalence sets.  An equivalence set is a subset E of P such that
 *         for any e1, e2 &#8712; E, e1 &#8801; e2, and no element outside E is equivalent to an element of E.
 *         <pre>
 *         Using the hierarchy example from before, e1, e2 ... might be:
 *         e1 = {D, D1, D2, D3}
 *         e2 = {A}
 *         e3 = {...}
 *         </pre>
 *     </li>
 *     <li>
 *         Each element in P can only belong to one equivalence set in the hierarchy.  But, since P is closed transitively
 *         the nodes that are sub/super to any node share a relationship to all elements of that node.
 *     </li>
 *     <li>
 *         Elements P of the hierarchy might not be directly instantiated or stored, but are
 *         instead built up, or derived, from provided indexes.
 *         For example, in a class Hierarchy P represents distinct equivalences of class, where
 *         the class and their instances exist externally to the hierarchy.
 *     </li>
 *     <li>
 *         Also, hierarchy nodes contain an (optional) data store, where users can uniquely key in on and retrieve data for a
 *         particular equivalence set, or node, in the hierarchy.  Think of hierarchy nodes as <code>Map</code>s.
 *     </li>
 * </ul>
 *
 * </p>
 * <p>
 * HierarchyNodes support element equality.  Thus, <code>equals()</code> defines element equality across nodes.
 * </p>
 * <p>
 * It is expected that hierarchy node should also be <code>Iterables</code> of their elements.
 * </p>
 *
 */
public interface HierarchyNode<T> extends Iterable<T> {

	/**
	 * Adds new element to the equivalence class of this node.
	 *
	 * <p>
	 * Per the equivalence set logic each instances added here is equivalent to every other element of this node.
	 * If this node already contains the instance this operation has no effect.
	 * </p>
	 * @param instance the element to add
	 */
	boolean addElement(T instance) throws IllegalArgumentException;

	/**
	 * Remove the element from the this node.  Returns true if successful, false otherwise.
	 *
	 * <p>
	 * Per the equivalence set logic removal of an element from the set does not require adding it to another set, since
	 * all elements are implied to be equivalent.
	 * </p>
	 * <p>
	 * The only exception is when removing the last element of the set.  In that case the set is removed from the hierarchy.
	 * </p>
	 *
	 * @param element the element to remove
	 * @return true if the element was removed, or false otherwise
	 * @throws IllegalArgumentException if the element is not in this equivalence set
	 */
	boolean removeElement(T element) throws IllegalArgumentException;

	/**
	 * Adds <code>instance</code> to the collection of sub equivalence sets, as a direct sub node to this node.
	 *
	 * <p>
	 * Note that the user is responsible for maintaining the super / sub set invariant of the hierarchy.  For example,
	 * calling <code>addSub</code> adds the added node to the collection of sub node to this node, but does not add
	 * the super node of this node to the super collection of the added node.
	 * </p>
	 *
	 * @param node the node to be added
	 * @return true if the node was added, or false if it already exists as a direct sub node.
	 */
	boolean addSub(HierarchyNode<T> node);

	/**
	 * Remove the specified instance from the set of sub equivalence sets.
	 *
	 * @param node the node to be removed
	 * @return true if the node was removed, or false if it was not a direct sub node
	 */
	boolean removeSub(HierarchyNode<T> node);

	/**
	 * Retrieve the data that is associated with a particular key.  If there is no value associated
	 * with the key then <code>null</code> is returned.
	 *
	 * @param key the key to get the value for
	 * @return the value associated with the key, or <code>null</code>
	 */
	<V> V getData(DataKey<V> key);

	/**
	 * Returns the data map associated with this node
	 * 
	 * @return the data map associated with this node
	 */
	DataMap getDataMap();

	/**
	 * Return the representative element for this equivalence set.  The representative element is one of the
	 * elements of this node, and is selected arbitrarily (with the exception
	 * of the Top and Bottom nodes).  In this case, the Hierarchy Top and Bottom nodes return their respective Top and Bottom members.
	 *
	 * <p>
	 * Any of the other elements of this node could equally be used here, but one was required as a return type.
	 * </p>
	 * @return an element in this node
	 */
	T getElement();

	/**
	 * Returns an equivalence set containing the members of this equivalence class.
	 *
	 * @return equivalent instances
	 */
	Set<T> getElements();

	/**
	 * Provide a reference back to the parent hierarchy of this node
	 *
	 * @return the enclosing hierarchy of this node
	 */
	Hierarchy<T> getHierarchy();
	
	/**
	 * Return the collection of direct sub Nodes
	 */
	Collection<HierarchyNode<T>> getSubs();

	/**
	 * Return the collection of direct super equivalent classes
	 *
	 * @return the collection of direct super equivalent classes
	 */
	Collection<HierarchyNode<T>> getSupers();

	/**
	 * Returns <code>true</code> if this node has no elements.
	 * @return if this node has no elements
	 */
	boolean isEmpty();

	/**
	 * Returns <code>true</code> if this node is the bottom of the hierarchy.
	 * @return if this node is the bottom of the hierarchy
	 */
	boolean isBottom();

	/**
	 * Returns <code>true</code> if this node is the top of the hierarchy.
	 * @return if this node is the top of the hierarchy
	 */
	boolean isTop();

	/**
	 * Returns true if this node lies above the bottom node of the hierarchy.
	 * @return true if this node lies above the bottom node of the hierarchy.
	 */
	boolean isAboveBottom();

	/**
	 * Returns true if this node lies below the top node of the hierarchy.
	 * @return true if this node lies below the top node of the hierarchy.
	 */
	boolean isBelowTop();

	/**
	 * Return the iterator for this hierarchy.  The default iterator iterates over this node and all its sub nodes.  The
	 * returned object can be used to modify the functionality of the iterator, such as whether or not it iterates over
	 * the top element(s) for example.
	 * @return the iterator for this hierarchy
	 */
	HierarchyIterator<T> nodeIterator();

	/**
	 * Adds a specific key / value data, associated with the key, in this hierarchy.
	 *
	 * @param <V> the type of the data
	 * @param key the key to set
	 * @param data the data to be added
	 */
	<V> void setData(DataKey<V> key, V data);

	/**
	 * Remove the data associated with the specified <code>key</code>.  Returns the previously data value associated
	 * with this key.
	 *
	 * @param key the key to remove
	 * @param <V> the type of the value associated with this key.
	 * @return the previous value associated with the key, or null if there was no value for this key.
	 */
	<V> V removeData(DataKey<V> key);

	/**
	 * Adds a specific key / value data, associated with the key, in this hierarchy and propagate the data in direction.
	 *
	 * @param <V>       the type of the data
	 * @param key       the key to set
	 * @param data      the data to be added
	 * @param direction direction to propagate data
	 */
	<V> void setData(DataKey<V> key, V data, Direction direction);

	<V> void removeData(DataKey<V> key, Direction direction);

	//
	// Debugging methods
	//

	void print();
}
