/*
 * Chooses resolution atoms for full saturation according to the clause's shape. A clause that is
 * not unfoldable gets nothing selected. Otherwise a bottom head, a query clause's head or its
 * deepest body atoms, or for other clauses the binary body atoms are selected; failing those, the
 * head or the deepest unary atoms are.
 */
package com.clarkparsia.blackout;

import java.util.Arrays;

final class SelectionFunctionSaturate implements SelectionFunction {

    public SelectionInfo selectAtoms(final Clause theClause) {
        final boolean aFuncTermInHead = ClauseUtilities.hasFunctionalTermsInHead(theClause);
        // A clause with a functional term in its head or in an ABox body atom is flagged for
        // pruning, whatever gets selected.
        final boolean isToBePruned = aFuncTermInHead || ClauseUtilities.containsFunctionalTermsInABoxBodyAtoms(theClause);

        boolean selectHead = false;
        final boolean[] selectBodyTerms = new boolean[theClause.getBody().size()];
        Arrays.fill(selectBodyTerms, false);

        if (ClauseUtilities.isUnfoldable(theClause)) {
            if (ClauseUtilities.hasBottomHead(theClause)) {
                selectHead = true;
            } else if (ClauseUtilities.isQueryClause(theClause)) {
                if (aFuncTermInHead || ClauseUtilities.hasEmptyBody(theClause)) {
                    selectHead = true;
                } else {
                    //Select just the deepest terms
                    selectDeepestBodyTerms(theClause, selectBodyTerms);
                }
            } else {
                // When the body has binary atoms, only those are selected and the head stays
                // unselected.
                if (ClauseUtilities.containsBinaryBodyAtoms(theClause)) {
                    //Select just the binary atoms
                    selectBinaryBodyTerms(theClause, selectBodyTerms);
                } else if (ClauseUtilities.containsUnaryBodyAtomsOnly(theClause)) {
                    if (ClauseUtilities.hasEmptyBody(theClause) || theClause.getHead().getDepth() > theClause.bodyDepth()) {
                        //Select head, moving down in the taxonomy
                        selectHead = true;
                    } else {
                        //Select just the deepest terms, go up in the definition
                        selectDeepestBodyTerms(theClause, selectBodyTerms);
                    }
                }
            }
        }
        
        // If no branch applies, as for a non-query clause whose body neither contains binary atoms
        // nor is unary-only, nothing is selected.
        return new SelectionInfo(theClause, isToBePruned, selectHead, selectBodyTerms);
    }

    private void selectBinaryBodyTerms(final Clause theClause, final boolean[] theSelectBodyTerms) {
        for (int i = 0; i < theClause.getBody().size(); i++) {
            if (Terms.isBinary(theClause.getBody().get(i)))
                theSelectBodyTerms[i] = true;
        }
    }

    /**
     * Marks every body atom whose depth equals the clause's bodyDepth(), so tied atoms are all
     * selected. Example: atom depths 1, 2, 2 with bodyDepth 2 mark positions 1 and 2.
     */
    private void selectDeepestBodyTerms(final Clause theClause, final boolean[] theSelectBodyTerms) {
        final int bodyDepth = theClause.bodyDepth();
        for (int i = 0; i < theClause.getBody().size(); i++) {
            final Term atom = theClause.getBody().get(i);
            if (atom.getDepth() == bodyDepth) theSelectBodyTerms[i] = true;
        }
    }

}
