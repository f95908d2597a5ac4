package com.selrobex.stardog.reasoning;

import com.clarkparsia.pellet.api.term.axiom.Axiom;
import com.selrobex.common.openrdf.util.Expression;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.google.common.collect.Sets;

import java.util.Set;

import org.openrdf.model.IRI;

/**
 * <p>
 * A mutable implementation of a {@link Proof}.  Any setter of this type modifies this proof.
 * </p>
 */
public final class MutableProof extends AbstractProof implements Proof {

	private Axiom mAxiom;

	private Expression mExpression;

	private ProofType mType;

	private Set<MutableProof> mChildren;

	private Set<IRI> mNamedGraphs;

	private MutableProof mAlternate;

	/**
	 * Creates a new MutableProof with no children and given type.
	 *
	 * @param theExpression the expressions inferred
	 * @param theType       the status of the expressions
	 */
	public MutableProof(Expression theExpression, ProofType theType) {
		// An immutable empty list is safe here because the children are copied into a new set.
		this(theExpression, theType, ImmutableList.<Proof>of());
	}

	/**
	 * Creates a new MutableProof instance.
	 *
	 * @param theExpression the expressions inferred
	 * @param theType       the status of the expressions
	 * @param theChildren   the children of the proof node
	 */
	public MutableProof(final Expression theExpression, final ProofType theType, final Iterable<Proof> theChildren) {

		mType = theType;

		// Every child must be a MutableProof, or iterating for the copy throws ClassCastException.
		// The linked set keeps insertion order and drops duplicates.
		mChildren = Sets.newLinkedHashSet(Iterables.transform(theChildren,
		                                                      theProof -> (MutableProof) theProof));

		mNamedGraphs = Sets.newHashSet();

		setExpression(theExpression);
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
	 * Sets the expression that was inferred.
	 *
	 * @param theExpression the expression that was inferred
	 */
	public void setExpression(final Expression theExpression) {
		mExpression = theExpression;

		try {
			// A conversion failure is ignored on purpose. In that case the previous axiom is kept
			// rather than being set to null.
			mAxiom = mExpression == null
			         ? null
			         : ReasoningUtils.convertToAxiom(theExpression);
		}
		catch (Exception ex) {
			// the axiom is optional; it is only used for equality and hashing
		}
	}

	/**
	 * Sets the status of the expressions being inferred.  See {@link Proof} for more information
	 * on possible status.
	 *
	 * @param theType the status of the expressions
	 */
	public void setType(final ProofType theType) {
		mType = theType;
	}

	/**
	 * Adds the given proof node as a child of this proof node.
	 *
	 * @param theChild the child to add to this node
	 */
	public void addChild(MutableProof theChild) {
		mChildren.add(theChild);
	}

	/**
	 * Adds the given proof nodes as children of this proof node.
	 *
	 * @param theChildren the children to add to this node
	 */
	public void addChildren(Iterable<MutableProof> theChildren) {
		Iterables.addAll(mChildren, theChildren);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Iterable<Proof> getChildren() {
		// An unchecked cast of the set; it is valid because MutableProof implements Proof. The
		// live set is returned, so it must not be modified through this view.
		return (Iterable) mChildren;
	}

	/**
	 * Returns "mutable" versions of the children of this proof.
	 *
	 * @return the children of this proof
	 */
	public Iterable<MutableProof> getMutableChildren() {
		return mChildren;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean hasChildren() {
		return !mChildren.isEmpty();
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

	/**
	 * Add a named graph that was used during the inference so it can be included in the expressions
	 *
	 * @param theGraph a named graph to include in expressions of the proof
	 */
	public void addNamedGraph(IRI theGraph) {

		// A null graph is rejected here because the statements function creates one quad for each
		// graph.
		Preconditions.checkNotNull(theGraph);

		mNamedGraphs.add(theGraph);
	}

	@Override
	public MutableProof getAlternate() {
		return mAlternate;
	}

	@Override
	public boolean hasAlternate() {
		return mAlternate != null;
	}

	public void setAlternate(MutableProof theAlternate) {
		mAlternate = theAlternate;
	}
}
