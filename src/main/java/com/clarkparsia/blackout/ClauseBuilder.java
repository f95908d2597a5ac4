/*
 * Gathers a body and head terms through chained setters and turns them into clauses. Each setter
 * replaces what it set before. getClause picks the clause kind: a non-null original object wins,
 * then both premises together give an inferred clause, and otherwise a plain clause is made.
 */
package com.clarkparsia.blackout;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * Builder for {@link Clause} objects
 *
 */
public final class ClauseBuilder<T> {

	private final List<Term>	mBody	= Lists.newArrayList();
	private final List<Term> 	mHead	= Lists.newArrayList();
	
	/**
	 * Checked before the premises, so when this is set any main or side premise is ignored.
	 */
	private T		mOriginal;
	
	private Clause  mMain;
	private Clause  mSide;

	private ClauseBuilder() {}
	
	public static <T> ClauseBuilder<T> newClause() {
		return new ClauseBuilder<T>();
	}
	
	public static <T> ClauseBuilder<T> newClause(T theAxiom) {
		return new ClauseBuilder<T>().original(theAxiom);
	}
	
	public ClauseBuilder<T> head(final Term theHead) {
		this.mHead.clear();
		this.mHead.add(theHead);
		return this;
	}
	
	public ClauseBuilder<T> head(final Collection<Term> theBodyAtoms) {
		this.mHead.clear();
		this.mHead.addAll(theBodyAtoms);
		return this;
	}
	
	public ClauseBuilder<T> head(final Term... theTerm) {
		this.mHead.clear();
		this.mHead.addAll(Arrays.asList(theTerm));
		return this;
	}
	
	public ClauseBuilder<T> mainPremise(final Clause theMain) {
		this.mMain = theMain;
		return this;
	}
	
	public ClauseBuilder<T> sidePremise(final Clause theSide) {
		this.mSide = theSide;
		return this;
	}
	
	public ClauseBuilder<T> original(final T theOriginal) {
		this.mOriginal = theOriginal;
		return this;
	}
	
	public ClauseBuilder<T> body(final Collection<Term> theBodyAtoms) {
		this.mBody.clear();
		this.mBody.addAll(theBodyAtoms);
		return this;
	}
	
	public ClauseBuilder<T> body(final Term... theTerm) {
		this.mBody.clear();
		this.mBody.addAll(Arrays.asList(theTerm));
		return this;
	}
	
	/**
	 * Needs exactly one head term. With zero or several it throws IllegalStateException, whereas
	 * build accepts any count. Variables are renamed through ClauseUtilities.
	 */
	public Clause buildClause() {
		if (mHead.size() != 1)
			throw new IllegalStateException();
		return getClause(mBody, mHead.get(0), true);
	}
	
	public Clause buildClauseNoRename() {
		if (mHead.size() != 1)
			throw new IllegalStateException();
		return getClause(mBody, mHead.get(0), false);
	}
	
	/**
	 * Makes one renamed clause per head term, all sharing one body. The hash set merges equal
	 * results, so two identical heads give one clause, and no heads give an empty set.
	 */
	public Collection<Clause> build() {
		final Set<Clause> result = Sets.newHashSet();
		for (final Term headTerm : this.mHead) {
			result.add(getClause(mBody, headTerm, true));
		}
		return result;
	}
	
	private Clause getClause(final Iterable<Term> body, final Term head, final boolean rename) {
		Clause result;
		if (this.mOriginal != null) {
			result = new ObjectClauseImpl<T>(body, head, this.mOriginal);
		} else if (this.mMain != null && this.mSide != null) {
			result = new InferredClauseImpl(body, head, this.mMain, this.mSide);
		} else {
			result = new ClauseImpl(body, head);
		}
		return rename ? ClauseUtilities.renameVariables(result) : result;
	}
}
