package com.clarkparsia.pellet.hierarchy;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

/**
 * An interface for a hierarchy.  A hierarchy is defined by equivalence set nodes, which have links to other nodes via
 * a sub / super relationship.
 *
 * <p>
 * Implementors of this interface are to be aware that they must return nodes, when the method requests, and thus should
 * be equipped to create new nodes as well.
 * </p>
 *
 * @param <T> the type of elements in this hierarchy
 */
public interface Hierarchy<T> extends Iterable<HierarchyNode<T>> {

	/**
	 * Create a new, external HierachyNode that is from this hierarchy
	 *
	 * @param equivalents the equivalences in the node
	 * @param subs the sub nodes of the node
	 * @return a new node instance
	 */
	HierarchyNode<T> createExternalNode(final Iterable<HierarchyNode<T>> equivalents, final Collection<HierarchyNode<T>> subs);

	/**
	 * Add the element to this hierarchy, creating a new equivalence set node if necessary.  Return true if the element
	 * was added or false if it already existed
	 *
	 * @param element the element to be added
	 * @return true if the element was added or false if it already existed
	 */
	boolean add(T element);

	/**
	 * Add the element to the hierarchy with the specified direct sub / super nodes.
	 *
	 * @param element the element to be added
	 * @param subs the direct sub nodes
	 * @param supers the direct super nodes
	 * @return true if the element was added
	 */
	boolean add(final T element, final Iterable<HierarchyNode<T>> subs, final Iterable<HierarchyNode<T>> supers);

	/**
	 * Declares <code>e1</code> to be equivalent to <code>e2</code>. If
	 * any of them already exists they are added to same equivalence class, otherwise new equivalence classes are created.
	 * Returns true if equivalence relation was added and false if the relation already existed.
	 *
	 * @param e1 an element in the equivalence class
	 * @param e2 another element in the equivalence class
	 */
	boolean addEquivalent(T e1, T e2);

	/**
	 * Declares <code>elements</code> to all be equivalent.
	 *
	 * <p>
	 * If any of <code>elements</code> is already in the hierarchy the other elements will be added to the existing equivalence set.
	 * Otherwise, a new equivalence set node will be created for the elements.  Also, the subs and supers of the the equivalence set
	 * nodes that pertain to <code>elements</code> are combined into the new equivalence set node.
	 * </p>
	 *
	 * @param elements the elements to be added
	 * @return true if the equivalence relation was added, or false if the relation already exists
	 */
	boolean addEquivalent(final Iterable<T> elements);

	/**
	 * Adds a subNode, superNode relationship between subClass and superClass.
	 * If one of the classes doesn't already exist in the hierarchy
	 * they will be created. 
	 *  
	 * @param nodeElement node element
	 * @param superNodeElement super node element 
	 */
	boolean addSubNodeOf(T nodeElement, T superNodeElement);

	/**
	 * Remove the subNode, superNode relationship between nodeElement and superNodeElement
	 * 
	 * @return true if the relationship was removed, false otherwise
	 */
	boolean removeSubNodeOf(T nodeElement, T superNodeElement);

	/**
	 * Return <code>true</code> if this hierarchy contains the specified element.
	 *
	 * @param element the element to search for
	 * @return true if this hierarchy contains the element
	 */
	boolean contains(T element);

	/**
	 * Return the equivalence set node that contains the specific element, or null
	 * if the element doesn't exist in the hierarchy.
	 *
	 * @param element the element to search for
	 * @return the equivalence set node in this hierarchy for the specified element, or null if does not exist.
	 */
	HierarchyNode<T> get(T element);

	/**
	 * Returns the bottom element of this hierarchy.
	 * @return the bottom element of this hierarchy.
	 */
	HierarchyNode<T> getBottom();

	/**
	 * Return the elements in this hierarchy.
	 * @return elements in this hierarchy
	 */
	Set<T> getElements();

	/**
	 * Return the set of equivalent elements to the specified element, including the element itself as a member of the
	 * new set.
	 *
	 * @param element a hierarchy element
	 * @return the set of equivalent elements.
	 */
	Set<T> getEquivalents(T element);

	/**
	 * Return the sub nodes of the specified node
	 */
	Iterable<HierarchyNode<T>> getSubs(T element);
	
	/**
	 * Return the super nodes of the specified node
	 */
	Iterable<HierarchyNode<T>> getSupers(T element);

	/**
	 * Return direct sub nodes of the specified element.
	 *
	 * @param element hierarchy element
	 * @return direct sub nodes
	 */
	Iterable<HierarchyNode<T>> getDirectSubs(T element);

	/**
	 * Return direct superclasses of <code>element</code>.
	 * 
	 * @param element hierarchy element.
	 * @return direct super classes of <code>element</code>.
	 */
	Iterable<HierarchyNode<T>> getDirectSupers(T element);

	/**
	 * Returns the top element of this hierarchy.
	 * @return the top element of this hierarchy.
	 */
	HierarchyNode<T> getTop();
	
	/**
	 * Returns true if classes are equivalent and false otherwise.
	 * 
	 * @param c1 hierarchy element
	 * @param c2 hierarchy element
	 * @return true if <code>c1</code> is equivalent to <code>c2</code>.
	 */
	boolean isEquivalent(T c1, T c2);

	/**
	 * Returns <code>true</code> if <code>nodeElement</code> is a subNodeOf
	 * <code>superNodeElement</code>.
	 * 
	 * @param nodeElement a hierarchy element
	 * @param superNodeElement a hierarchy element
	 * @return <code>true</code> if <code>nodeElement</code> is a sub node of
	 *         <code>superNodeElement</code>
	 */
	boolean isSubNodeOf(final T nodeElement, final T superNodeElement);

	/**
	 * Iterates over equivalence set nodes, not elements; use getElements for the elements. When
	 * walking this iterator, HierarchyIO skips a node whose representative it has already seen and
	 * marks all of that node's elements as seen. It also allows for a node whose representative is
	 * null, so callers should not assume every node yields a non-null getElement().
	 */
	@Override
	Iterator<HierarchyNode<T>> iterator();

	/**
	 * Remove the element from this hierarchy.
	 *
	 * <p>If the element was the only element in an equivalent class the equivalent class is removed from the
	 * hierarchy as well.  However, if there are other, equivalent elements to this element, subs and supers of the old
	 * equivalence class remain and are moved to one of the other equivalent elements.</p>
	 *
	 * <p>Return true if the element was removed, or false if it doesn't exist.</p>
	 *
	 * @param o the element to remove
	 * @return true if the element was removed, false if it did not exist
	 */
	boolean remove(T o);

	/**
	 * Given an equivalence set node, whatever that is stored, remove any and all references to that equivalence set, in
	 * an index lookup for example.  This method accepts a different parameter to differentiate between an equivalence
	 * element and the equivalence set node itself.
	 *
	 * @param node the node to be removed
	 * @return true if the node was removed, or false if it was not in the hierarchy
	 */
	boolean remove(HierarchyNode<T> node);

	/**
	 * Return the number of element in the hierarchy.
	 * @return number of element in the hierarchy
	 */
	int size();
}
