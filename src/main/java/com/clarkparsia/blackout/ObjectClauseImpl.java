/*
 * ClauseImpl that also holds a non-null object of type T, which original returns.
 */
package com.clarkparsia.blackout;

import com.google.common.base.Preconditions;

public final class ObjectClauseImpl<T> extends ClauseImpl implements ObjectClause<T> {
	private final T mObject;
	
	ObjectClauseImpl(final Iterable<Term> theBody, final Term theHead, final T theObject) {
		super(theBody, theHead);
		// Rejects null with a NullPointerException before the field is set.
		Preconditions.checkNotNull(theObject);
		mObject = theObject;
	}

	public T original() {
		return mObject;
	}
}
