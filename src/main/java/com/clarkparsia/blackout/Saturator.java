/*
 * Saturates a set of clauses under resolution and then trims the result. saturate runs a
 * given-clause loop. A clause popped from the passive stack becomes active unless it is a
 * tautology, already active or subsumed. Its atoms are then chosen by the supplied
 * SelectionFunction, and it is handed with all active selections to resolution, whose surviving
 * resolvents are pushed back as passive. The active selections are then pruned and passed through
 * the optimizer steps switched on in Options. unfoldGreedily calls saturate once per head
 * predicate, feeding each result into the next under one shared time budget.
 */
package com.clarkparsia.blackout;

import com.clarkparsia.pellet.api.kb.KnowledgeBase;
import com.selrobex.common.base.Options;
import com.google.common.base.Function;
import com.google.common.collect.HashMultiset;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Multiset;
import com.google.common.collect.Multisets;
import com.google.common.collect.Sets;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class Saturator {
	protected static final Logger LOGGER = LoggerFactory.getLogger(Saturator.class);
	
	private Saturator() {}

    /**
     * Saturates an input set of clauses with a given selection function.
     *
     * A timeout of -1 means no time limit. Once the timeout is exceeded no further resolvents are generated
     * and the result might be incomplete.
     */
    static LinkedHashSet<Clause> saturate(final Set<Clause> clauses, final SelectionFunction selectionFunction,
                                 final DataOracle oracle, final KnowledgeBase theKB,
                                 final long theTimeout, final Options theOptions) {
        final Map<Clause, SelectionInfo> selectionInfoCache = Maps.newHashMap();
        final Set<Clause> activeClauses = Sets.newLinkedHashSet();
        final Set<SelectionInfo> activeClausesSelectionInfo = Sets.newLinkedHashSet();
        boolean timeout = false;

        // Used as a stack, so the newest resolvent is taken first.
        final List<Clause> passiveClauses = Lists.newArrayList(clauses);

        final boolean redundantAtomsOptimization = (Boolean)theOptions.get(RewriterOptions.REDUNDANT_ATOMS_OPTIMIZATION);
        long time = System.currentTimeMillis();
        while (!passiveClauses.isEmpty()) {
            final Clause currentClause = passiveClauses.remove(passiveClauses.size() - 1);
            // This test runs again on pop, not only on push, because the active set may have grown
            // while the clause waited.
            if (!(currentClause.isTautology() || activeClauses.contains(currentClause) || ClauseUtilities.isSubsumed(currentClause, activeClauses))) {
                activeClauses.add(currentClause);

                SelectionInfo currentClauseSelectionInfo = selectionInfoCache.get(currentClause);
                if (currentClauseSelectionInfo == null) {
                    currentClauseSelectionInfo = selectionFunction.selectAtoms(currentClause);
                    selectionInfoCache.put(currentClause, currentClauseSelectionInfo);
                }
                // Added before resolution, so the set passed to generateResolvents includes this
                // clause's own selection.
                activeClausesSelectionInfo.add(currentClauseSelectionInfo);
                
                // -1 disables the limit; any other value is compared with the milliseconds elapsed
                // since this call began.
                if (theTimeout != -1) {
                	//If timeout specified
                	if (System.currentTimeMillis() - time > theTimeout) {
                		timeout = true;
                		// Past the limit the loop still drains the passive stack, so the remaining
                		// clauses become active but generate no resolvents.
                		continue;
                	}
                }

                for (Clause resolvent : Resolution.generateResolvents(currentClauseSelectionInfo, activeClausesSelectionInfo)) {
                    if (!resolvent.isTautology()) {
                        if (redundantAtomsOptimization) {
                            resolvent = Optimizer.pruneRedundantAtoms(resolvent, theKB);
                        }

                        // The same redundancy test as on pop, applied after the optional atom
                        // pruning.
                        if (!(activeClauses.contains(resolvent) || ClauseUtilities.isSubsumed(resolvent, activeClauses))) {
                            passiveClauses.add(resolvent);
                        }
                    }
                }
            }
        }
        
        if (timeout) LOGGER.warn("Saturation was interrupted. Query results might be incomplete.");

        // Pruning starts from the selection infos, which carry the isToBePruned flags; the
        // optional steps then run in this fixed order, each on the previous step's output.
        LinkedHashSet<Clause> result = Optimizer.prune(activeClausesSelectionInfo);

        if ((Boolean)theOptions.get(RewriterOptions.DEPENDENCY_GRAPH_OPTIMIZATION)) {
            result = Optimizer.pruneWithDependencyGraph(TermFactory.queryPredicateID(), result);
        }

        if ((Boolean)theOptions.get(RewriterOptions.EMPTY_EDBS_OPTIMIZATION)) {
            result = Optimizer.pruneEmptyEDBs(result, oracle);
        }

        if ((Boolean)theOptions.get(RewriterOptions.QUERY_SUBSUMPTION_OPTIMIZATION)) {
            result = Optimizer.querySubsumptionCheck(result);
        }

        return result;
    }

    /**
     * Stops unfolding once the predicates run out, the count limit is reached or the time budget
     * goes negative. Example: with a limit of 2 and non-query predicates A, B and C, A and B are
     * unfolded. At C it returns the original clauses if reverting is enabled, or else the partly
     * unfolded result.
     */
    static LinkedHashSet<Clause> unfoldGreedily(final Set<Clause> clauses, final DataOracle oracle, final KnowledgeBase theKB, final Options theOptions) {
        LinkedHashSet<Clause> result = Sets.newLinkedHashSet(clauses);
        // In milliseconds; each saturation gets what is left as its timeout, and the time it
        // actually took is subtracted afterwards.
        long theRemainingAvailableTime = (Long)theOptions.get(RewriterOptions.UNFOLDING_TIMEOUT);
        final int maxPredicatesToUnfold = (Integer)theOptions.get(RewriterOptions.MAX_NUMBER_OF_PREDICATES_TO_UNFOLD);
        long aPredicate;
        
        int unfoldedPredicates = 0;

        for (Long l : getSortedIDBPredicates(result)) {
            aPredicate = l;
            // The query predicate is never unfolded and does not count toward the limit.
            if (aPredicate != TermFactory.queryPredicateID()) {
                long timePerUnfolding = System.currentTimeMillis();
                if (unfoldedPredicates < maxPredicatesToUnfold && theRemainingAvailableTime >= 0) {
                    result = Saturator.saturate(result, new SelectionFunctionUnfoldGreedy(aPredicate, result),
                            oracle, theKB, theRemainingAvailableTime, theOptions);
    
                    timePerUnfolding = (System.currentTimeMillis() - timePerUnfolding);
                    theRemainingAvailableTime -= timePerUnfolding;
                    unfoldedPredicates++;
                } else {
                    //Whether the full UCQ should be produced if the unfolding can not be fully completed.
                    if ((Boolean)theOptions.get(RewriterOptions.REVERT_IF_UNFOLDING_NOT_COMPLETED)) {
                        //Unfolding could not be fully completed, revert to original UCQ. 
                        return Sets.newLinkedHashSet(clauses);
                    } else return result;
                }
            }
        }
        return result;
    }

    /**
     * Orders head predicate names from rarest to most frequent and maps each name to a predicate
     * ID. Example: heads Q, Q, Q, A, B, B give copyHighestCountFirst the order Q, B, A, and the
     * reverse makes it A, B, Q. When several heads share a name, the ID of the last such head is
     * kept.
     */
    private static Iterable<Long> getSortedIDBPredicates(LinkedHashSet<Clause> clauses) {
        final Multiset<String> theIDBs = HashMultiset.create();
        final Map<String, Long> theIDMap = Maps.newHashMap();
        for (Clause aClause : clauses) {
            final Term head = aClause.getHead();
            final String name = head.getName();
            theIDBs.add(name);
            theIDMap.put(name, ((FunctionalTerm)head).getPredicateID());
        }
        List<String> IDBPredicates = Lists.newArrayList();
        IDBPredicates = Lists.newArrayList(Multisets.copyHighestCountFirst(theIDBs).elementSet());

        //Unfold last the ones appearing most frequently in the heads.
        Collections.reverse(IDBPredicates);
        return Iterables.transform(IDBPredicates, new Function<String, Long>() {
			public Long apply(String arg) {
				return theIDMap.get(arg);
			}
		});
    }
}
