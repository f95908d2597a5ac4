/*
 * Base class for immutable terms made of a name, a TermType and an ordered argument list, with the
 * nesting depth computed once at construction. Subclasses supply substitution and variable
 * handling. This class provides ordering, containment, depth and equality by name and type.
 */
package com.clarkparsia.blackout;

import com.selrobex.common.base.Copyable;
import com.selrobex.common.util.ListComparator;
import com.google.common.base.Preconditions;
import com.google.common.collect.ComparisonChain;
import com.google.common.collect.ImmutableList;

import java.util.List;
import java.util.Map;

public abstract class Term implements Copyable<Term>, Comparable<Term> {
    protected static final List<Term> NO_ARGUMENTS = ImmutableList.of();

    protected final TermType mType;
    protected final String mName;
    protected final ImmutableList<Term> mArguments;
    /**
     * Cached from the arguments: 0 with no arguments, otherwise one more than the deepest
     * argument. Example: f(g(c)) with a constant c has depth 2.
     */
    private final int mDepth;

    protected Term(final String theName, final TermType theType, final Iterable<Term> theArguments) {
        Preconditions.checkNotNull(theType);
        Preconditions.checkNotNull(theName);
        Preconditions.checkNotNull(theArguments);

        mType = theType;
        mName = theName;
        // Copied into an immutable list so that later changes to the input cannot reach it.
        mArguments = ImmutableList.copyOf(theArguments);
        mDepth = getDepth(this);
    }

    /**
     * Copy constructor that shares the source's immutable argument list and cached depth.
     */
    protected Term(final Term theTerm) {
        mType = theTerm.mType;
        mName = theTerm.mName;
        mArguments = theTerm.getArguments();
        mDepth = theTerm.mDepth;
    }

    @Override
    public int compareTo(final Term theTerm) {
        return ComparisonChain
              .start()
                       .compare(mName, theTerm.mName)
                       .compare(mType, theTerm.mType)
                       .compare(mDepth, theTerm.mDepth)
                       .compare(mArguments, theTerm.mArguments, ListComparator.<Term> create())
                       .result();
    }
    
    public final int getArity() {
        return mArguments.size();
    }

    /**
     * Returns null rather than throwing for an index outside the arguments.
     */
    public final Term getArgument(final int theIndex) {
        try {
            return mArguments.get(theIndex);
        } catch ( Exception e ) {
            return null;
        }
    }
    
    public ImmutableList<Term> getArguments() {
        return mArguments;
    }

    /**
     * True if term equals this term or any of its subterms at any depth; Substitution uses it as
     * the occurs check.
     */
    protected final boolean contains(final Term term) {
        if (this.equals(term)) return true;

        for (int index = mArguments.size() - 1; index >= 0; index--) {
            if (mArguments.get(index).contains(term)) return true;
        }

        return false;
    }

    public abstract Term apply(final Substitution theSubstitution);

    public abstract Term offsetVariables(final int theOffset);

    protected abstract Term renameVariables(final Map<Variable, Integer> conversion);

    public abstract List<Variable> getVariables();

    public abstract List<Term> getLeafTerms();

    /**
     * Whether this Term is or has any subterm which is a functional term.
     */
    public abstract boolean containsFunctionalTerms();

    protected final int getDepth() {
        return mDepth;
    }

    protected static int getDepth(final Term theTerm) {
        if (theTerm.getArity() == 0) return 0;

        // Arity is at least one here, so at least one argument replaces the MIN_VALUE starting
        // value.
        int aMax = Integer.MIN_VALUE;
        for (int i = 0; i < theTerm.getArity(); i++) {
            final int aDepth = Term.getDepth(theTerm.getArgument(i));
            if (aDepth > aMax) aMax = aDepth;
        }
        return 1 + aMax;
    }

    public final String getName() {
        return mName;
    }

    public final TermType getType() {
        return mType;
    }

    private boolean canEquals(final Object theTerm) {
        return theTerm instanceof Term;
    }

    @Override
    public boolean equals(final Object theObject) {
        if (this == theObject) return true;
        
        if (theObject instanceof Term) {
            Term aTerm = (Term) theObject;
            return aTerm.canEquals(this) && mType == aTerm.mType
                   && mName.equals(aTerm.mName);
        } else {
            return false;
        }
    }
    
    @Override
    public int hashCode() {
        int aResult = (mType != null ? mType.hashCode() : 0);
        aResult = 31 * aResult + (mName != null ? mName.hashCode() : 0);
        return aResult;
    }
}
