/*
 * Builds terms and gives each distinct pair of name and TermType a numeric predicate ID. The
 * functional-term and literal builders all go through atomID, which draws on one static map and
 * counter. Terms built anywhere with the same name and type therefore share an ID.
 */
package com.clarkparsia.blackout;

import com.carrotsearch.hppc.ObjectLongOpenHashMap;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.net.URI;
import java.util.List;

public final class TermFactory {

	/**
	 * Used for assigning a unique numeric ID to any predicate used.
	 */
	private static ObjectLongOpenHashMap<String> mAtomIDsMap = new ObjectLongOpenHashMap<String>();

	/**
	 * Auxiliary counter for generating unique IDs for the various type of predicates.
	 */
	private static long mPredicateCounter = 0;

	/**
	 * Constant value used as a predicate ID corresponding to the predicate Q.
	 */
	private static final long mQueryPredicateID = atomID("Q", TermType.QUERY_HEAD);

	private TermFactory() {
	}

	static FunctionalTerm naryAtom(final String theName, final List<Term> theArgs) {
		return atom(theName, TermType.NARY, theArgs);
	}

	/**
	 * Uses the same name and type as the query ID constant, so its predicate ID equals
	 * queryPredicateID().
	 */
	static FunctionalTerm queryHead(final List<Term> theArgs) {
		return atom("Q", TermType.QUERY_HEAD, theArgs);
	}

	static FunctionalTerm atom(final String theName, final TermType theType, final List<Term> theArgs) {
		return functionalTerm(theName, theType, theArgs);
	}

	public static FunctionalTerm atom(String theName, TermType theType, final Term... theArgs) {
		return functionalTerm(theName, theType, theArgs);
	}

	static FunctionalTerm functionalTerm(final String theName, final TermType theType, final Term... theArgs) {
		return functionalTerm(theName, theType, Lists.newArrayList(theArgs));
	}

	static FunctionalTerm functionalTerm(final String theName, final TermType theType, final Iterable<Term> theArgs) {
		final long id = atomID(theName, theType);
		return new FunctionalTerm(id, theName, theType, theArgs);
	}

	static FunctionalTerm functionalTerm(final String theName, final Iterable<Term> theArgs) {
		return functionalTerm(theName, TermType.FUNCTIONAL_TERM, theArgs);
	}

	/**
	 * Variables carry an index and receive no predicate ID.
	 */
	public static Variable variable(final int theIndex) {
		return new Variable(theIndex);
	}

	/**
	 * Constants have no arguments, hence arity 0 and depth 0.
	 */
	public static FunctionalTerm constant(final String theName, final TermType theType) {
		return functionalTerm(theName, theType, ImmutableList.of());
	}

	/**
	 * Uses the LITERAL type, so it gets the same ID as literal(theName).
	 */
	static FunctionalTerm constant(final String theName) {
		return functionalTerm(theName, TermType.LITERAL, ImmutableList.of());
	}

	public static Literal literal(String theName) {
		long id = atomID(theName, TermType.LITERAL);
		return new Literal(id, theName);
	}

	/**
	 * Language and datatype do not enter the key, so every form of one lexical value shares an ID.
	 */
	public static Literal literal(String theName, String theLanguage) {
		long id = atomID(theName, TermType.LITERAL);
		return new Literal(id, theName, theLanguage);
	}

	public static Literal literal(String theName, URI theDataType) {
		long id = atomID(theName, TermType.LITERAL);
		return new Literal(id, theName, theDataType);
	}

	static ViewAtom view(final Term theOriginal) {
		return new ViewAtom(theOriginal);
	}

	static long queryPredicateID() {
		return mQueryPredicateID;
	}

	/**
	 * The key is the name followed by the type's string form. An unseen key gets the current
	 * counter value, which then increments. The query constant is initialized after the map and
	 * counter, so the pair Q and QUERY_HEAD gets 0 and the next new pair gets 1.
	 */
	static long atomID(final String name, final TermType type) {
		final String concat = name + type;

		if (!mAtomIDsMap.containsKey(concat)) {
			mAtomIDsMap.put(concat, mPredicateCounter++);
		}

		return mAtomIDsMap.get(concat);
	}
}
