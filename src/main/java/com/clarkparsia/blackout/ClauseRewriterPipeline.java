/*
 * Merges the clauses given to each call with knowledge-base clauses that are ordered once at
 * construction. It then runs the combined set through five rewriting stages in a fixed order:
 * initialization pruning, saturation, greedy unfolding, condensation and view introduction. Each
 * stage takes the previous stage's output, and the result is sorted only when the sort option is
 * set. The stages share the oracle and knowledge base held by the pipeline. The view stage keeps
 * its working set in fields that are cleared and refilled on every call.
 */
package com.clarkparsia.blackout;

import com.clarkparsia.pellet.api.kb.KnowledgeBase;
import com.selrobex.common.base.Options;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ClauseRewriterPipeline implements ClauseRewriter {

    /**
     * Ordered once by the constructor and appended to the input of every rewrite call.
     */
    private final LinkedHashSet<Clause> mKBClauses;
    private final DataOracle mOracle;
    private final KnowledgeBase mKB;

    private final InitializationClauseRewriter mInit;
    private final SaturationClauseRewriter mSat;
    private final UnfoldingClauseRewriter mUnfold;
    private final CondensationClauseRewriter mCondensate;
    private final ViewClauseRewriter mView;

    ClauseRewriterPipeline(final ClausificationResult theClausificationResult, final DataOracle theDataOracle) {
        mKBClauses = BlackoutUtilities.orderClauses(theClausificationResult.getClauses());
        mOracle = theDataOracle;
        mKB = theClausificationResult.getKnowledgeBase();

        mInit = new InitializationClauseRewriter(mOracle, mKB);
        mSat = new SaturationClauseRewriter(mOracle, mKB);
        mUnfold = new UnfoldingClauseRewriter(mOracle, mKB);
        mCondensate = new CondensationClauseRewriter();
        mView = new ViewClauseRewriter();
    }

    /**
     * {@inheritDoc}
     */
    public LinkedHashSet<Clause> rewrite(final Set<Clause> theClauses, final Options theOptions) throws IllegalRewritingException {
        // Copies the input so the caller's set is left untouched. Because the copy is
        // insertion-ordered, the caller's clauses come before the knowledge-base clauses, and a
        // clause already present is not added twice.
        LinkedHashSet<Clause> aResult = Sets.newLinkedHashSet(theClauses);

        aResult.addAll(mKBClauses);

        // Each stage consumes the previous stage's result. View introduction runs last, so it sees
        // only the clauses that survived pruning, saturation, unfolding and condensation.
        aResult = mInit.rewrite(aResult, theOptions);
        aResult = mSat.rewrite(aResult, theOptions);
        aResult = mUnfold.rewrite(aResult, theOptions);
        aResult = mCondensate.rewrite(aResult, theOptions);
        aResult = mView.rewrite(aResult, theOptions);

        // Without SORT_RESULT, the order left by the view stage is returned: its view-definition
        // clauses come first, then the rewritten clauses.
        return theOptions.get(RewriterOptions.SORT_RESULT)
               ? BlackoutUtilities.orderClauses(aResult)
               : aResult;
    }

    /**
     * Applies up to three optional prunings, each gated by its own option and fed the previous
     * pruning's output. With all three options off, it returns an unchanged copy of its input.
     */
    private class InitializationClauseRewriter implements ClauseRewriter {

        private final DataOracle mOracle;
        private final KnowledgeBase mKB;

        InitializationClauseRewriter(final DataOracle theDataOracle, final KnowledgeBase theKB) {
            mOracle = theDataOracle;
            mKB = theKB;
        }

        /**
         * {@inheritDoc}
         */
        public LinkedHashSet<Clause> rewrite(final Set<Clause> theClauses, final Options theOptions) throws IllegalRewritingException {
            LinkedHashSet<Clause> aResult = Sets.newLinkedHashSet(theClauses);

            if (theOptions.get(RewriterOptions.DEPENDENCY_GRAPH_OPTIMIZATION)) {
                // Pruning is anchored at the query predicate's identifier.
                aResult = Optimizer.pruneWithDependencyGraph(TermFactory.queryPredicateID(), aResult);
            }

            if (theOptions.get(RewriterOptions.EMPTY_EDBS_OPTIMIZATION)) {
                aResult = Optimizer.pruneEmptyEDBs(aResult, mOracle);
            }

            if (theOptions.get(RewriterOptions.REDUNDANT_ATOMS_OPTIMIZATION)) {
                aResult = Optimizer.pruneRedundantAtoms(aResult, mKB);
            }

            return aResult;
        }
    }

    private class SaturationClauseRewriter implements ClauseRewriter {
        private final DataOracle mOracle;
        private final KnowledgeBase mKB;

        SaturationClauseRewriter(final DataOracle theDataOracle, final KnowledgeBase theKB) {
            mOracle = theDataOracle;
            mKB = theKB;
        }

        /**
         * {@inheritDoc}
         */
        public LinkedHashSet<Clause> rewrite(final Set<Clause> theClauses, final Options theOptions) throws IllegalRewritingException {
            // Saturation uses a fresh selection function on each call, and its time limit is read
            // from SATURATION_TIMEOUT.
            return Saturator.saturate(theClauses, new SelectionFunctionSaturate(), mOracle, mKB, theOptions.get(RewriterOptions.SATURATION_TIMEOUT), theOptions);
        }
    }

    private class UnfoldingClauseRewriter implements ClauseRewriter {
        private final DataOracle mOracle;
        private final KnowledgeBase mKB;

        UnfoldingClauseRewriter(final DataOracle theDataOracle, final KnowledgeBase theKB) {
            mOracle = theDataOracle;
            mKB = theKB;
        }

        /**
         * {@inheritDoc}
         */
        public LinkedHashSet<Clause> rewrite(final Set<Clause> theClauses, final Options theOptions) throws IllegalRewritingException {
            // Unlike saturation, this stage uses no selection function and no separate timeout
            // argument.
            return Saturator.unfoldGreedily(theClauses, mOracle, mKB, theOptions);
        }
    }

    private class CondensationClauseRewriter implements ClauseRewriter {

        /**
         * {@inheritDoc}
         */
        public LinkedHashSet<Clause> rewrite(final Set<Clause> theClauses, final Options theOptions) throws IllegalRewritingException {
            // Condensation needs only the clauses and the CONDENSATION_TIMEOUT value, so this
            // stage holds no oracle or knowledge base.
            return Optimizer.condensate(theClauses, theOptions.get(RewriterOptions.CONDENSATION_TIMEOUT));
        }
    }


    /**
     * Rewriter in charge of introducing View atoms for IDBs, i.e. the head predicates of all non-query clauses.
     * For every IDB q of arity 1 or 2 that is not an auxiliary class assertion, a clause of the form
     * V_q(...):- q(...) is added, and every occurrence of an IDB atom q(...) in the heads and bodies of the clauses
     * is replaced by its View atom V_q(...).
     */
    private class ViewClauseRewriter implements ClauseRewriter {

        /**
         * Working copy of the clauses given to the current rewrite call.
         */
        private final LinkedHashSet<Clause> mClauses = Sets.newLinkedHashSet();
        private final Map<Term, Boolean> mUnfoldableMap = Maps.newHashMap();

        ViewClauseRewriter() {

        }

        public LinkedHashSet<Clause> rewrite(final Set<Clause> theClauses, final Options theOptions) throws IllegalRewritingException {
            // Clearing before filling keeps clauses from an earlier call out of this call's
            // result.
            mClauses.clear();
            mUnfoldableMap.clear();
            mClauses.addAll(theClauses);

            return introduceViews();
        }

        private LinkedHashSet<Clause> introduceViews() {
            final LinkedHashSet<Clause> aResult = Sets.newLinkedHashSet();

            // Collects the head names of every non-query clause, auxiliary class assertions
            // included. Their atoms are therefore rewritten to views in the second pass even
            // though no defining view clause is built for them.
            final Set<String> IDBs = Sets.newHashSet();

            for (Clause aClause : mClauses) {
                final Term aHead = aClause.getHead();

                if (aHead.mType != TermType.QUERY_HEAD) {
                    IDBs.add(aHead.getName());
                    if (aHead.mType != TermType.AUXILIARY_CLASS_ASSERTION) {
                        Term aHeadWithVariables = null;

                        // Builds a head with fresh variables for arities 1 and 2 only. For
                        // example, a head p(a,y) yields V_p(x0,x1) :- p(x0,x1). A head of any
                        // other arity gets no view clause, but its name stays in IDBs.
                        if (aHead.getArity() == 1) {
                            aHeadWithVariables = TermFactory.atom(aHead.getName(), aHead.getType(), Lists.<Term>newArrayList(TermFactory.variable(0)));
                        }
                        else if (aHead.getArity() == 2) {
                            aHeadWithVariables = TermFactory.atom(aHead.getName(), aHead.getType(), Lists.<Term>newArrayList(TermFactory.variable(0), TermFactory.variable(1)));
                        }

                        if (aHeadWithVariables != null) {
                            final Term aView = getViewAtom(aHeadWithVariables);
                            // The new clause records the original head atom as its origin.
                            aResult.add(ClauseBuilder.newClause()
                                    .original(aHead)
                                    .head(aView)
                                    .body(aHeadWithVariables)
                                    .buildClause());
                        }
                    }
                }
            }

            // Second pass: every clause, query clauses included, is rewritten after all the view
            // definitions have been added.
            for (Clause aClause : mClauses) {
                aResult.add(introduceViews(aClause, IDBs));
            }

            return aResult;
        }

        private ViewAtom getViewAtom(final Term theTerm) {
            return TermFactory.view(theTerm);
        }

        /**
         * Matches predicates by name alone, so arity and term type play no part in deciding
         * whether an atom becomes a view.
         */
        private Clause introduceViews(final Clause theClause, final Set<String> theIDBs) {
            final Term aHead = theClause.getHead();
            Term aNewHead = aHead;

            // Every non-query head is in the set, so its head is always replaced. A query head is
            // replaced only if its name matches an IDB.
            if (theIDBs.contains(aHead.getName())) {
                aNewHead = getViewAtom(aHead);
            }

            List<Term> aNewBodyAtoms = Lists.newArrayList();

            // Body atoms keep their order. Atoms with an IDB name become view atoms, and all
            // others are copied as they are.
            for (Term aBodyAtom : theClause.getBody()) {
                if (theIDBs.contains(aBodyAtom.getName())) {
                    final ViewAtom aNewBodyAtom = getViewAtom(aBodyAtom);
                    aNewBodyAtoms.add(aNewBodyAtom);
                }
                else {
                    aNewBodyAtoms.add(aBodyAtom);
                }
            }

            return ClauseBuilder.newClause()
                    .original(theClause)
                    .head(aNewHead)
                    .body(aNewBodyAtoms)
                    .buildClause();
        }
    }
}
