package com.clarkparsia.blackout;

import com.clarkparsia.pellet.api.kb.KnowledgeBase;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.collect.Ordering;

import java.util.Collection;

/**
 * <p>
 * Title: ClausificationResult
 * </p>
 * <p>
 * Description: The result of a clausification, namely a set of program clauses,
 * ordered by head and then by size, and a set of <i>consistency queries</i>.
 * </p>
 */
public final class ClausificationResult {
    private final KnowledgeBase mKB;
	private final Collection<Clause> mClauses;
	private final Collection<Clause> mConsistencyQueries;

    public ClausificationResult(final KnowledgeBase theKB, final Collection<Clause> theClauses,
            final Collection<Clause> theConsistencyQueries) {
        mKB = theKB;
    	// A sorted immutable copy ordered by head, with ties broken by body size and then by body
    	// atoms. Clauses that compare equal under both are kept, not merged.
    	mClauses = Ordering.from(ClauseUtilities.orderByHead()).compound(ClauseUtilities.orderBySize()).
    	    immutableSortedCopy(theClauses);
    	// Consistency queries are stored as given, not copied or sorted.
    	mConsistencyQueries = theConsistencyQueries;
	}

    public KnowledgeBase getKnowledgeBase() {
        return mKB;
    }

	public Collection<Clause> getClauses() {
	    return mClauses;
	}

	public Collection<Clause> getConsistencyQueries() {
        return mConsistencyQueries;
    }

	@VisibleForTesting
	protected boolean containsClause(final Clause theClause) {
		// Checks both collections, so a clause found in either counts.
		return mClauses.contains(theClause) || mConsistencyQueries.contains(theClause);
	}

	@Override
	public String toString() {
	    return new StringBuilder()
	        .append("Clauses: ")
	        .append(mClauses)
	        .append(" Consistency queries: ")
	        .append(mConsistencyQueries)
	        .toString();
    }
}
