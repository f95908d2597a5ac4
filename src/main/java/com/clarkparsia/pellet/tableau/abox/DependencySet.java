package com.clarkparsia.pellet.tableau.abox;

import java.util.BitSet;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import com.clarkparsia.pellet.api.term.axiom.Axiom;

/**
 * Why a fact of the completion graph holds: the branches whose choices it rests on, and, when
 * explanations are wanted, the axioms it comes from. A fact that rests on no branch holds in every
 * completion.
 */
public class DependencySet {
	public static final DependencySet INDEPENDENT = new DependencySet(new BitSet(), Collections.<Axiom> emptySet());

	private final BitSet branches;

	private final Set<Axiom> explain;

	private DependencySet(BitSet branches, Set<Axiom> explain) {
		this.branches = branches;
		this.explain = explain;
	}

	/**
	 * A dependency on the axioms alone.
	 */
	public static DependencySet create(Set<Axiom> explain) {
		// An empty axiom set gives the shared INDEPENDENT instance.
		return explain.isEmpty() ? INDEPENDENT : new DependencySet(new BitSet(), explain);
	}

	/**
	 * A dependency on the branch alone.
	 */
	public static DependencySet create(int branch) {
		BitSet branches = new BitSet();
		branches.set(branch);
		return new DependencySet(branches, Collections.<Axiom> emptySet());
	}

	public boolean isIndependent() {
		return branches.isEmpty();
	}

	/**
	 * The last branch this depends on, -1 for none.
	 */
	public int max() {
		// length() is the highest set bit plus one: for {2, 5} it is 6, giving 5; for no bits it
		// is 0, giving -1.
		return branches.length() - 1;
	}

	public boolean contains(int branch) {
		return branches.get(branch);
	}

	public Set<Axiom> getExplain() {
		return explain;
	}

	public DependencySet union(DependencySet other, boolean doExplanation) {
		// Without explanations the independent set adds nothing, so this same object comes back;
		// callers must not count on getting a new one.
		if (other == null || other == this || other == INDEPENDENT && !doExplanation) {
			return this;
		}
		// Bit sets are cloned before changing, because instances share them and none may change
		// after construction.
		BitSet newBranches = (BitSet) branches.clone();
		newBranches.or(other.branches);
		// Without explanations the other set's axioms are dropped and only this one's are kept.
		return new DependencySet(newBranches, doExplanation ? union(explain, other.explain) : explain);
	}

	public DependencySet union(Set<Axiom> axioms, boolean doExplanation) {
		if (!doExplanation || axioms.isEmpty()) {
			return this;
		}
		// Shares the bit set with this instance, which relies on no instance changing its bits.
		return new DependencySet(branches, union(explain, axioms));
	}

	/**
	 * This dependency without the branch.
	 */
	public DependencySet remove(int branch) {
		if (!branches.get(branch)) {
			return this;
		}
		BitSet newBranches = (BitSet) branches.clone();
		newBranches.clear(branch);
		return new DependencySet(newBranches, explain);
	}

	private static Set<Axiom> union(Set<Axiom> axioms1, Set<Axiom> axioms2) {
		// The first set itself comes back when it already holds the second: {A, B} with {B} gives
		// the first set object.
		if (axioms1.containsAll(axioms2)) {
			return axioms1;
		}
		Set<Axiom> result = new HashSet<Axiom>(axioms1);
		result.addAll(axioms2);
		return result;
	}

	@Override
	public String toString() {
		return branches + (explain.isEmpty() ? "" : " " + explain);
	}
}
