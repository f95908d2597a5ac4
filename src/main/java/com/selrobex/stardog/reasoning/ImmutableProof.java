package com.selrobex.stardog.reasoning;

import com.clarkparsia.pellet.api.term.axiom.Axiom;
import com.selrobex.common.openrdf.util.Expression;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;

import java.util.Set;

import org.openrdf.model.IRI;

/**
 * <p>
 * An immutable implementation of a {@link Proof}.  All values of this type return {@code final} values.
 * </p>
 */
final class ImmutableProof extends AbstractProof {

	/**
	 * Children of this proof node.
	 */
	private final Iterable<Proof> mChildren;

	/**
	 * Computed once at construction. The children iterable is not copied, so this flag does not
	 * follow later changes to that iterable.
	 */
	private final boolean hasChildren;

	/**
	 * Expression that was inferred
	 */
	private final Expression mExpression;

	/**
	 * Axiom resulting from the inferred {@link #mExpression}
	 */
	private final com.clarkparsia.pellet.api.term.axiom.Axiom mAxiom;

	/**
	 * Status of the expression
	 */
	private final ProofType mType;

	private final Set<IRI> mNamedGraphs;

	/**
	 * Alternate Proof
	 */
	private final Proof mAlternate;

	/**
	 * Creates a new ImmutableProof instance.
	 *
	 * @param theExpression  the expressions inferred
	 * @param theType        the status of the expressions
	 * @param theChildren    the children of the proof node
	 * @param theNamedGraphs named graphs of the proof node
	 * @param theAlternate   the alternate proof
	 */
	public ImmutableProof(final Expression theExpression,
	                      final ProofType theType,
	                      final Iterable<Proof> theChildren,
	                      final Iterable<IRI> theNamedGraphs,
	                      final Proof theAlternate) {
		mChildren = theChildren;

		hasChildren = !Iterables.isEmpty(mChildren);

		mExpression = theExpression;

		// Only the first axiom of the expression is kept, and it is used for equality and hashing.
		// The axiom is null when there is no expression or no axiom.
		mAxiom = mExpression == null ? null : Iterables.getFirst(ReasoningUtils.convertToAxioms(mExpression), null);

		mType = theType;
		// The graphs are copied, so later changes to the caller's iterable do not affect this
		// proof.
		mNamedGraphs = ImmutableSet.copyOf(theNamedGraphs);
		mAlternate = theAlternate;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Expression getExpression() {
		return mExpression;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ProofType getType() {
		return mType;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Iterable<Proof> getChildren() {
		return mChildren;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean hasChildren() {
		return hasChildren;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected com.clarkparsia.pellet.api.term.axiom.Axiom getAxiom() {
		return mAxiom;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Set<IRI> getNamedGraphs() {
		return mNamedGraphs;
	}

	@Override
	public Proof getAlternate() {
		return mAlternate;
	}

	@Override
	public boolean hasAlternate() {
		return mAlternate != null;
	}
}
