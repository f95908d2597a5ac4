package com.clarkparsia.pellet.api.term.impl;

import com.google.common.base.Objects;

/**
 * A term built from one argument.
 */
public abstract class UnaryTermImpl<T> extends TermImpl {
	protected final T arg;

	public UnaryTermImpl(T arg) {
		this.arg = arg;
	}

	@Override
	protected void computeHashCode() {
		// With one argument whose hash is 5, this is 31 + 5 = 36; a null argument gives 31.
		hashCode = Objects.hashCode( arg );
	}

	/**
	 * The term as name(arg).
	 */
	public String toString(String name) {
		return name + "(" + arg + ")";
	}
}
