package com.clarkparsia.pellet.api.term.impl;

import com.clarkparsia.pellet.api.term.NamedTerm;

/**
 * A term identified by its name. Terms of different kinds with the same name are not equal, so a
 * class and an individual may share a name.
 */
public abstract class NamedTermImpl extends TermImpl implements NamedTerm {
	protected final String name;

	/**
	 * The name must not be null: hashCode and equals call methods on it.
	 */
	public NamedTermImpl(String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public boolean isNamed() {
		return true;
	}

	@Override
	protected void computeHashCode() {
		// The name alone, so that terms equal by name whatever their kind hash alike.
		hashCode = name.hashCode();
	}

	@Override
	public boolean equals(Object other) {
		if( this == other ) {
			return true;
		}
		// Exact class match, so a class and an individual named "A" differ even though both hash
		// as "A".hashCode().
		if( other == null || other.getClass() != getClass() ) {
			return false;
		}
		return name.equals( ((NamedTermImpl) other).name );
	}

	@Override
	public String toString() {
		return name;
	}
}
