package com.clarkparsia.pellet.hierarchy;

import com.clarkparsia.pellet.kb.AbstractKBTest;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/**
 * <p>
 * Unit test cases for the Hierarchy API.
 * </p>
 */
public class HierarchyTests extends AbstractKBTest {

	/**
	 * Placeholder element used as the hierarchy's top node; the fixture and assertions refer to it
	 * both by this constant and by the literal "^".
	 */
	public static final String TOP = "^";

	/**
	 * Placeholder element used as the hierarchy's bottom node; the literal "v" elsewhere in this
	 * class must stay equal to it.
	 */
	public static final String BOTTOM = "v";

	/**
	 * The built up hierarchy used for testing.
	 */
	public Hierarchy<String> hierarchy;

	/**
	 * This builds up the hierarchy that is used for most tests. Some specific
	 * test cases will change this very hierarchy. <br />
	 * <br />
	 * 
	 * The initial hierarchy consists of A > C, A > D,
	 * B &lt;&gt; B1,
	 * B1 &lt;&gt; B2, B > D, B > E, C > H, D > F, D > G, E > G, F > H, F > J, G &lt;&gt;
	 * G1, G > H, G > J <br />
	 * <br />
	 * 
	 * Only A and B are direct subs of Top, and only H and J are direct supers of Bottom.
	 * 
	 */
	@Before public void buildHierarchy() {
		// create a hierarchy of strings
		hierarchy = HierarchyFactory.createHierachy(TOP, BOTTOM);

		/*
		 * B1 and B2 are equivalent to B so they shouldn't be added as a distinct node, but this is
		 * an implementation detail
		 */
		Set<String> elements = ImmutableSet.of("A", "B", "C", "D", "E", "F", "G", "H", "J");

		// add our elements to the hierarchy
		for (String element : elements) {
			// Each element starts as its own node, directly between top and bottom, so the loops
			// at the end of this method remove the edges that become indirect.
			hierarchy.add(element);
		}

		hierarchy.addSubNodeOf("C", "A");
		hierarchy.addSubNodeOf("D", "A");

		// B1 and B2 are never added as nodes; they only become extra elements of B's node.
		hierarchy.addEquivalent("B", "B1");
		hierarchy.addEquivalent("B1", "B2");

		hierarchy.addSubNodeOf("D", "B");
		hierarchy.addSubNodeOf("E", "B");
		hierarchy.addSubNodeOf("H", "C");
		hierarchy.addSubNodeOf("F", "D");
		hierarchy.addSubNodeOf("G", "D");
		hierarchy.addSubNodeOf("G", "E");
		hierarchy.addSubNodeOf("H", "F");
		hierarchy.addSubNodeOf("J", "F");
		hierarchy.addSubNodeOf("H", "G");
		hierarchy.addSubNodeOf("J", "G");
		// Repeats the F > H edge; the parent and child assertions expect a single F group, so
		// adding an existing edge is assumed to be a no-op.
		hierarchy.addSubNodeOf("H", "F");

		// Done after G has its subs and supers, so G1 joins a node that already has edges and
		// needs none of its own.
		hierarchy.addEquivalent("G", "G1");

		/*
		 * Remove the edges from Top and to Bottom that are no longer direct ones.
		 */
		Set<String> nonLeafElements = ImmutableSet.of("A", "B", "C", "D", "E", "F", "G", "H", "J");

		// Iterates every element, leaves included, so every node except A and B loses its direct
		// link to top.
		for (String element : nonLeafElements) {
			// A and B stay immediate children of Top
			if (element.equals("A") || element.equals("B")) {
				continue;
			}

			// Removing a top edge that was never present must be harmless here, although it is not
			// needed for any shown element.
			hierarchy.removeSubNodeOf(element, "^");
		}

		for (String element : nonLeafElements) {
			if (!(element.equals("H") || element.equals("J"))) {
				// Only H and J keep bottom as a direct sub; every other node has a real sub after
				// the edges above.
				hierarchy.removeSubNodeOf("v", element);
			}
		}
	}

	/*
	 * Primary hierarchy test cases
	 */

	@Test public void testEquivalents() {
		assertEquivalents("B", "B", "B1", "B2");
		assertEquivalents("B1", "B", "B1", "B2");
		assertEquivalents("B2", "B", "B1", "B2");

		assertEquivalents("G", "G", "G1");
		assertEquivalents("G1", "G", "G1");
	}

	@Test public void testChildren() {
		assertChildren(TOP, ImmutableSet.of(ImmutableSet.of("A"), ImmutableSet.of("B", "B1", "B2")));

		assertChildren("A", ImmutableSet.of(ImmutableSet.of("C"), ImmutableSet.of("D")));

		assertChildren("B", ImmutableSet.of(ImmutableSet.of("D"), ImmutableSet.of("E")));

		assertChildren("B1", ImmutableSet.of(ImmutableSet.of("D"), ImmutableSet.of("E")));

		assertChildren("B2", ImmutableSet.of(ImmutableSet.of("D"), ImmutableSet.of("E")));

		assertChildren("C", Collections.singleton(ImmutableSet.of("H")));

		assertChildren("D", ImmutableSet.of(ImmutableSet.of("F"), ImmutableSet.of("G", "G1")));

		assertChildren("E", Collections.singleton(ImmutableSet.of("G", "G1")));

		assertChildren("F", ImmutableSet.of(ImmutableSet.of("H"), ImmutableSet.of("J")));

		assertChildren("G", ImmutableSet.of(ImmutableSet.of("H"), ImmutableSet.of("J")));

		assertChildren("G1", ImmutableSet.of(ImmutableSet.of("H"), ImmutableSet.of("J")));

		assertChildren("H", Collections.singleton(ImmutableSet.of(BOTTOM)));

		assertChildren("J", Collections.singleton(ImmutableSet.of(BOTTOM)));

		assertChildren(BOTTOM, new HashSet<Set<String>>());
	}

	@Test public void testParents() {
		assertParents(TOP, new HashSet<Set<String>>());

		assertParents("A", ImmutableSet.of(ImmutableSet.of(TOP)));

		assertParents("B", ImmutableSet.of(ImmutableSet.of(TOP)));

		assertParents("B1", ImmutableSet.of(ImmutableSet.of(TOP)));

		assertParents("B2", ImmutableSet.of(ImmutableSet.of(TOP)));

		assertParents("C", ImmutableSet.of(ImmutableSet.of("A")));

		assertParents("D", ImmutableSet.of(ImmutableSet.of("A"), ImmutableSet.of("B", "B1", "B2")));

		assertParents("E", ImmutableSet.of(ImmutableSet.of("B", "B1", "B2")));

		assertParents("F", ImmutableSet.of(ImmutableSet.of("D")));

		assertParents("G", ImmutableSet.of(ImmutableSet.of("D"), ImmutableSet.of("E")));

		assertParents("G1", ImmutableSet.of(ImmutableSet.of("D"), ImmutableSet.of("E")));

		assertParents("H", ImmutableSet.of(ImmutableSet.of("C"), ImmutableSet.of("F"), ImmutableSet.of("G", "G1")));

		assertParents("J", ImmutableSet.of(ImmutableSet.of("F"), ImmutableSet.of("G", "G1")));

		assertParents(BOTTOM, ImmutableSet.of(ImmutableSet.of("H"), ImmutableSet.of("J")));
	}

	@Test public void testIterator() {
		HierarchyNode<String> node = hierarchy.get("D");

		// A top-down walk from D reaches every node below it once, bottom included, and the order
		// is checked as given.
		assertIteratorContents(node.nodeIterator().build(), "D", "F", "G", "H", "J", BOTTOM);

		assertIteratorContents(node.nodeIterator().excludeBegin().build(), "F", "G", "H", "J", BOTTOM);

		assertIteratorContents(node.nodeIterator().excludeEnd().build(), "D", "F", "G", "H", "J");

		assertIteratorContents(node.nodeIterator().excludeBegin().excludeEnd().build(), "F", "G", "H", "J");

		// With duplicates allowed, a node is emitted once per path that reaches it: H and J twice
		// (via F and G), and bottom four times (once under each of those).
		assertIteratorContents(node.nodeIterator().allowDuplicates().build(), "D", "F", "G", "H", "H", "J", "J",
			BOTTOM, BOTTOM, BOTTOM, BOTTOM);

		// Bottom-up walks the supers, D to A and B and then to top; B1 and B2 are elements of B's
		// node, not separate nodes.
		assertIteratorContents(node.nodeIterator().bottomUp().build(), "D", "A", "B", TOP);

		assertIteratorContents(node.nodeIterator().bottomUp().excludeBegin().build(), "A", "B", TOP);

		assertIteratorContents(node.nodeIterator().bottomUp().excludeEnd().build(), "D", "A", "B");

		assertIteratorContents(node.nodeIterator().bottomUp().excludeBegin().excludeEnd().build(), "A", "B");

		// Top appears twice because both A and B lead to it.
		assertIteratorContents(node.nodeIterator().bottomUp().allowDuplicates().build(), "D", "A", "B", TOP, TOP);
	}

	/*
	 * HierarchyUtils test cases
	 */

	@Test public void mergeNodes() {
		/*
		 * These nodes are: 
		 * - C &gt; &lsaquo;H&rsaquo; 
		 * - D &gt; &lsaquo;F, G&rsaquo;; 
		 * - F &gt; &lsaquo;H, J&rsaquo;; 
		 * - G &lt;&gt; G1 &gt; &lsaquo;H, J&rsaquo;; 
		 * - H &gt; &lsaquo;v&rsaquo; 
		 * - J &gt; &lsaquo;v&rsaquo;.
		 */
		HierarchyNode<String> node = HierarchyUtils.merge(hierarchy,
			ImmutableList.of(hierarchy.get("C"), hierarchy.get("D"), hierarchy.get("H")));

		// Merging C, D and H pulls in F, G and G1, which lie on the paths between them, so the
		// whole cycle becomes one node.
		assertContentEquals(node.getElements(), "C", "D", "F", "H", "G", "G1");

		/*
		 * Because we merged these nodes the merged node should have as subclasses the subclasses
		 * of the merged nodes that were not merged, and as parents the parents of the merged
		 * nodes that were not merged.
		 */

		/*
		 * After merging we expect C's (combined with D, F, H, G and G1) parents to be A, E and the
		 * B nodes (B and its equivalents).
		 */
		assertParents("C", ImmutableSet.of(ImmutableSet.of("A"), ImmutableSet.of("B", "B1", "B2"),
			ImmutableSet.of("E")));

		/*
		 * This is expected because prior to merging: C > H and D > {F, G}, F > H and G > H. So
		 * C,D, F, G are supers of H. Hence merging these nodes will result in C's hierarchically
		 * direct subclass being {J} (inherited by F and G and upon merging inherited by C)
		 */
		assertChildren("C", ImmutableSet.of(ImmutableSet.of("J")));

		// The merged node is reached from B through D, and E stays a separate child because it was
		// not on any C-D-H path.
		assertChildren("B", ImmutableSet.of(ImmutableSet.of("C", "D", "F", "H", "G", "G1"), ImmutableSet.of("E")));
	}

	/**
	 * In this test the element top of the hierarchy is merged with the element C
	 */
	@Test public void mergeWithTop() {
		// Top is in the list, so everything above C (that is, A) is merged into top as well.
		HierarchyUtils.merge(hierarchy, ImmutableList.of(hierarchy.get("C"), hierarchy.getTop()));

		// "^" is now the representative name of the node holding top, A and C.
		assertEquivalents("^", "A", "C", "^");

		Assert.assertFalse(hierarchy.getDirectSupers("^").iterator().hasNext());

		assertChildren("C", ImmutableSet.of(ImmutableSet.of("B", "B1", "B2"), ImmutableSet.of("D"),
			ImmutableSet.of("H")));

		assertParents("D", ImmutableSet.of(ImmutableSet.of("^", "A", "C"), ImmutableSet.of("B", "B1", "B2")));
	}

	/**
	 * In this test the element Bottom of the hierarchy is merged with the element C
	 */
	@Test public void mergeWithBottom() {
		// Bottom is in the list, so everything below C (that is, H) is merged into bottom.
		HierarchyUtils.merge(hierarchy, ImmutableList.of(hierarchy.get("C"), hierarchy.getBottom()));

		assertEquivalents("v", "C", "H", "v");

		// The merged node is bottom, so it must still have no subs.
		Assert.assertFalse(hierarchy.getDirectSubs("v").iterator().hasNext());

		assertChildren("A", ImmutableSet.of(ImmutableSet.of("D"), ImmutableSet.of("v", "C", "H")));

		assertParents("H", ImmutableSet.of(ImmutableSet.of("A"), ImmutableSet.of("F"), ImmutableSet.of("G", "G1"),
			ImmutableSet.of("J")));
	}

	/*
	 * Helper Methods
	 */

	// convenience method for checking the direct subs of an element
	private void assertChildren(String name, Iterable<? extends Set<String>> children) {
		// for comparison we need to execute a transform from a group of HierarchyNodes to element
		// sets
		Iterable<Set<String>> actual = Iterables.transform(hierarchy.getDirectSubs(name), HierarchyFunctions
				.<String> elements());
		// The comparison is order-insensitive because getDirectSubs gives no ordering.
		assertContentEquals(children, actual);
	}

	private void assertParents(String name, Set<? extends Set<String>> parents) {
		Iterable<Set<String>> actual = Iterables.transform(hierarchy.getDirectSupers(name), HierarchyFunctions
				.<String> elements());
		assertContentEquals(parents, actual);
	}

	private void assertEquivalents(final String name, final String... equivalents) {
		// getEquivalents is expected to include the queried name itself.
		Assert.assertEquals(Sets.newHashSet(equivalents), hierarchy.getEquivalents(name));
	}

	private void assertIteratorContents(Iterator<HierarchyNode<String>> i, String... names) {
		List<HierarchyNode<String>> nodes = Lists.newArrayList();

		for (String name : names)
			nodes.add(hierarchy.get(name));

		// Compared in iteration order, so the expected names must follow the walk order exactly.
		assertContentEquals("Not equal", i, nodes.iterator());
	}
}
