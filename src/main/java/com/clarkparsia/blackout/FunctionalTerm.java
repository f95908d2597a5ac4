package com.clarkparsia.blackout;

import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Map;

/**
 * <p>
 *   A Term which represents a functional term.  Specifically, it represents a function over a set of arguments (also terms)
 * </p>
 *
 * @see Term
 * @see TermType
 */
public class FunctionalTerm extends Term {
    /**
     * Identifier kept apart from the name; it takes part in equality and hashing.
     */
    private final long mPredicateID;

    /**
     * Create a new functional term with the given id, name, type, and set of arguments.
     *
     * @param theId the id of this functional term
     * @param theName the name of this functional term
     * @param theType the type of this functional term
     * @param theArguments the arguments of this functional term, can be terms or variables
     */
    protected FunctionalTerm(long theId, String theName, TermType theType, Iterable<Term> theArguments) {
        super(theName, theType, theArguments);

        mPredicateID = theId;
    }

    /**
     * Create a new functional term which is an exact copy, with respect to the name, type, and arguments, of the functional term passed into the given constructor.
     * <p>
     *     Note: Externally, this is accessed via {@link #copy()}.
     * </p>
     * @param theTerm the functional term to be copied
     * @see #copy()
     */
    protected FunctionalTerm(FunctionalTerm theTerm) {
        super(theTerm);

        mPredicateID = theTerm.mPredicateID;
    }

    /**
     * @see com.clarkparsia.blackout.Term#copy()
     */
    public FunctionalTerm copy() {
        return new FunctionalTerm(this);
    }

    @Override
    public Term apply(final Substitution substitution) {
        // With no arguments or an empty substitution there is nothing to replace, so the term is
        // rebuilt as it is.
        if (mArguments.size() == 0 || substitution.isEmpty()) {
            return TermFactory.functionalTerm(mName, mType, mArguments);
        }

        // Each argument gets the substitution applied recursively, so nested variables are
        // replaced too.
        return TermFactory.functionalTerm(mName, mType, Iterables.transform(mArguments, Terms.substitution(substitution)));
    }

    @Override
    public Term offsetVariables(final int offset) {
        // Shifts every variable in the arguments by offset, for example to keep the variables of
        // two clauses apart.
        return TermFactory.functionalTerm(mName, mType, Iterables.transform(mArguments, Terms.offsetVariables(offset)));
    }

    @Override
    protected Term renameVariables(final Map<Variable, Integer> mapping) {
        return TermFactory.functionalTerm(mName, mType, Iterables.transform(mArguments, Terms.renameVariables(mapping)));
    }

    /**
     * @see com.clarkparsia.blackout.Term#toString()
     */
    @Override
    public String toString() {
        StringBuilder buffer = new StringBuilder();
        buffer.append(getName());

        // A term with no arguments prints as its name alone, for example "a"; otherwise as "f(x,
        // y)".
        if (mArguments.size() > 0) {
            buffer.append("(");
            for (int index = 0; index < mArguments.size(); index++) {
                if (index != 0) {
                    buffer.append(", ");
                }

                buffer.append(mArguments.get(index).toString());
            }
            buffer.append(")");
        }

        return buffer.toString();
    }

    @Override
    public List<Variable> getVariables() {
        // Variables are gathered in argument order, with repeats kept, so f(x, x) yields [x, x].
        List<Variable> result = Lists.newArrayList();

        if (getArity() == 0) {
            return result;
        }

        for (Term t : getArguments()) {
            result.addAll(t.getVariables());
        }

        return result;
    }

    @Override
    public List<Term> getLeafTerms() {
        List<Term> result = Lists.newArrayList();

        // A term with no arguments counts as a leaf itself; otherwise leaves come from the
        // arguments.
        if (getArity() == 0) {
            result.add(this);
        }
        else {
            for (Term t : getArguments()) {
                result.addAll(t.getLeafTerms());
            }
        }

        return result;
    }

    @Override
    public boolean containsFunctionalTerms() {
        boolean result = false;

        // A term with no arguments reports false; otherwise true only when some argument holds a
        // functional term.
        if (getArity() == 0)
            return result;
        for (Term t : getArguments())
            result = result || t.containsFunctionalTerms();

        return result;
    }

    protected long getPredicateID() {
        return mPredicateID;
    }

    private boolean canEquals(Object theTerm) {
        return theTerm instanceof FunctionalTerm;
    }

    @Override
    public boolean equals(Object theObject) {
        if (this == theObject) {
            return true;
        }

        if (theObject == null) {
            return false;
        }

        if (theObject instanceof FunctionalTerm) {
			FunctionalTerm that = (FunctionalTerm) theObject;
			// Checking canEquals on the other side keeps equality symmetric with subclasses.
			return that.canEquals(this)
                    && mPredicateID == that.mPredicateID
                    && mArguments.equals(that.mArguments)
                    && super.equals(that);
		}

        return false;
    }

    @Override
    public int hashCode() {
        int aResult = super.hashCode();
        aResult = 31 * aResult + (mArguments != null ? mArguments.hashCode() : 0);
        // Folds both halves of the long identifier into the int hash, matching Long.hashCode.
        aResult = 31 * aResult + (int)(mPredicateID ^ (mPredicateID >>> 32));
        return aResult;
    }
}
