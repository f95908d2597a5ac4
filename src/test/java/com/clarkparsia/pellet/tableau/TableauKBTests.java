/*
 * Builds knowledge bases from axioms and checks consistency, class and property entailments, query
 * answers, classification and realization. The query helpers are inherited, and a final test
 * writes the class hierarchy out and reads it back. Several tests call isConsistent to rebuild kb,
 * then query that same kb, so the rebuild must come first.
 */
package com.clarkparsia.pellet.tableau;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Set;

import org.junit.Test;

import com.clarkparsia.pellet.api.kb.ReasoningTask;
import com.clarkparsia.pellet.api.query.Binding;
import com.clarkparsia.pellet.api.query.QueryEngineFactory;
import com.clarkparsia.pellet.api.query.QueryFactory;
import com.clarkparsia.pellet.api.term.Term;
import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.axiom.Axiom;
import com.clarkparsia.pellet.api.term.builtins.Classes;
import com.clarkparsia.pellet.api.term.builtins.Datatypes;
import com.clarkparsia.pellet.api.term.entity.NamedClass;
import com.clarkparsia.pellet.api.term.entity.NamedIndividual;
import com.clarkparsia.pellet.api.term.entity.NamedObjectProperty;
import com.clarkparsia.pellet.classifier.Realizer;
import com.clarkparsia.pellet.hierarchy.Hierarchy;
import com.clarkparsia.pellet.hierarchy.HierarchyIO;
import com.clarkparsia.pellet.hierarchy.HierarchyNode;
import com.clarkparsia.pellet.query.AbstractQueryTest;
import com.clarkparsia.pellet.util.Vars;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

/**
 * The reasoning knowledge base: consistency, entailments that need inference, queries,
 * classification, realization and the hierarchy written and read back.
 */
public class TableauKBTests extends AbstractQueryTest {

	/**
	 * F is declared here; A to E, the individuals and properties come from the base classes.
	 */
	private static final NamedClass F = TermFactory.namedClass("urn:test:F");

	/**
	 * Throws away the current kb and builds a new one from just these axioms, so the kb left
	 * behind is the one later asks in the same test query.
	 */
	private boolean isConsistent(Axiom... axioms) {
		kb = createKB();
		addAxioms(axioms);
		return kb.isConsistent();
	}

	@Test
	public void consistency() {
		assertTrue(isConsistent(A.subClassOf(B), a.type(A)));
		// a is an A and, through C under B, a B, while A and B are disjoint.
		assertFalse(isConsistent(TermFactory.disjointClasses(A, B), C.subClassOf(B), a.type(A), a.type(C)));
		// two values of a functional property are merged unless they are different
		assertTrue(isConsistent(p.functional(), a.fact(p, b), a.fact(p, c)));
		// differentFrom forbids merging b and c, so a has two p values against functional.
		assertFalse(isConsistent(p.functional(), a.fact(p, b), a.fact(p, c), b.differentFrom(c)));
		assertTrue(isConsistent(dp.range(Datatypes.BYTE), a.fact(dp, TermFactory.literal(100))));
		// byte reaches only 127, so 100 fits the range and 300 does not.
		assertFalse(isConsistent(dp.range(Datatypes.BYTE), a.fact(dp, TermFactory.literal(300))));
		// The pattern "a+" matches "aa"; in the next line "abc" has length 3, beyond maxLength 2.
		assertTrue(isConsistent(dp.range(Datatypes.STRING.pattern(TermFactory.literal("a+"))), a.fact(dp, TermFactory.literal("aa"))));
		assertFalse(isConsistent(dp.range(Datatypes.STRING.maxLength(TermFactory.literal(2))), a.fact(dp, TermFactory.literal("abc"))));
	}

	/**
	 * A 20000 ms limit for the whole test.
	 */
	@Test(timeout = 20000)
	public void minimumBesideExistingValues() throws Exception {
		// One known p value does not break "min 2"; the reasoner may add a second, unnamed one.
		assertTrue(isConsistent(a.type(p.min(2)), a.fact(p, b)));
		assertTrue(isConsistent(B.equivalentTo(C.and(p.min(2))), a.type(C), a.fact(p, b)));
		assertTrue(isConsistent(B.subClassOf(p.min(2)), a.type(B), a.fact(p, b)));
		// b and c may be the same individual or not, so "max 1" is not entailed for a; this and
		// the next pair of lines query the kb the rebuild just left.
		isConsistent(a.fact(p, b), a.fact(p, c));
		assertFalse(kb.ask(a.type(p.max(1))));
		// With p functional and a single value, a has at most one p value, so "max 1" is entailed.
		isConsistent(p.functional(), a.fact(p, b));
		assertTrue(kb.ask(a.type(p.max(1))));

		// Class bounds: B allows at most 1 p, C needs at least 3, and D's exactly 3 implies C's
		// minimum; domain and range A make the fillers As.
		isConsistent(B.equivalentTo(A.and(p.max(1))), C.equivalentTo(A.and(p.min(3))), D.subClassOf(A.and(p.exactly(3))),
				p.domain(A), p.range(A), a.fact(p, b));
		kb.perform(ReasoningTask.CLASSIFICATION);
		Hierarchy<NamedClass> hierarchy = kb.getClassHierarchy();
		assertEquals(ImmutableSet.of(A), elements(hierarchy.get(B).getSupers()));
		// D's only direct super is C: "exactly 3" gives "min 3" and A, which is C's definition.
		assertEquals(ImmutableSet.of(C), elements(hierarchy.get(D).getSupers()));
	}

	@Test
	public void maximumTriedBeforeNamedClass() {
		// BigFamily's definition gives each Person the union "not Person or hasChild max 2 or
		// BigFamily"; were BigFamily tried first, each Person would make three children that are
		// Persons in turn (the search order, and so how far it went, depends on the names)
		NamedClass person = TermFactory.namedClass("urn:family:Person");
		NamedClass woman = TermFactory.namedClass("urn:family:Woman");
		NamedObjectProperty hasChild = TermFactory.namedObjectProperty("urn:family:hasChild");
		NamedObjectProperty hasParent = TermFactory.namedObjectProperty("urn:family:hasParent");
		NamedIndividual alice = TermFactory.namedIndividual("urn:family:alice");
		NamedIndividual bob = TermFactory.namedIndividual("urn:family:bob");
		NamedIndividual carol = TermFactory.namedIndividual("urn:family:carol");
		NamedIndividual dave = TermFactory.namedIndividual("urn:family:dave");
		addAxioms(woman.subClassOf(person), person.subClassOf(hasChild.only(person)),
				TermFactory.namedClass("urn:family:Parent").equivalentTo(person.and(hasChild.some(person))),
				TermFactory.namedClass("urn:family:AliceChild").equivalentTo(hasParent.value(alice)),
				TermFactory.namedClass("urn:family:Trio").equivalentTo(TermFactory.oneOf(bob, carol, dave)),
				hasChild.inverseOf(hasParent), alice.type(woman),
				alice.fact(hasChild, bob), alice.fact(hasChild, carol), alice.fact(hasChild, dave),
				TermFactory.namedClass("urn:family:BigFamily").equivalentTo(person.and(hasChild.min(3))));
		((TableauKB) kb).getTimer(ReasoningTask.CONSISTENCY).setTimeout(10000);
		// Bounded by the 10000 ms set on the consistency timer just above.
		assertTrue(kb.isConsistent());
	}

	@Test
	public void classEntailments() {
		// p's domain is A and range B; E is under C or D, both under A; F means at least two p
		// values in C.
		addAxioms(p.domain(A), p.range(B), E.subClassOf(C.or(D)), C.subClassOf(A), D.subClassOf(A),
				F.equivalentTo(p.min(2, C)), a.fact(p, b), a.fact(p, c), b.type(C), c.type(C), b.differentFrom(c),
				d.type(p.value(a).and(E)));

		// Domain A: anything with some p value is an A.
		assertTrue(kb.ask(p.some(Classes.THING).subClassOf(A)));
		assertTrue(kb.ask(E.subClassOf(A)));
		// E may be in D alone, so E under C does not follow.
		assertFalse(kb.ask(E.subClassOf(C)));
		// F needs two p values, which "max 1" forbids.
		assertFalse(kb.isSatisfiable(F.and(p.max(1, Classes.THING))));
		// a has p to b and c, both C and different, so a is an F; b has no known p values.
		assertTrue(kb.ask(a.type(F)));
		assertFalse(kb.ask(b.type(F)));
		// the nominal's individual gets what the restriction brings
		assertTrue(kb.ask(d.type(A)));
		// Range B: a is a p value of d through the nominal restriction, so a is a B.
		assertTrue(kb.ask(a.type(B)));
		// b is in both A and C, so the three are not pairwise disjoint, though they share nothing
		assertFalse(kb.ask(TermFactory.disjointClasses(A, C, TermFactory.not(A))));
	}

	@Test
	public void propertyEntailments() {
		NamedObjectProperty t = TermFactory.namedObjectProperty("urn:test:t");
		NamedObjectProperty u = TermFactory.namedObjectProperty("urn:test:u");
		NamedObjectProperty v = TermFactory.namedObjectProperty("urn:test:v");
		// Property axioms: q inverse of p, r under p, s transitive and equal to t, p functional,
		// the chain p then s under u, and v with disjoint domain and range.
		addAxioms(q.inverseOf(p), r.subPropertyOf(p), s.transitive(), s.equivalentTo(t), p.functional(),
				TermFactory.subPropertyOf(TermFactory.propertyList(p, s), u), a.fact(r, b), b.fact(s, c), c.fact(s, d),
				v.domain(E), v.range(F), TermFactory.disjointClasses(E, F));

		assertTrue(kb.ask(a.fact(p, b)));
		assertTrue(kb.ask(b.fact(q, a)));
		// s is transitive: b s c and c s d give b s d.
		assertTrue(kb.ask(b.fact(s, d)));
		assertFalse(kb.ask(d.fact(s, b)));
		// a r b gives a p b, and with b s d the chain p then s gives a u d.
		assertTrue(kb.ask(a.fact(u, d)));
		// r is under p, so the chain r then s is under p then s and so under u; chains in the
		// other order are not.
		assertTrue(kb.ask(TermFactory.subPropertyOf(TermFactory.propertyList(r, s), u)));
		assertFalse(kb.ask(TermFactory.subPropertyOf(TermFactory.propertyList(s, r), u)));
		assertTrue(kb.ask(t.transitive()));
		// p functional makes its inverse q inverse functional, though q itself need not be
		// functional.
		assertTrue(kb.ask(q.inverseFunctional()));
		assertFalse(kb.ask(q.functional()));
		// Any v pair both ways would put one individual in E and F, which are disjoint, so v is
		// asymmetric.
		assertTrue(kb.ask(v.asymmetric()));
		assertFalse(kb.ask(p.asymmetric()));
	}

	@Test
	public void queries() {
		addAxioms(p.domain(A), a.fact(p, b), c.fact(p, b), c.fact(p, d), b.type(B), d.type(B),
				a.fact(dp, TermFactory.literal(3)), b.fact(dp, TermFactory.literal(1)), c.fact(dp, TermFactory.literal(2)));

		// Domain A makes a and c As, as both have p values.
		assertContentEquals(kb.selectIndividual(x.type(A)), a, c);
		testQuery(QueryFactory.select(x, y).where(x.fact(p, y), y.type(B)).build(), new Term[] { a, b }, new Term[] { c, b },
				new Term[] { c, d });
		// b is a p value of both a and c but appears once, as the query is DISTINCT and the
		// multiset would count it twice.
		testQuery(QueryFactory.selectDistinct(y).where(x.fact(p, y)).build(), new Term[] { b }, new Term[] { d });

		List<Term> ordered = Lists.newArrayList();
		// Checked as a list, since testQuery ignores order. dx descending gives a(3), c(2), b(1);
		// offset 1 drops a and limit 2 keeps c and b.
		for (Binding binding : QueryEngineFactory.createQueryEngine(kb)
				.execute(QueryFactory.select(x).where(x.fact(dp, dx)).orderByDesc(dx).offset(1).limit(2).build())) {
			ordered.add(binding.apply(x));
		}
		assertEquals(ImmutableList.of(c, b), ordered);

		// DESCRIBE c is expected to give exactly the three facts with c as subject, compared as a
		// set.
		assertEquals(ImmutableSet.of(c.fact(p, b), c.fact(p, d), c.fact(dp, TermFactory.literal(2))),
				Sets.newHashSet(QueryEngineFactory.createQueryEngine(kb).execute(QueryFactory.describe(c).build())));
	}

	@Test
	public void classificationAndRealization() throws Exception {
		NamedClass Empty = TermFactory.namedClass("urn:test:Empty");
		// A is under B under C and B equals D. E is under A and not B, so it is empty; Empty is
		// under Nothing. A needs some p value in C, which makes it an F.
		addAxioms(A.subClassOf(B), B.subClassOf(C), D.equivalentTo(B), E.subClassOf(A.and(TermFactory.not(B))),
				F.equivalentTo(p.some(Classes.THING)), A.subClassOf(p.some(C)), a.type(A), b.type(D), c.fact(p, a),
				Empty.subClassOf(Classes.NOTHING), E.subClassOf(Empty));

		// The hierarchy read below also carries instance data under Realizer.INSTANCES, which the
		// round trip compares.
		kb.perform(ReasoningTask.REALIZATION);
		Hierarchy<NamedClass> hierarchy = kb.getClassHierarchy();

		// B and D are equivalent, so they share one node.
		assertEquals(ImmutableSet.of(B, D), hierarchy.get(B).getElements());
		// A is under the B/D node, and through "p some C" under F as well.
		assertEquals(ImmutableSet.of(B, D, F), elements(hierarchy.get(A).getSupers()));
		assertEquals(ImmutableSet.of(C), elements(hierarchy.get(B).getSupers()));
		// E is unsatisfiable, being under B through A and under "not B", so it sits at the bottom
		// with Nothing and Empty.
		assertEquals(ImmutableSet.of(Classes.NOTHING, E, Empty), hierarchy.getBottom().getElements());
		assertContentEquals(kb.selectClass(a.directType(Vars.CLS)), A);
		// b is asserted a D, and D equals B, so both are direct types.
		assertContentEquals(kb.selectClass(b.directType(Vars.CLS)), B, D);
		// c has a p value, which makes it an F.
		assertContentEquals(kb.selectClass(c.directType(Vars.CLS)), F);

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		HierarchyIO.write(hierarchy, out);
		Hierarchy<NamedClass> read = HierarchyIO.read(new ByteArrayInputStream(out.toByteArray()));
		for (HierarchyNode<NamedClass> node : hierarchy) {
			// The read hierarchy is looked up by each original node's element, so the two must
			// agree on elements, supers and instances per node.
			HierarchyNode<NamedClass> readNode = read.get(node.getElement());
			assertEquals(node.getElements(), readNode.getElements());
			assertEquals(elements(node.getSupers()), elements(readNode.getSupers()));
			assertEquals(node.getData(Realizer.INSTANCES), readNode.getData(Realizer.INSTANCES));
		}
	}

	/**
	 * Flattens the classes of several nodes into one set, so the order of nodes and of classes
	 * inside them does not matter.
	 */
	private static Set<NamedClass> elements(Iterable<HierarchyNode<NamedClass>> nodes) {
		return ImmutableSet.copyOf(Iterables.concat(nodes));
	}
}
