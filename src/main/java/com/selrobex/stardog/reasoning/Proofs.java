package com.selrobex.stardog.reasoning;

import com.clarkparsia.pellet.api.term.axiom.Axiom;
import com.selrobex.common.base.Pair;
import com.selrobex.common.openrdf.util.Expression;
import com.google.common.base.Objects;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.util.Iterator;
import java.util.List;

import org.openrdf.model.IRI;

/**
 * <p>Utility class to help in the construction of {@link Proof} trees (especially {@link MutableProof proof trees}).</p>
 *
 *
 */
public final class Proofs {
	private Proofs() {
		throw new AssertionError();
	}

	/**
	 * Construct a new proof tree (implemented using {@link ImmutableProof}) where the root is the <code>theExpression</code> with the
	 * provided <code>theStatus</code> and each of the <code>theExpressions</code> is treated as a leaf expression with status {@link
	 * ProofType#ASSERTED}.
	 *
	 * @param theExpression the root expression of the proof tree
	 * @param theStatus the status of the root
	 * @param theExpressions the leaf expressions of the proof tree
	 * @return a new proof tree using {@link ImmutableProof}
	 */
	public static Proof forExpressions(Expression theExpression, ProofType theStatus, Iterable<Expression> theExpressions) {
		// Each leaf is built with the same empty immutable child list; sharing it is fine since it
		// cannot change.
		List<Proof> aNodes = Lists.newArrayList();

		List<Proof> noChildren = ImmutableList.of();

		for (Expression aExpr : theExpressions) {
			aNodes.add(newProof(aExpr, ProofType.ASSERTED, noChildren));
		}

		return newProof(theExpression, theStatus, aNodes);
	}

	/**
	 * Constructs a new leaf proof node for the <code>theExpression</code> using a status of <code>theStatus</code>.
	 *
	 * @param theExpression the expression of the proof node
	 * @param theStatus the status of the leaf node
	 * @return a new leaf proof node
	 */
	public static Proof newProof(Expression theExpression, ProofType theStatus) {
		return newProof(theExpression, theStatus, ImmutableList.<Proof>of());
	}

	/**
	 * Constructs a new proof node where the children proofs are <code>theChildren</code>.
	 *
	 * @param theExpression the expression of the proof node
	 * @param theStatus the status of the proof node
	 * @param theChildren the children of the proof node
	 * @return a new proof node
	 */
	public static Proof newProof(Expression theExpression,
								 ProofType theStatus,
								 Iterable<Proof> theChildren) {
		return new ImmutableProof(theExpression, theStatus, theChildren, ImmutableSet.of(), null);
	}

	public static Proof newProof(Expression theExpression,
								 ProofType theStatus,
								 Iterable<Proof> theChildren,
								 Iterable<IRI> theNamedGraphs,
								 Proof theAlternate) {
		return new ImmutableProof(theExpression, theStatus, theChildren, theNamedGraphs, theAlternate);
	}

	/**
	 * Merge a sequence of proofs into a single list of proofs that are distinct.  Distinct is
	 * intended to mean that there are different axioms at each position in the proof tree (i.e.
	 * the expressions and proof types are irrelevant).
	 *
	 * If two proofs cannot be merged, they will be placed in the {@link MutableProof#getAlternate() alternate}
	 * location of the first proof in the merged sequence.
	 *
	 * @param theProofs the proofs to merge
	 * @return a sequence of merged proofs, with more than 1 element if any proof in the order cannot be merged
	 * with earlier proofs in the sequence
	 * @throws NullPointerException if any proof in <code>theProofs</code> is <code>null</code>
	 */
	public static List<MutableProof> merge(final Iterable<? extends Proof> theProofs) {
		// we should have an initial list, so we will get mutable proofs and merge them into these
		List<MutableProof> aList = Lists.newArrayList();

		// Holds the most recent list head; each new proof is merged only into that head, not into
		// earlier ones, so order of input affects the result.
		MutableProof aMutableProof = null;

		for (Proof aProof : theProofs) {
			MutableProof aNewProof = mutable(aProof);

			// A proof whose axiom differs from the current head starts a new entry; one with the
			// same axiom is absorbed into the head, either by merging children or as an alternate.
			if (aMutableProof == null || !merge(aMutableProof, aNewProof)) {
				aMutableProof = aNewProof;
				aList.add(aMutableProof);
			}
		}

		return aList;
	}

	/**
	 * Attempt to provide a mutable implementation of this proof, if it is not already a mutable implementation then
	 * it will be replaced
	 * @param theProof the proof
	 * @return a mutable form of the proof
	 */
	public static MutableProof mutable(final Proof theProof) {
		if (theProof instanceof MutableProof) {
			return (MutableProof) theProof;
		}
		else {
			// Mutable proofs are returned as they are, so a later merge changes the caller's
			// object; other proofs are deeply converted.
			return copy(theProof);
		}
	}

	public static MutableProof copy(final Proof theProof) {
		MutableProof aMutable = new MutableProof(theProof.getExpression(), theProof.getType());

		if (theProof.hasAlternate()) {
			aMutable.setAlternate(mutable(theProof.getAlternate()));
		}

		for (IRI aNamedGraph : theProof.getNamedGraphs()) {
			aMutable.addNamedGraph(aNamedGraph);
		}

		for (Proof aChild : theProof.getChildren()) {
			aMutable.addChild(mutable(aChild));
		}

		return aMutable;
	}

	private static boolean merge(final MutableProof theResult, final MutableProof theProof) {
		// Only the top axioms must match; the loop then tries the head and each of its alternates
		// in turn, and if no child set matches, the proof is appended at the end of the alternate
		// chain. Either way it counts as merged.
		if (Objects.equal(theResult.getAxiom(), theProof.getAxiom())) {
			MutableProof theMergeTarget = theResult;

			while (!mergeProofs(theMergeTarget.getMutableChildren(), theProof.getMutableChildren())) {
				if (!theMergeTarget.hasAlternate()) {
					setAlternate(theMergeTarget, theProof);
					break;
				}

				theMergeTarget = theMergeTarget.getAlternate();
			}

			return true;
		}
		else {
			return false;
		}
	}

	private static void setAlternate(final MutableProof theProof, final Proof theAlternate) {
		MutableProof aProof = theProof;

		// Walks to the end of the chain so existing alternates are kept.
		while (aProof.getAlternate() != null) {
			aProof = aProof.getAlternate();
		}

		aProof.setAlternate(mutable(theAlternate));
	}

	private static boolean mergeProofs(final Iterable<MutableProof> aActual, final Iterable<MutableProof> aExpected) {
		List<MutableProof> aExpectedChildren = Lists.newArrayList(aExpected);

		// actual, expected proof pairing
		List<Pair<MutableProof, MutableProof>> aMergePairs = Lists.newArrayList();

		// An actual node with no children cannot absorb an expected node that has children, but an
		// empty expected set always matches.
		if (Iterables.isEmpty(aActual) && !aExpectedChildren.isEmpty()) {
			return false;
		}

		// for each actual child, we need to pair with an expected child
		for (MutableProof aActualChild : aActual) {
			Axiom aActualAxiom = aActualChild.getAxiom();

			Iterator<MutableProof> i = aExpectedChildren.iterator();

			boolean aMerged = false;

			while (i.hasNext()) {
				MutableProof aExpectedChild = i.next();

				// Each expected child is consumed at most once, so duplicate axioms pair one to
				// one. Leftover expected children cause failure.
				if (Objects.equal(aActualAxiom, aExpectedChild.getAxiom())) {
					aMergePairs.add(Pair.create(aActualChild, aExpectedChild));
					i.remove();
					aMerged = true;
					break;
				}
			}

			if (!aMerged) {
				return false;
			}
		}

		if (!aExpectedChildren.isEmpty()) {
			return false;
		}

		// Pairs are merged only after every actual child has found a partner, so a failed match
		// leaves both trees unchanged.
		for (Pair<MutableProof, MutableProof> aMergePair : aMergePairs) {
			merge(aMergePair.first, aMergePair.second);
		}

		return true;
	}

	/**
	 * Count the number of distinct proofs in the proof tree.
	 *
	 * @param theProof the proof to count the number of distinct alternates
	 * @return the number of distinct proofs
	 */
	public static int countDistinctProofs(final Proof theProof) {
		// Children multiply, because each choice under one child combines with each under the
		// others, while alternates add. Example: two children with 2 and 3 proofs, plus one
		// alternate leaf, gives 2*3+1 = 7.
		int aCount = 1;

		for (Proof aChild : theProof.getChildren()) {
			aCount *= countDistinctProofs(aChild);
		}

		if (theProof.hasAlternate()) {
			aCount += countDistinctProofs(theProof.getAlternate());
		}

		return aCount;
	}

	/**
	 * Linearize a proof tree into a list of proof trees.  This is useful because, unlike {@link #merge(Iterable)},
	 * this form supports proofs with different trees beneath the same axiom.
	 *
	 * @param theProof the proof to linearize
	 * @return a list of proof trees
	 */
	public static List<Proof> getAlternateList(final Proof theProof) {
		List<Proof> aResult = Lists.newArrayList();

		Proof aProof = theProof;

		// Only the top-level alternate chain is flattened; alternates nested inside children stay
		// where they are.
		while (aProof.hasAlternate()) {
			aResult.add(aProof);
			aProof = aProof.getAlternate();
		}

		aResult.add(aProof);

		return aResult;
	}
}
