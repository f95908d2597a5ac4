/*
 * Selects atoms so that saturation unfolds one predicate. Whether the predicate is unfoldable is
 * tested first against the clause set given at construction, then against the clause alone.
 * Defining clauses then resolve on their head, and other clauses on the body atoms with that
 * predicate ID.
 */
package com.clarkparsia.blackout;

import com.google.common.collect.Sets;

import java.util.Set;

final class SelectionFunctionUnfoldGreedy implements SelectionFunction {
    private long mPredicateID;

    /**
     * This set is fixed at construction, and each selectAtoms call reruns the unfoldability test
     * against it.
     */
    private Set<Clause> mClauses;

    protected SelectionFunctionUnfoldGreedy(final long thePredicateID, final Set<Clause> theClauses) {
        mPredicateID = thePredicateID;
        mClauses = theClauses;
    }

    public SelectionInfo selectAtoms(final Clause theClause) {
        boolean isToBePruned = false;
        boolean selectHead = false;
        final boolean[] selectBodyTerms = new boolean[theClause.getBody().size()];

        if (ClauseUtilities.isUnfoldable(mPredicateID, mClauses)) {
            // Defining clauses are flagged for pruning only when the whole set allows unfolding.
            if (((FunctionalTerm)theClause.getHead()).getPredicateID() == mPredicateID) {
                selectHead = true; 
                isToBePruned = true;
            } else {
                selectBodyTermsWithPredicateID(theClause, selectBodyTerms);
            }
        } else if (ClauseUtilities.isUnfoldable(mPredicateID, Sets.newHashSet(theClause))) {
        	// Unfoldable within the clause, but not within the set	
        	if (((FunctionalTerm)theClause.getHead()).getPredicateID() == mPredicateID) {
	            	selectHead = true;
	        } else if (ClauseUtilities.isQueryClause(theClause)) {
	                selectBodyTermsWithPredicateID(theClause, selectBodyTerms);
	        }
        }

        return new SelectionInfo(theClause, isToBePruned, selectHead, selectBodyTerms);
    }

    private void selectBodyTermsWithPredicateID(final Clause theClause, final boolean[] theSelectBodyTerms) {
        for (int i = 0; i < theClause.getBody().size(); i++) {
            final Term atom = theClause.getBody().get(i);
            // Heads and body atoms must be FunctionalTerm instances for these casts to succeed.
            if (((FunctionalTerm)atom).getPredicateID() == mPredicateID) {
                theSelectBodyTerms[i] = true;
            }
        }
    }

}
