package com.clarkparsia.pellet.api.term.impl;

import com.clarkparsia.pellet.api.term.Term;

/**
 * Base of the term implementations. The hash code is computed on the first call of hashCode, never
 * in a constructor, since subclasses set their fields after calling super.
 */
public abstract class TermImpl implements Term {
	protected int hashCode;

	/**
	 * Sets {@link #hashCode} from the fields that equals compares.
	 */
	protected abstract void computeHashCode();

	@Override
	public int hashCode() {
		// Zero marks "not yet computed", so a term whose real hash is 0 recomputes it on every
		// call.
		if( hashCode == 0 ) {
			computeHashCode();
		}
		return hashCode;
	}

	@Override
	public boolean isNamed() {
		return false;
	}
}
