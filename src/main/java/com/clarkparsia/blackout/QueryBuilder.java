package com.clarkparsia.blackout;

import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Builds a clause.
 * 
 */

public final class QueryBuilder<T> {
	/**
	 * Reused across calls; body(...) replaces its contents each time.
	 */
	private final List<Term> mBody = Lists.newArrayList();
	private Term mHead;
	private Clause mMain;
	private Clause mSide;
	private T mOriginal;

	private QueryBuilder() {
		// empty
	}

	/**
	 * Without an original or premises, this builds a plain clause.
	 */
	public static <T> QueryBuilder<T> newQuery() {
		return new QueryBuilder<T>();
	}

	public static <T> QueryBuilder<T> newQuery(T theOriginal) {
		return new QueryBuilder<T>().original(theOriginal);
	}
	
	private QueryBuilder<T> original(T theOriginal) {
		mOriginal = theOriginal;
		return this;
	}
	
	public QueryBuilder<T> headArgs(List<Term> theArgs) {
		mHead = TermFactory.queryHead(theArgs);
		return this;
	}
	
	public QueryBuilder<T> headArgs(Term... theArgs) {
		mHead = TermFactory.queryHead(Lists.newArrayList(theArgs));
		return this;
	}
	
	public QueryBuilder<T> body(Collection<Term> theBodyAtoms) {
		// Replaces rather than appends, and copies the elements so later changes to the argument
		// are not seen.
		mBody.clear();
		mBody.addAll(theBodyAtoms);

		return this;
	}
	
	public QueryBuilder<T> body(Term... theTerm) {
		mBody.clear();
		mBody.addAll(Arrays.asList(theTerm));
		
		return this;
	}

	/**
	 * Takes effect only when a side premise is also set and no original was given.
	 */
	public QueryBuilder<T> mainPremise(Clause theMain) {
		mMain = theMain;
		return this;
	}

	public QueryBuilder<T> sidePremise(Clause theSide) {
		mSide = theSide;
		return this;
	}

	public Clause buildNoRename() {
		return getClause(mBody, mHead, false);
	}
	
	public Clause build() {
		return getClause(mBody, mHead, true);
	}

	/**
	 * Build a clause from a body and a head.
	 * 
	 * @param body the body atoms
	 * @param head the head term
	 * @param renameClause whether to rename the variables of the clause
	 * @return a clause built from the body and head
	 */
	private Clause getClause(final List<Term> body, final Term head, boolean renameClause) {
		Clause result;
		
		// Precedence is fixed: an original wins over premises. Both premises are needed for an
		// inferred clause; otherwise a plain clause is built.
		if (mOriginal != null) {
			result = new ObjectClauseImpl<T>(body, head, mOriginal);
		}
		else if (mMain != null && mSide != null) {
			result = new InferredClauseImpl(body, head, mMain, mSide);
		}
		else {
			result = new ClauseImpl(body, head);
		}
		
		// build() renames the variables through ClauseUtilities, while buildNoRename() keeps them
		// as given.
		return renameClause ? ClauseUtilities.renameVariables(result) : result;
	}
}
