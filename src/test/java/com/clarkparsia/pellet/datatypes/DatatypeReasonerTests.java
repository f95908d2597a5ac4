/*
 * Exercises the datatype reasoner through literal values, membership checks and counting. getValue
 * maps a literal into a value space, isSatisfiable tests a value against ranges, and
 * containsAtLeast counts the distinct values of a range built from facets, conjunction, negation,
 * union and enumerations. The tests cover numeric families, strings and language ranges, dates,
 * datatypes defined by the user, and the exceptions raised for bad literals.
 */
package com.clarkparsia.pellet.datatypes;

import static com.clarkparsia.pellet.api.term.TermFactory.dataAnd;
import static com.clarkparsia.pellet.api.term.TermFactory.dataNot;
import static com.clarkparsia.pellet.api.term.TermFactory.dataOneOf;
import static com.clarkparsia.pellet.api.term.TermFactory.dataOr;
import static com.clarkparsia.pellet.api.term.TermFactory.literal;
import static java.util.Collections.singleton;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.clarkparsia.pellet.AbstractTest;
import com.clarkparsia.pellet.api.term.builtins.Datatypes;
import com.clarkparsia.pellet.api.term.entity.Datatype;
import com.clarkparsia.pellet.api.term.entity.RestrictedDatatype;
import com.clarkparsia.pellet.datatypes.exceptions.InvalidLiteralException;
import com.clarkparsia.pellet.datatypes.exceptions.UnrecognizedDatatypeException;

import org.junit.Test;

public class DatatypeReasonerTests extends AbstractTest {
	/**
	 * Hides the inherited data property dr inside this class. JUnit 4 builds a new instance for
	 * each test, so a definition made in one test does not reach the others.
	 */
	private final DatatypeReasoner dr = new DatatypeReasonerImpl();

	/**
	 * True when the single range holds at least n distinct values; checking n and n + 1 pins down
	 * the exact count.
	 */
	private boolean atLeast(int n, Datatype range) {
		return dr.containsAtLeast(n, singleton(range));
	}

	@Test
	public void integerFamilyIsOneValueSpace() {
		// The literal 1 and byte "1" map to one value, because the integer types share a value
		// space.
		assertEquals(dr.getValue(literal(1)), dr.getValue(literal("1", Datatypes.BYTE)));
		// Lexical forms differ ("+01" as unsignedLong, "1.0" as decimal) but both denote one.
		assertEquals(dr.getValue(literal("+01", Datatypes.UNSIGNED_LONG)), dr.getValue(literal("1.0", Datatypes.DECIMAL)));
		// The canonical form of byte 1 is the plain integer literal 1.
		assertEquals(literal(1), dr.getCanonicalRepresentation(literal((byte) 1)));
		// Floats are a value space of their own, and language tags tell strings apart.
		assertNotEquals(dr.getValue(literal(5.0f)), dr.getValue(literal("5", Datatypes.DECIMAL)));
		assertNotEquals(dr.getValue(literal("test", "en")), dr.getValue(literal("test", "fr")));
		// An untagged plain literal and an xsd:string with the same text are one value.
		assertEquals(dr.getValue(literal("test")), dr.getValue(literal("test", Datatypes.STRING)));
	}

	@Test
	public void facetRange() {
		// Integers from 10 inclusive to 20 exclusive, that is 10..19.
		Datatype range = Datatypes.INTEGER.minInclusive(literal(10)).maxExclusive(literal(20));
		assertTrue(dr.isSatisfiable(singleton(range), dr.getValue(literal(10))));
		// The value 20 is excluded by maxExclusive.
		assertFalse(dr.isSatisfiable(singleton(range), dr.getValue(literal(20))));
		// The float 15.0 lies inside the bounds numerically but is not in the integer value space.
		assertFalse(dr.isSatisfiable(singleton(range), dr.getValue(literal(15.0f))));
		// 10..19 gives exactly ten values: at least 10 holds, at least 11 fails.
		assertTrue(atLeast(10, range));
		assertFalse(atLeast(11, range));
	}

	@Test(expected = InvalidLiteralException.class)
	public void malformedLiteral() {
		// "abc" is not a lexical form of int.
		dr.getValue(literal("abc", Datatypes.INT));
	}

	@Test(expected = InvalidLiteralException.class)
	public void outOfRangeLiteral() {
		// A byte holds -128..127, so 128 is rejected even though the text is well formed.
		dr.getValue(literal("128", Datatypes.BYTE));
	}

	@Test(expected = UnrecognizedDatatypeException.class)
	public void unknownDatatype() {
		// DT has no definition in this reasoner, so it cannot map the literal to a value.
		dr.getValue(literal("abc", DT));
	}

	@Test
	public void negationAndUnion() {
		// byte without its non-negative part: -128 to -1.
		Datatype negativeBytes = dataAnd(Datatypes.BYTE, dataNot(Datatypes.BYTE.minInclusive(literal(0))));
		// -128..-1 is exactly 128 values.
		assertTrue(atLeast(128, negativeBytes));
		assertFalse(atLeast(129, negativeBytes));
		// Every integer is either non-negative or negative, so removing both leaves nothing.
		assertFalse(atLeast(1, dataAnd(Datatypes.INTEGER, dataNot(Datatypes.NON_NEGATIVE_INTEGER), dataNot(Datatypes.NEGATIVE_INTEGER))));
		assertFalse(atLeast(1, dataAnd(Datatypes.INTEGER, Datatypes.FLOAT)));
		// Booleans are exactly true and false, so excluding both leaves the range empty.
		assertFalse(atLeast(1, dataAnd(Datatypes.BOOLEAN, dataNot(dataOneOf(literal(true), literal(false))))));
		// The union counts a value in both parts once.
		Datatype union = dataOr(dataOneOf(literal(1), literal(2)), dataOneOf(literal("2", Datatypes.BYTE), literal(3)));
		assertTrue(atLeast(3, union));
		assertFalse(atLeast(4, union));
		// Intersecting {1, 2, "a"} with integer drops "a" and leaves exactly two values.
		assertTrue(atLeast(2, dataAnd(dataOneOf(literal(1), literal(2), literal("a")), Datatypes.INTEGER)));
		assertFalse(atLeast(3, dataAnd(dataOneOf(literal(1), literal(2), literal("a")), Datatypes.INTEGER)));
	}

	@Test
	public void definedDatatype() {
		// DT becomes the int values of at least 1.
		dr.define(DT, Datatypes.INT.minInclusive(literal(1)));
		assertTrue(dr.isSatisfiable(singleton(DT), dr.getValue(literal(1))));
		assertFalse(dr.isSatisfiable(singleton(DT), dr.getValue(literal(0))));
		// DT holds values of at least 1 and non-positive integers are at most 0, so they share
		// none.
		assertFalse(atLeast(1, dataAnd(DT, Datatypes.NON_POSITIVE_INTEGER)));
		// A datatype with no definition may hold any values, but not those of its negation.
		assertTrue(atLeast(2, DT1));
		assertFalse(atLeast(1, dataAnd(DT1, dataNot(DT1))));
	}

	@Test
	public void negatedValueSpacesWithoutOrder() {
		// Value spaces without an order (strings, URIs) must still turn out empty when
		// complemented against themselves.
		assertFalse(atLeast(1, dataAnd(Datatypes.STRING, dataNot(Datatypes.STRING))));
		assertFalse(atLeast(1, dataAnd(Datatypes.ANY_URI, dataNot(Datatypes.ANY_URI))));
		// Every xsd:string is also a plain literal, so nothing is left.
		assertFalse(atLeast(1, dataAnd(Datatypes.STRING, dataNot(Datatypes.PLAIN_LITERAL))));
		// the plain literals with a language tag are left
		assertTrue(atLeast(1, dataAnd(Datatypes.PLAIN_LITERAL, dataNot(Datatypes.STRING))));
		// Excluding one string still leaves infinitely many strings.
		assertTrue(atLeast(2, dataAnd(Datatypes.STRING, dataNot(dataOneOf(literal("a"))))));
	}

	@Test
	public void dateTimeKinds() {
		// date and dateTime have separate value spaces.
		assertFalse(atLeast(1, dataAnd(Datatypes.DATE, Datatypes.DATE_TIME)));
		assertTrue(atLeast(1, dataAnd(Datatypes.DATE, dataNot(Datatypes.DATE_TIME))));
		// Every dateTimeStamp is a dateTime, so the conjunction is not empty.
		assertTrue(atLeast(1, dataAnd(Datatypes.DATE_TIME, Datatypes.DATE_TIME_STAMP)));
	}

	@Test
	public void stringFacets() {
		// Length at least 2 and at most 1 cannot both hold.
		assertFalse(atLeast(1, Datatypes.STRING.minLength(literal(2)).maxLength(literal(1))));
		// No string matches both a+ and b+.
		assertFalse(atLeast(1, dataAnd(Datatypes.STRING.pattern(literal("a+")), Datatypes.STRING.pattern(literal("b+")))));
		// Strings of length 1 matching [ab]: exactly "a" and "b".
		Datatype ab = Datatypes.STRING.length(literal(1)).pattern(literal("[ab]"));
		assertTrue(atLeast(2, ab));
		assertFalse(atLeast(3, ab));
		// Removing "a" leaves only "b", so at least two fails.
		assertFalse(atLeast(2, dataAnd(ab, dataNot(dataOneOf(literal("a"))))));
		// Both "a" and "b" match a|b, so the remainder is empty.
		assertFalse(atLeast(1, dataAnd(ab, dataNot(Datatypes.STRING.pattern(literal("a|b"))))));
		// "abc" has length 3, over the maximum of 2.
		assertFalse(atLeast(1, dataAnd(dataOneOf(literal("abc")), Datatypes.STRING.maxLength(literal(2)))));
		// patterns are anchored
		assertFalse(dr.isSatisfiable(singleton(Datatypes.STRING.pattern(literal("b"))), dr.getValue(literal("abc"))));
	}

	@Test
	public void languageRanges() {
		// Plain literals whose language tag falls under "en".
		RestrictedDatatype english = Datatypes.PLAIN_LITERAL.langRange(literal("en"));
		assertTrue(dr.isSatisfiable(singleton(english), dr.getValue(literal("x", "en"))));
		// The range matches sub-tags, so en-GB counts as English.
		assertTrue(dr.isSatisfiable(singleton(english), dr.getValue(literal("x", "en-GB"))));
		assertFalse(dr.isSatisfiable(singleton(Datatypes.PLAIN_LITERAL.langRange(literal("fr"))), dr.getValue(literal("x", "en"))));
		// A literal with no tag is outside any language range.
		assertFalse(dr.isSatisfiable(singleton(english), dr.getValue(literal("x"))));
		// xsd:string values carry no tag, so none of them is in the English range.
		assertFalse(atLeast(1, dataAnd(english, Datatypes.STRING)));
		assertFalse(atLeast(1, dataAnd(english, Datatypes.PLAIN_LITERAL.langRange(literal("fr")))));
		// Tags such as plain "en" or en-US remain after removing en-GB.
		assertTrue(atLeast(1, dataAnd(english, dataNot(Datatypes.PLAIN_LITERAL.langRange(literal("en-GB"))))));
		// Every en-GB literal of length at most 3 is also English with length at most 5, so the
		// difference is empty.
		assertFalse(atLeast(1, dataAnd(Datatypes.PLAIN_LITERAL.langRange(literal("en-GB")).maxLength(literal(3)),
				dataNot(english.maxLength(literal(5))))));
	}
}
