/*
 * Shared test base: fixed entities built once from urn:test: names, which subclasses use as terms,
 * and assertions that compare two collections as multisets. Order is ignored but the number of
 * times each element occurs is not.
 */
package com.clarkparsia.pellet;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Iterator;

import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.entity.NamedAnnotationProperty;
import com.clarkparsia.pellet.api.term.entity.NamedClass;
import com.clarkparsia.pellet.api.term.entity.NamedDataProperty;
import com.clarkparsia.pellet.api.term.entity.NamedDatatype;
import com.clarkparsia.pellet.api.term.entity.NamedIndividual;
import com.clarkparsia.pellet.api.term.entity.NamedObjectProperty;
import com.clarkparsia.pellet.api.term.entity.PlainLiteral;
import com.clarkparsia.pellet.api.term.entity.TypedLiteral;
import com.google.common.collect.HashMultiset;
import com.google.common.collect.ImmutableMultiset;

/**
 * Base of the tests: the entities they share, named urn:test:name, and comparison of contents.
 */
public abstract class AbstractTest {
	/**
	 * Five named classes A to E; the urn:test: prefix keeps their names apart from any real
	 * vocabulary.
	 */
	public static final NamedClass A = TermFactory.namedClass("urn:test:A");
	public static final NamedClass B = TermFactory.namedClass("urn:test:B");
	public static final NamedClass C = TermFactory.namedClass("urn:test:C");
	public static final NamedClass D = TermFactory.namedClass("urn:test:D");
	public static final NamedClass E = TermFactory.namedClass("urn:test:E");

	/**
	 * Lower-case individuals a to d; they differ from the classes A to D only in case.
	 */
	public static final NamedIndividual a = TermFactory.namedIndividual("urn:test:a");
	public static final NamedIndividual b = TermFactory.namedIndividual("urn:test:b");
	public static final NamedIndividual c = TermFactory.namedIndividual("urn:test:c");
	public static final NamedIndividual d = TermFactory.namedIndividual("urn:test:d");

	/**
	 * Object properties p, q, r and s, followed by data properties dp to ds and annotation
	 * properties ap and aq; subclasses refer to them by these short names.
	 */
	public static final NamedObjectProperty p = TermFactory.namedObjectProperty("urn:test:p");
	public static final NamedObjectProperty q = TermFactory.namedObjectProperty("urn:test:q");
	public static final NamedObjectProperty r = TermFactory.namedObjectProperty("urn:test:r");
	public static final NamedObjectProperty s = TermFactory.namedObjectProperty("urn:test:s");

	public static final NamedDataProperty dp = TermFactory.namedDataProperty("urn:test:dp");
	public static final NamedDataProperty dq = TermFactory.namedDataProperty("urn:test:dq");
	public static final NamedDataProperty dr = TermFactory.namedDataProperty("urn:test:dr");
	public static final NamedDataProperty ds = TermFactory.namedDataProperty("urn:test:ds");

	public static final NamedAnnotationProperty ap = TermFactory.namedAnnotationProperty("urn:test:ap");
	public static final NamedAnnotationProperty aq = TermFactory.namedAnnotationProperty("urn:test:aq");

	/**
	 * Datatypes named only under urn:test:, so nothing built in defines them.
	 */
	public static final NamedDatatype DT = TermFactory.namedDatatype("urn:test:DT");
	public static final NamedDatatype DT1 = TermFactory.namedDatatype("urn:test:DT1");
	public static final NamedDatatype DT2 = TermFactory.namedDatatype("urn:test:DT2");
	public static final NamedDatatype DT3 = TermFactory.namedDatatype("urn:test:DT3");

	/**
	 * One plain literal without a language tag and one typed literal built from the int 1.
	 */
	public static final PlainLiteral litPlain = TermFactory.literal("lit");
	public static final TypedLiteral litOne = TermFactory.literal(1);

	/**
	 * Asserts that both hold the same elements as often, in any order.
	 */
	@SafeVarargs
	public static <T> void assertContentEquals(Iterable<? extends T> actual, T... expected) {
		// Wraps the varargs in a list and delegates, so assertContentEquals(xs, a, a, b) expects a
		// twice and b once.
		assertContentEquals(actual, Arrays.asList(expected));
	}

	public static <T> void assertContentEquals(Iterable<? extends T> actual, Iterable<? extends T> expected) {
		// Both sides become multisets, so [a, b, a] equals [a, a, b] but not [a, b]. The expected
		// side is passed first so that a failure message labels the two sides correctly.
		assertEquals(ImmutableMultiset.copyOf(expected), HashMultiset.create(actual));
	}

	public static <T> void assertContentEquals(String message, Iterator<? extends T> actual, Iterator<? extends T> expected) {
		// Iterator form with a failure message; actual is drained into an immutable multiset
		// before the comparison. Each iterator is consumed, so neither can be used again
		// afterwards.
		assertEquals(message, ImmutableMultiset.copyOf(expected), HashMultiset.create(ImmutableMultiset.copyOf(actual)));
	}
}
