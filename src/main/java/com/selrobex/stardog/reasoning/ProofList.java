package com.selrobex.stardog.reasoning;

import com.google.common.collect.ImmutableList;

import java.util.Iterator;
import java.util.List;

/**
 * <p>
 * A container for a list of ordered {@link Proof} instances with a more convenient {@link ProofList#toString()}.
 * </p>
 */
public final class ProofList implements Iterable<Proof> {

	private final List<Proof> mProofs;

	/**
	 * Creates a new ProofList instance using the provided proofs.
	 *
	 * @param theProofs the proofs to store
	 */
	public ProofList(final Iterable<Proof> theProofs) {
		// The list is copied, so later changes to the source iterable do not affect this list.
		// Null proofs are rejected by ImmutableList.
		mProofs = ImmutableList.copyOf(theProofs);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Iterator<Proof> iterator() {
		return mProofs.iterator();
	}

	/**
	 * <p>
	 * Returns the String representation of the list.
	 * </p>
	 *
	 * @return the String representation of this list
	 */
	@Override
	public String toString() {
		// Uses each proof's own toString.
		return mProofs.toString();
	}
}
