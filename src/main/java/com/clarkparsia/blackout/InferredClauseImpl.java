/*
 * Holds a body and head through ClauseImpl, plus references to the main and side premises it was
 * derived from.
 */
package com.clarkparsia.blackout;

import com.google.common.base.Preconditions;

public final class InferredClauseImpl extends ClauseImpl implements InferredClause{

    private final Clause mMain;

    private final Clause mSide;

    InferredClauseImpl(final Iterable<Term> theBody, final Term theHead, final Clause theMainPremise, final Clause theSidePremise) {
        super(theBody, theHead);

        // The null checks throw before the fields are set, so mainPremise and sidePremise never
        // return null.
        Preconditions.checkNotNull(theMainPremise);
        Preconditions.checkNotNull(theSidePremise);

        mMain = theMainPremise;
        mSide = theSidePremise;
    }

    public Clause mainPremise() {
        return mMain;
    }

    public Clause sidePremise() {
        return mSide;
    }

    /**
     * Copy constructor: the new clause refers to the same premise objects as the original.
     */
    InferredClauseImpl(final InferredClauseImpl theClause) {
        super(theClause);

        mMain = theClause.mMain;
        mSide = theClause.mSide;

    }
}
