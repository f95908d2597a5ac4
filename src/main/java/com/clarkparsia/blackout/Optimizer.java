/*
 * Applies static optimizations to a set of clauses: pruning by reachability from a goal predicate,
 * dropping subsumed clauses, removing clauses whose EDB body atoms the DataOracle reports empty,
 * condensing clauses within a time budget by unifying pairs of body atoms, and removing body atoms
 * whose inclusion in another atom the KnowledgeBase entails. Each entry point takes a Set of
 * clauses and returns a new LinkedHashSet, so surviving clauses keep the input iteration order.
 * Predicates are compared by the long ID of a FunctionalTerm, so heads and body terms are cast to
 * FunctionalTerm throughout. IDB and EDB predicates are recomputed from the current clause set
 * each time they are needed rather than stored.
 */
package com.clarkparsia.blackout;

import com.carrotsearch.hppc.LongOpenHashSet;
import com.clarkparsia.pellet.api.kb.KnowledgeBase;
import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.axiom.Axiom;
import com.clarkparsia.pellet.api.term.builtins.Classes;
import com.clarkparsia.pellet.api.term.builtins.Datatypes;
import com.clarkparsia.pellet.api.term.entity.ClassExpression;
import com.clarkparsia.pellet.api.term.entity.DataProperty;
import com.clarkparsia.pellet.api.term.entity.Entity;
import com.clarkparsia.pellet.api.term.entity.ObjectProperty;
import com.clarkparsia.pellet.api.term.query.AtomicQueryAtom;
import com.google.common.base.Preconditions;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.google.common.primitives.Ints;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds only static methods; the private constructor keeps it from being instantiated.
 */
final class Optimizer {

  /**
   * Used only to warn when condensation of a single clause exceeds its time budget.
   */
  protected static final Logger LOGGER = LoggerFactory.getLogger(Optimizer.class);

  @SuppressWarnings("unused")
  private Optimizer() {

  }

  /**
   * The method filters out clauses <code>a :- body</code>, where <code>a</code> is not reachable from the
   * given predicate through the bodies of the clauses. Assuming that every clause has a single head.
   *
   * @param thePredicateID
   * @param theClauses
   */
  static LinkedHashSet<Clause> pruneWithDependencyGraph(final long thePredicateID, final Set<Clause> theClauses) {
    final LinkedHashSet<Clause> result = Sets.newLinkedHashSet();

    // the initial queue contains the queryID.
    final LinkedHashSet<Long> predicatesToProcess = Sets.newLinkedHashSet();
    // Doubles as the visited set, so each predicate is expanded at most once even for recursive
    // clauses; for p :- q and q :- p the loop ends after expanding p and q once each.
    final LinkedHashSet<Long> reachablePredicates = Sets.newLinkedHashSet();

    predicatesToProcess.add(thePredicateID);

    while (!predicatesToProcess.isEmpty()) {
      // Taking and then removing the first element makes the linked set act as a FIFO queue; the
      // -1 default cannot be returned because the loop has just checked that the set is non-empty.
      final long aPredicateID = Iterables.getFirst(predicatesToProcess, -1l);
      predicatesToProcess.remove(aPredicateID);
      if (!reachablePredicates.contains(aPredicateID)) {
        reachablePredicates.add(aPredicateID);
        // Each expansion makes a full pass over theClauses, so the cost grows with the number of
        // reachable predicates times the number of clauses.
        predicatesToProcess.addAll(getDirectReachablePredicates(aPredicateID, theClauses));
      }
    }
    // Second pass keeps every clause whose head predicate was reached; the goal predicate is
    // reachable by construction, so its own clauses always survive.
    for (final Clause aClause : theClauses) {
      if (reachablePredicates.contains(((FunctionalTerm) aClause.getHead()).getPredicateID())) {
        result.add(aClause);
      }
    }
    return result;
  }

  // the body predicates of all clauses whose head has the given predicate
  private static LinkedHashSet<Long> getDirectReachablePredicates(final long thePredicateID, final Set<Clause> theClauses) {
    final LinkedHashSet<Long> result = Sets.newLinkedHashSet();
    for (final Clause aClause : theClauses) {
      if (thePredicateID == ((FunctionalTerm) aClause.getHead()).getPredicateID()) {
        for (final Term aBodyTerm : aClause.getBody()) {
          result.add(((FunctionalTerm) aBodyTerm).getPredicateID());
        }
      }
    }
    return result;
  }

  /**
   * The method performs the containment check. I.e. decides whether
   * one clause subsumes the other clause and drops the subsumed ones.
   * Of two clauses subsuming each other, the one with fewer body atoms is kept.
   *
   * @param theClauses
   * @return
   */
  static LinkedHashSet<Clause> querySubsumptionCheck(final Set<Clause> theClauses) {
    final LinkedHashSet<Clause> result = Sets.newLinkedHashSet();
    // Each c1 starts as the candidate and is compared with every other clause until a clause
    // either subsumes it or replaces it.
    for (final Clause c1 : theClauses) {
      boolean c1IsSubsumed = false;
      Clause toBeAdded = c1;
      for (final Clause c2 : theClauses) {
        if (c2.equals(toBeAdded)) {
          continue;
        } else {
          // Subsumption is tested in both directions because mutual subsumption (equivalence) is
          // handled differently from one-way subsumption.
          final boolean c1SubsumesC2 = ClauseUtilities.querySubsumption().subsumes(toBeAdded, c2);
          final boolean c2SubsumesC1 = ClauseUtilities.querySubsumption().subsumes(c2, toBeAdded);
          if (c2SubsumesC1 && c1SubsumesC2) {
            // if both c1 and c2 are subsumed by each other, then choose the one with less number of atoms
            if (toBeAdded.getBody().size() < c2.getBody().size()) {
              continue;
            } else {
              toBeAdded = c2;
            }
          } else if (c2SubsumesC1) {
            c1IsSubsumed = true;
          } else {
            continue;
          }
          // Reached only after a swap or a one-way subsumption, so the scan for this c1 stops at
          // the first such clause.
          break;
        }
      }
      if (!c1IsSubsumed) {
        // A clause chosen as the candidate for several c1 is stored once, because result is a set.
        result.add(toBeAdded);
      }
    }
    return result;
  }

  /**
   * Iterates to a fixpoint: removing a clause can leave its head predicate with no defining
   * clause, turning it into an EDB that must then be checked against the oracle. For example, with
   * p :- q, r and q :- s, where s is empty, round one drops q :- s, round two finds q is now an
   * EDB and asks the oracle about it.
   */
  static LinkedHashSet<Clause> pruneEmptyEDBs(final Set<Clause> theClauses, final DataOracle theOracle) {
    final LinkedHashSet<Clause> aux = Sets.newLinkedHashSet();
    final LinkedHashSet<Clause> result = Sets.newLinkedHashSet();
    aux.addAll(theClauses);
    LongOpenHashSet EDBPredicates;
    LongOpenHashSet auxEDBs;
    do {
      // result is reused across rounds, so it is cleared before each round refills it from aux.
      result.clear();
      EDBPredicates = computeEDBs(aux);
      for (final Clause aClause : aux) {
        boolean isToBePruned = false;
        for (final Term bodyTerm : aClause.getBody()) {
          // The short-circuit means the oracle is queried only for atoms whose predicate is
          // currently an EDB.
          if (EDBPredicates.contains(((FunctionalTerm) bodyTerm).getPredicateID()) && theOracle.isEmpty(bodyTerm)) {
            isToBePruned = true;
            break;
          }
        }
        if (!isToBePruned) {
          result.add(aClause);
        }
      }
      aux.clear();
      // The survivors become the input of the next round.
      aux.addAll(result);
      auxEDBs = computeEDBs(result);
    } while (!EDBPredicates.equals(auxEDBs));
    return result;
  }

  /**
   * IDB predicates are exactly the head predicates of the given clauses.
   */
  static LongOpenHashSet computeIDBs(final Set<Clause> theClauses) {
    final LongOpenHashSet IDBPredicates = new LongOpenHashSet();
    for (final Clause aClause : theClauses) {
      IDBPredicates.add(((FunctionalTerm) aClause.getHead()).getPredicateID());
    }
    return IDBPredicates;
  }

  /**
   * EDB predicates are the body predicates that head no clause in the same set, so the result
   * depends on which clauses are currently present.
   */
  static LongOpenHashSet computeEDBs(final Set<Clause> theClauses) {
    final LongOpenHashSet IDBPredicates = computeIDBs(theClauses);
    final LongOpenHashSet EDBPredicates = new LongOpenHashSet();
    for (final Clause aClause : theClauses) {
      for (final Term bodyTerm : aClause.getBody()) {
        if (!IDBPredicates.contains(((FunctionalTerm) bodyTerm).getPredicateID())) {
          EDBPredicates.add(((FunctionalTerm) bodyTerm).getPredicateID());
        }
      }
    }
    return EDBPredicates;
  }

  /**
   * theTimeout is a budget shared by all clauses: each clause's elapsed time is subtracted, and
   * once it reaches zero or below the remaining clauses are kept unchanged. With a budget of 100
   * ms and a first clause that takes 120 ms, every later clause is copied as is.
   */
  static LinkedHashSet<Clause> condensate(final Set<Clause> theClauses, long theTimeout) {
    final LinkedHashSet<Clause> result = Sets.newLinkedHashSet();
    for (final Clause aClause : theClauses) {
      long time = System.currentTimeMillis();
      if (theTimeout > 0) {
        result.add(condensate(aClause, theTimeout));
      } else {
        result.add(aClause);
      }
      time = System.currentTimeMillis() - time;
      theTimeout -= time;
    }
    return result;
  }

  /**
   * Unifies, for each predicate ID in turn, all condensable atoms with that ID, and falls back to
   * the input clause if any unification fails or the result does not subsume the input.
   */
  private static Clause condensate(final Clause theClause) {
    Clause aNewClause = theClause;
    for (final long aID : getDistinctIDs(theClause)) {
      System.err.println(aNewClause);
      aNewClause = condensateByID(aNewClause, aID);
      if (aNewClause == null) {
        return theClause;
      }
    }
    // Returning the new clause only when it subsumes the original keeps the result equivalent to
    // the input.
    if (ClauseUtilities.querySubsumption().subsumes(aNewClause, theClause)) {
      return aNewClause;
    } else {
      return theClause;
    }
  }

  /**
   * Lists each predicate ID of a condensable body atom once, in order of first occurrence.
   */
  private static List<Long> getDistinctIDs(final Clause theClause) {
    final List<Long> result = Lists.newArrayList();
    for (final Term aBodyTerm : theClause.getBody()) {
      if (hasAcceptableTypeForCondensation(aBodyTerm)) {
        final long aID = ((FunctionalTerm) aBodyTerm).getPredicateID();
        if (!result.contains(aID)) {
          result.add(aID);
        }
      }
    }
    return result;
  }

  /**
   * All atoms with the given ID are unified into one accumulating substitution; a single failure
   * returns null. With zero or one such atom the loops do not run, and the clause is only rebuilt
   * with renamed variables.
   */
  private static Clause condensateByID(final Clause theClause, final long theID) {
    final List<Term> aBodyAtomsSameID = getBodyAtomsList(theClause, theID);
    final Substitution aUnifier = new Substitution();
    for (int i = 0; i < aBodyAtomsSameID.size() - 1; i++) {
      for (int j = i; j < aBodyAtomsSameID.size(); j++) {
        if (!Substitution.mostGeneralUnifier(aBodyAtomsSameID.get(i), aBodyAtomsSameID.get(j), aUnifier)) {
          return null;
        }
      }
    }
    return getNewQuery(aUnifier, theClause);
  }

  private static List<Term> getBodyAtomsList(final Clause theClause, final long theID) {
    final List<Term> result = Lists.newArrayList();
    for (final Term aBodyTerm : theClause.getBody()) {
      final long aID = ((FunctionalTerm) aBodyTerm).getPredicateID();
      if (aID == theID) {
        result.add(aBodyTerm);
      }
    }
    return result;
  }

  /**
   * Explores every clause reachable by unifying one pair of condensable body atoms at a time, then
   * returns the smallest explored clause that subsumes the original. A single-atom body has no
   * pair to unify, so it is returned at once.
   */
  private static Clause condensate(final Clause theClause, long timeoutInMillis) {
    Preconditions.checkArgument(timeoutInMillis >= 0);
    if (theClause.getBody().size() == 1) {
      return theClause;
    }
    final Set<Clause> unprocessed = Sets.newLinkedHashSet();
    final Set<Clause> condensations = Sets.newLinkedHashSet();
    unprocessed.add(theClause);

    final long time = System.currentTimeMillis();
    while (!unprocessed.isEmpty()) {
      final Clause givenClause = unprocessed.iterator().next();
      unprocessed.remove(givenClause);
      // condensations holds every clause already expanded, including the original, and is the pool
      // the final choice is made from.
      condensations.add(givenClause);

      for (int i = 0; i < givenClause.getBody().size() - 1; i++) {
        for (int j = i + 1; j < givenClause.getBody().size(); j++) {
          if (hasAcceptableTypeForCondensation(givenClause.getBody().get(i)) && hasAcceptableTypeForCondensation(givenClause.getBody().get(j))) {
            // This variant returns a fresh unifier, or null when the two atoms do not unify,
            // instead of extending a shared one.
            final Substitution unifier = Substitution.mostGeneralUnifier(givenClause.getBody().get(i), givenClause.getBody().get(j));
            if (unifier != null) {
              final Clause newQuery = getNewQuery(unifier, givenClause);
              // Skipping already expanded clauses stops the search from revisiting them;
              // unprocessed is a set, so a clause queued twice is stored once.
              if (!condensations.contains(newQuery)) {
                unprocessed.add(newQuery);
              }
            }
          }
        }
      }
      // The clock is checked only after a whole clause has been expanded, so a single expansion
      // can run past the limit; on timeout the original clause is returned and all partial results
      // are discarded.
      if (System.currentTimeMillis() - time > timeoutInMillis) {
        LOGGER.warn("Condensation timed out on " + theClause);
        return theClause;
      }
    }

    final List<Clause> cond = Lists.newArrayList(condensations);
    // Sorting by body size puts the most condensed clauses first; Collections.sort is stable, so
    // clauses of equal size stay in discovery order.
    Collections.sort(cond, new Comparator<Clause>() {

      @Override
      public int compare(final Clause c1, final Clause c2) {
        return Ints.compare(c1.getBody().size(), c2.getBody().size());
      }
    });

    for (final Clause aClause : cond) {
      if (ClauseUtilities.querySubsumption().subsumes(aClause, theClause)) {
        return aClause;
      }
    }
    return theClause;
  }

  /**
   * Only class assertions, property assertions and terms with this exact IRI name take part in
   * condensation.
   */
  private static boolean hasAcceptableTypeForCondensation(final Term term) {
    return term.getType() == TermType.CLASS_ASSERTION || term.getType() == TermType.PROPERTY_ASSERTION
      || term.getName().equals("http://www.w3.org/ns/sparql#UUID");
  }

  private static Clause getNewQuery(final Substitution theSubstitution, final Clause theClause) {
    // A set body merges atoms that become identical under the substitution, which is how
    // unification shrinks a clause; for example A(x), A(y) under x to y becomes the single atom
    // A(y).
    final Set<Term> newBody = Sets.newLinkedHashSet();

    for (int index = 0; index < theClause.getBody().size(); index++) {
      newBody.add(theClause.getBody().get(index).apply(theSubstitution));
    }
    final FunctionalTerm head = (FunctionalTerm) theClause.getHead().apply(theSubstitution);

    // The source clause is recorded as both main and side premise of the inferred clause.
    final Clause newQuery = new InferredClauseImpl(newBody, head, theClause, theClause);
    // rename the variables
    final List<Variable> variablesNewQuery = newQuery.getVariables();
    final HashMap<Variable, Integer> variableMapping = Maps.newHashMap();
    // Each variable is mapped to its position in getVariables(), so the third variable becomes 2;
    // this normalizes names across clauses produced by different unifiers.
    for (int i = 0; i < variablesNewQuery.size(); i++) {
      variableMapping.put(variablesNewQuery.get(i), i);
    }
    return ClauseUtilities.renameVariables(newQuery, variableMapping);
  }

  // keeps the clauses of the selection infos that are not marked to be pruned
  static LinkedHashSet<Clause> prune(final Set<SelectionInfo> theSelectionInfos) {
    final LinkedHashSet<Clause> result = Sets.newLinkedHashSet();
    for (final SelectionInfo aSelectionInfo : theSelectionInfos) {
      if (!aSelectionInfo.isToBePruned()) {
        result.add(aSelectionInfo.clause());
      }
    }
    return result;
  }

  /*
   * The method takes a set of clauses {@code theClauses} generated by the rewriting algorithm
   *     and contracts each clause such that some atom of the clause is removed if the atom is implied by other atoms.
   */
  static LinkedHashSet<Clause> pruneRedundantAtoms(final Set<Clause> theClauses, final KnowledgeBase theKB) {
    final LinkedHashSet<Clause> result = Sets.newLinkedHashSet();
    for (final Clause aClause : theClauses) {
      result.add(pruneRedundantAtoms(aClause, theKB));
    }
    return result;
  }

  static Clause pruneRedundantAtoms(final Clause aClause, final KnowledgeBase theKB) {
    final int size = aClause.getBody().size();
    // Clauses with at most one body atom, or whose query head has depth greater than 1, are
    // returned untouched.
    if (size <= 1 || aClause.getHead().getType() == TermType.QUERY_HEAD && aClause.getHead().getDepth() > 1) {
      return aClause;
    }
    /*
     * Get bound (distinguishable) body terms of the clause
     */
    final Map<Term, Set<Term>> boundTermsMap = collectBoundTerms(aClause);

    final List<Term> bodyAtoms = aClause.getBody();

    final List<Term> newBodyAtoms = Lists.newArrayList();
    final List<Term> coveredAtoms = Lists.newArrayList();

    // Atoms are checked in body order, and an atom already removed cannot cover a later one; for
    // A(x), B(x) with KB entailing B subClassOf A, A(x) is removed by B(x), and B(x) is then kept
    // because A(x) is already covered.
    for (int i = 0; i < size; i++) {
      if (isCovered(i, bodyAtoms, coveredAtoms, boundTermsMap, theKB)) {
        coveredAtoms.add(bodyAtoms.get(i));
      } else {
        newBodyAtoms.add(bodyAtoms.get(i));
      }
    }

    // Returning the same instance when nothing was removed keeps its identity and provenance.
    if (newBodyAtoms.size() == size) { // no change
      return aClause;
    }

    Clause result;
    // The new clause keeps the provenance of the old one: the original for an ObjectClause, the
    // two premises for an InferredClause.
    if (aClause instanceof ObjectClause) {
      result =
        ClauseBuilder.newClause().original(((ObjectClause) aClause).original()).head(aClause.getHead()).body(newBodyAtoms).
          buildClause();
    } else if (aClause instanceof InferredClause) {
      result =
        ClauseBuilder.newClause().mainPremise(((InferredClause) aClause).mainPremise()).sidePremise(
          ((InferredClause) aClause).sidePremise()).head(aClause.getHead()).body(newBodyAtoms).buildClause();
    } else {
      result = ClauseBuilder.newClause().head(aClause.getHead()).body(newBodyAtoms).buildClause();
    }
    return result;
  }

  /**
   * Maps each body atom to those of its arguments that BlackoutUtilities reports as bound; atoms
   * that are equal share one entry.
   */
  private static Map<Term, Set<Term>> collectBoundTerms(final Clause aClause) {
    final Map<Term, Set<Term>> result = Maps.newHashMap();
    final Set<Term> boundTerms = BlackoutUtilities.getBoundTerms(aClause);
    for (final Term aBodyAtom : aClause.getBody()) {
      result.put(aBodyAtom, Sets.intersection(Sets.newHashSet(aBodyAtom.getArguments()), boundTerms));
    }
    return result;
  }

  /**
   * An atom is covered if some other atom, not itself already covered, passes the structural test
   * and yields an axiom the KB entails.
   */
  private static boolean isCovered(final int candidateIndex, final List<Term> bodyAtoms, final List<Term> theCoveredAtoms,
    final Map<Term, Set<Term>> boundTermsMap, final KnowledgeBase theKB) {

    for (int i = 0; i < bodyAtoms.size(); i++) {
      if (candidateIndex != i) {  // not myself
        final Term aCandidateAtom = bodyAtoms.get(candidateIndex);
        final Term aCoveringAtom = bodyAtoms.get(i);

        if (!theCoveredAtoms.contains(aCoveringAtom)) { // the covering atom is not covered itself
          if (canBeCovered(aCandidateAtom, aCoveringAtom, boundTermsMap)) {
            if (isCovered(aCandidateAtom, aCoveringAtom, boundTermsMap, theKB)) {
              return true;
            }
          }
        }
      }
    }
    return false;
  }

  /**
   * Both atoms must have depth 1, the candidate must have at least one bound argument, and the
   * covering atom must contain all of them; for example R(x,y) with only x bound can be covered by
   * S(x,z).
   */
  private static boolean canBeCovered(final Term theCandidateAtom, final Term theCoveringAtom, final Map<Term, Set<Term>> boundTermsMap) {
    final Set<Term> theCandidateBoundTerms = boundTermsMap.get(theCandidateAtom);
    return theCandidateAtom.getDepth() == 1 && theCoveringAtom.getDepth() == 1 && !theCandidateBoundTerms.isEmpty()
      && theCoveringAtom.getArguments().containsAll(theCandidateBoundTerms);
  }

  /**
   * Returns true at the first entailed axiom; each axiom is cast to AtomicQueryAtom for the KB
   * query.
   */
  private static boolean isCovered(final Term theCandidateAtom, final Term theCoveringTerm, final Map<Term, Set<Term>> boundTermsMap,
    final KnowledgeBase theKB) {
    for (final Axiom axiom : getAxiom(theCandidateAtom, theCoveringTerm, boundTermsMap)) {
      if (axiom != null) {
        if (theKB.ask((AtomicQueryAtom) axiom)) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Both entity lists are built from the candidate's bound terms, so the covering atom is read
   * through the same bindings. Each pair produces a covering-subsumed-by-candidate axiom, and a
   * class from one atom meets an existential restriction from the other only when both are
   * ClassExpression instances.
   */
  private static List<Axiom> getAxiom(final Term theCandidateTerm, final Term theCoveringTerm, final Map<Term, Set<Term>> boundTermsMap) {
    final List<Axiom> result = Lists.newArrayList();

    final Set<Term> candidateBoundTerms = boundTermsMap.get(theCandidateTerm);
    final List<? extends Entity> candidateEntityList = getOrtizEntity(theCandidateTerm, candidateBoundTerms);
    final List<? extends Entity> coveringEntityList = getOrtizEntity(theCoveringTerm, candidateBoundTerms);

    for (final Entity candidateEntity : candidateEntityList) {
      for (final Entity coveringEntity : coveringEntityList) {
        if (candidateEntity != null && coveringEntity != null) {
          if (candidateEntity instanceof ClassExpression && coveringEntity instanceof ClassExpression) {
            result.add(TermFactory.subClassOf((ClassExpression) coveringEntity, (ClassExpression) candidateEntity));
          }
          if (candidateEntity instanceof ObjectProperty && coveringEntity instanceof ObjectProperty) {
            // If the first arguments differ, the covering property runs in the opposite direction,
            // so its inverse is used; candidate R(x,y) and covering S(y,x) give inverse(S)
            // subPropertyOf R.
            if (theCandidateTerm.getArgument(0).equals(theCoveringTerm.getArgument(0))) {
              result.add(TermFactory.subPropertyOf((ObjectProperty) coveringEntity, (ObjectProperty) candidateEntity));
            } else {
              result.add(TermFactory.subPropertyOf(TermFactory.inverse((ObjectProperty) coveringEntity), (ObjectProperty) candidateEntity));
            }
          }
          if (candidateEntity instanceof DataProperty && coveringEntity instanceof DataProperty) {
            // Data properties have no inverse, so only atoms with the same first argument produce
            // an axiom.
            if (theCandidateTerm.getArgument(0).equals(theCoveringTerm.getArgument(0))) {
              result.add(TermFactory.subPropertyOf((DataProperty) coveringEntity, (DataProperty) candidateEntity));
            }
          }
        }
      }
    }
    return result;
  }

  /**
   * Turns an atom into the entities it can stand for, given which arguments are bound; it returns
   * an empty list when none of the relevant arguments is bound or the atom is neither a class nor
   * a property assertion.
   */
  private static List<? extends Entity> getOrtizEntity(final Term theTerm, final Set<Term> boundTerms) {
    final List<Entity> result = Lists.newArrayList();
    switch (theTerm.getType()) {
    case CLASS_ASSERTION:
      if (boundTerms.contains(theTerm.getArgument(0))) {
        result.add(TermFactory.namedClass(theTerm.getName()));
      }
      break;
    case PROPERTY_ASSERTION:
      // the property assertion always covers class assertion 'some' P bindable
      // and some P- bindable
      if (boundTerms.contains(theTerm.getArgument(0)) && boundTerms.contains(theTerm.getArgument(1))) {
        result.add(TermFactory.namedObjectProperty(theTerm.getName()));
        result.add(TermFactory.namedDataProperty(theTerm.getName()));
      } else if (boundTerms.contains(theTerm.getArgument(0))) {
        // Only the subject bound gives an existential restriction on the property; only the object
        // bound gives one on the inverse object property.
        result.add(TermFactory.some(TermFactory.namedObjectProperty(theTerm.getName()), Classes.THING));
        result.add(TermFactory.some(TermFactory.namedDataProperty(theTerm.getName()), Datatypes.TOP));
      } else if (boundTerms.contains(theTerm.getArgument(1))) {
        result.add(TermFactory.some(TermFactory.inverse(TermFactory.namedObjectProperty(theTerm.getName())),
          Classes.THING));
      }
      break;
    default:
      break;
    }
    return result;
  }
}
