package com.clarkparsia.blackout;

import com.clarkparsia.pellet.api.term.builtins.Classes;
import com.google.common.base.Joiner;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Implementation of the Clause interface
 * 
 */
public class ClauseImpl implements Clause {

    /**
     * Body of the clause
	 */
    protected final ImmutableList<Term> mBody;

	/**
     * Head of the clause
	 */
    protected final Term		mHead;

	/**
     * Variables appearing in the clause
	 */
    private final ImmutableList<Variable> mVariables;

	/**
     * Depth of the clause
	 */
    private final int			mDepth;

	/**
     * Maximum body depth
	 */
    private final int			mBodyDepth;

	/**
     * Precalculated hashcode
	 */
    private final int			mHashCode;

	/**
	 * Cached tautology
	 */
    private final boolean		mTautology;

	/**
     * Create a new Clause object
     * 
     * @param theBody
     *            the body of the clause
     * @param theHead
     *            the head of the clause
     */
    ClauseImpl(final Iterable<Term> theBody, final Term theHead) {
        // The body is pruned and sorted before the hash and tautology check, so clauses whose
        // bodies differ only in order, duplicates or owl:Thing atoms are equal.
        Preconditions.checkNotNull(theBody);
        Preconditions.checkNotNull(theHead);
        this.mBody = pruneAndSortBody(theBody);
        this.mHead = theHead;
        this.mHashCode = Objects.hashCode(this.mBody, this.mHead);
        // isTautology receives this object while it is still being built; the body and head are
        // already set, but variables and depths are not yet.
        this.mTautology = ClauseUtilities.isTautology(this);

        // With an empty body the body depth stays Integer.MIN_VALUE, so the clause depth then
        // equals the head depth.
        int aMax = Integer.MIN_VALUE;

        // A linked set keeps first-occurrence order with head variables first, and drops repeats.
        final LinkedHashSet<Variable> result = Sets.newLinkedHashSet();
        result.addAll(getHead().getVariables());
        for (final Term bodyTerm : getBody()) {
            result.addAll(bodyTerm.getVariables());
        }
        this.mVariables = ImmutableList.copyOf(result);

        for (int i = 0; i < getBody().size(); i++) {
            final int aDepth = getBody().get(i).getDepth();
            if (aDepth > aMax) {
                aMax = aDepth;
            }
        }
        this.mBodyDepth = aMax;
        this.mDepth = mBodyDepth >= getHead().getDepth() ? mBodyDepth : getHead().getDepth();
    }

    /**
     * Initialize a new Clause object using another Clause object
     * 
     * @param theClause
     *            the Clause to copy from
     */
    ClauseImpl(final ClauseImpl theClause) {
        this.mBody = theClause.mBody;
        this.mHead = theClause.mHead;
        this.mVariables = theClause.mVariables;
        this.mDepth = theClause.mDepth;
        this.mBodyDepth = theClause.mBodyDepth;
        this.mHashCode = theClause.mHashCode;
        this.mTautology = theClause.mTautology;
	}

	/**
     * Removes duplicate atoms, owl:Thing atoms, and sorts the body of the
     * clause
     * 
     * @param theBody
     *            the body to order and prune
     * @return an ordered body of the clause
     */
    private ImmutableList<Term> pruneAndSortBody(final Iterable<Term> theBody) {
        final Set<Term> bodyAtoms = Sets.newHashSet();
        for (final Term bodyAtom : theBody) {
            // Atoms are dropped by name match with owl:Thing, whatever their arguments.
            if (!bodyAtom.getName().equals(Classes.THING.getName())) {
                bodyAtoms.add(bodyAtom);
            }
        }

        final List<Term> result = Lists.newArrayList(bodyAtoms);
        Collections.sort(result);
        return ImmutableList.copyOf(result);
    }

	@Override
    public ImmutableList<Term> getBody() {
        return this.mBody;
	}

	@Override
    public Term getHead() {
        return this.mHead;
    }

    @Override
    public ImmutableList<Variable> getVariables() {
        return this.mVariables;
    }

	@Override
    public int bodyDepth() {
        return this.mBodyDepth;
    }

	@Override
    public int depth() {
        return this.mDepth;
	}

	@Override
    public Clause copy() {
        // Returning this as the copy relies on every field being immutable.
        return this;
    }

	public final int hashCode() {
        return this.mHashCode;
	}

	public final boolean equals(final Object obj) {
		if (this == obj) {
			return true;
        }
		if (obj == null) {
			return false;
        }
		if (!(obj instanceof Clause)) {
			return false;
        }
		final Clause other = (Clause) obj;
        // Comparing the cached hash first lets most unequal clauses be rejected without comparing
        // head and body.
        return this.mHashCode == other.hashCode() && Objects.equal(this.mHead, other.getHead()) && Objects.equal(this.mBody, other.getBody());
    }

    public String toString() {
        final StringBuilder buffer = new StringBuilder();

        buffer.append(getHead());

        if (getBody().size() > 0) {
            buffer.append(" <- ");

            Joiner.on(" ^ ").appendTo(buffer, getBody());
        }

        return buffer.toString();
    }

    @Override
    public boolean isTautology() {
        return this.mTautology;
    }
}
