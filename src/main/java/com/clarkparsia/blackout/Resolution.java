package com.clarkparsia.blackout;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * Implements the resolution inference operator that allows an inferred clause (resolvent) to be computed from two
 * clauses.
 */
final class Resolution {

	/**
	 * Hidden constructor to prevent object creation.
	 */
	private Resolution() {
	}

	/**
	 * Generates all possible resolvents of the given clause and the worked off clauses. The given clause is used both
	 * as side premise (if its head is selected) and as main premise (for each of its selected body atoms).
	 *
	 * @param givenClauseSelectionInfo info object of the given clause
	 * @param workedOffClausesSelectionInfo the worked off clauses
	 * @return the resolvents of the given clause and the worked off clauses
	 */
	protected static Set<Clause> generateResolvents(
			SelectionInfo givenClauseSelectionInfo, Collection<SelectionInfo> workedOffClausesSelectionInfo) {
		// A linked set drops resolvents that are equal, such as the same resolvent reached once
		// with the given clause as side premise and once as main premise, and it keeps them in
		// generation order.
		Set<Clause> resolvents = Sets.newLinkedHashSet();

		// first, use the head of the given clause as side premise
		if (givenClauseSelectionInfo.isHeadSelected()) {
			// iterate over all worked off clauses
			for (SelectionInfo wolSI : workedOffClausesSelectionInfo) {
				// iterate over every body atom of every worked off clause
				for (int iwol = 0; iwol < wolSI.clause().getBody().size(); iwol++) {
					// the body atom of the worked off clause can be resolved if it is selected and has the same
					// predicate as the head of the given clause
					if (wolSI.isBodyAtomSelected(iwol) &&
							((FunctionalTerm) wolSI.clause().getBody().get(iwol)).getPredicateID() == ((FunctionalTerm) givenClauseSelectionInfo.clause().getHead()).getPredicateID()) {
						// Here the worked off clause is the main premise and the given clause the
						// side premise, so the index refers to the worked off clause's body.
						Clause resolvent = resolve(wolSI.clause(), givenClauseSelectionInfo.clause(), iwol);
						// A null result means the atoms share a predicate ID but do not unify, for
						// example because a constant clashes with another constant.
						if (resolvent != null) {
							resolvents.add(resolvent);
						}
					}
				}
			}
		}

		// second, use the selected body atoms of the given clause as main premise
		for (int i = 0; i < givenClauseSelectionInfo.clause().getBody().size(); i++) {
			if (givenClauseSelectionInfo.isBodyAtomSelected(i)) {
				// generate resolvents with worked off clauses
				for (SelectionInfo wolSI : workedOffClausesSelectionInfo) {
					// the worked off clause can be used as a side premise if its head is selected and has the same
					// predicate as the selected body atom
					if (wolSI.isHeadSelected() &&
							((FunctionalTerm) wolSI.clause().getHead()).getPredicateID() == ((FunctionalTerm) givenClauseSelectionInfo.clause().getBody().get(i)).getPredicateID()) {
						// Here the roles are reversed, so i refers to a body atom of the given
						// clause.
						Clause resolvent = resolve(givenClauseSelectionInfo.clause(), wolSI.clause(), i);
						if (resolvent != null) {
							resolvents.add(resolvent);
						}
					}
				}
			}
		}

		return resolvents;
	}

	/**
	 * Resolves main premise and side premise into a resolvent.
	 *
	 * @param mainPremise the main premise
	 * @param sidePremise the side premise
	 * @param mainPremiseTermIndex the index of body atom of main premise selected for resolution
	 * @return the computed resolvent if possible, null otherwise
	 */
	private static Clause resolve(
			Clause mainPremise, Clause sidePremise, int mainPremiseTermIndex) {
		// rename variables in side premise so that it does not conflict with variables in main premise
		int numberOfVariablesMainPremise = mainPremise.getVariables().size();
		// The side premise's variables are offset by the main premise's variable count, so the two
		// clauses share no variables. For example, with 3 variables in the main premise, the side
		// premise's variables start at index 3.
		Clause sidePremiseRenamed = ClauseUtilities.renameVariables(sidePremise, numberOfVariablesMainPremise);

		// get selected atoms
		Term mainTerm = mainPremise.getBody().get(mainPremiseTermIndex);
		Term sideTerm = sidePremiseRenamed.getHead();

		// compute the most general unifier of the selected body atom and the side premise head
		Substitution unifier = Substitution.mostGeneralUnifier(mainTerm, sideTerm);
		// unification not possible, exit
		if (unifier == null) {
			return null;
		}

		// create body of inferred clause
		List<Term> newBody = Lists.newArrayList();
		// add unselected body atoms of main premise
		for (int index = 0; index < mainPremise.getBody().size(); index++) {
			// ignore selected body atom
			if (index != mainPremiseTermIndex) {
				// The selected atom is left out because the side premise's body replaces it. The
				// unifier must be applied to every atom that remains.
				Term t = mainPremise.getBody().get(index).apply(unifier);
				newBody.add(t);
			}
		}
		// add body atoms of side premise
		for (int index = 0; index < sidePremiseRenamed.getBody().size(); index++) {
			newBody.add(sidePremiseRenamed.getBody().get(index).apply(unifier));
		}

		// the head of the inferred clause is the head of main premise
		Term newHead = mainPremise.getHead().apply(unifier);
		// create final resolvent
		return ClauseUtilities.renameVariables(new InferredClauseImpl(newBody, newHead, mainPremise, sidePremise));
	}
}
