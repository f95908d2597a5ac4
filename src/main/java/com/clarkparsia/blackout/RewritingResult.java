package com.clarkparsia.blackout;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The result of computing a conjunctive query rewriting given an ontology and conjunctive query.
 */
public class RewritingResult {

	/**
	 * The set of query clauses with query_head atoms (aka the rewriting)
	 */
	private final Set<Clause> mUCQ;

	/**
	 * The additional ontology clauses
	 */
	private final Set<Clause> mAdditionalClauses;
	/**
	 * Used to cache and reuse this object's string representation.
	 */
	private final String mString;

	/**
	 * Constructor.
	 *
	 * @param clauses set of clauses
	 */
	protected RewritingResult(final Set<Clause> clauses) {
		// Linked sets keep the input order, and the immutable copies below retain that order.
		LinkedHashSet<Clause> ucq = Sets.newLinkedHashSet();
		LinkedHashSet<Clause> additionalClauses = Sets.newLinkedHashSet();

		// split the given clauses into the query clauses and additional ontology clauses
		for (Clause clause : clauses) {
			// Only clauses with a QUERY_HEAD head belong to the rewriting. Every other clause
			// counts as an additional clause.
			if (clause.getHead().getType() == TermType.QUERY_HEAD) {
				ucq.add(clause);
			}
			else {
				additionalClauses.add(clause);
			}
		}

		mUCQ = ImmutableSet.copyOf(ucq);
		mAdditionalClauses = ImmutableSet.copyOf(additionalClauses);
		// cache textual representation
		mString = toString();
	}

	/**
	 * Returns the set of queries.
	 *
	 * @return the set of queries.
	 */
	public Set<Clause> getUCQ() {
		return mUCQ;
	}

	/**
	 * Returns the additional clauses.
	 *
	 * @return the additional clauses.
	 */
	public Set<Clause> getAdditionalClauses() {
		return mAdditionalClauses;
	}

	/**
	 * Returns the size of the result set.
	 *
	 * @return the size of the result set
	 */
	public int size() {
		// The two sets are disjoint by construction, so this sum never counts a clause twice.
		return mUCQ.size() + mAdditionalClauses.size();
	}

	/**
	 * Returns whether the given term is part of this result set or not.
	 *
	 * @param theTerm the term to test for
	 * @return true if the term is part of the result set, false otherwise
	 */
	public boolean containsClause(Clause theTerm) {
		return (mUCQ.contains(theTerm) || mAdditionalClauses.contains(theTerm));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String toString() {
		// The null check applies only while the constructor is running. After construction the
		// cached string is always returned.
		if (mString == null) {
			StringBuilder builder = new StringBuilder();
			// Numbering continues from the UCQ into the additional clauses. For example, with 2
			// queries, the first additional clause is numbered 3.
			int i = 1;

			// add all the query clauses
			if (!mUCQ.isEmpty()) {
				// add string representation of all the query clauses to the result
				builder.append("UCQ:\n");
				for (Clause query : mUCQ) {
					builder.append("\t" + i++ + ": " + query + "\n");
				}
			}

			if (!mAdditionalClauses.isEmpty()) {
				builder.append("Additional Clauses:\n");
				for (Clause clause : mAdditionalClauses) {
					builder.append("\t" + i++ + ": " + clause + "\n");
				}
			}

			return builder.toString();
		}

		return mString;
	}

}
