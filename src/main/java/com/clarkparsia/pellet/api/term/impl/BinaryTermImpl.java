package com.clarkparsia.pellet.api.term.impl;

import com.google.common.base.Objects;

/**
 * A term built from two arguments.
 */
public abstract class BinaryTermImpl<S, T> extends TermImpl {
	protected final S arg1;

	protected final T arg2;

	public BinaryTermImpl(S arg1, T arg2) {
		this.arg1 = arg1;
		this.arg2 = arg2;
	}

	@Override
	protected void computeHashCode() {
		// Depends on position: with argument hashes 2 and 3 this is 31 * (31 + 2) + 3 = 1026, and
		// swapping them gives 1086.
		hashCode = Objects.hashCode( arg1, arg2 );
	}

	/**
	 * The term as name(arg1, arg2).
	 */
	public String toString(String name) {
		return name + "(" + arg1 + ", " + arg2 + ")";
	}
}
