package com.clarkparsia.blackout;

import com.carrotsearch.hppc.LongObjectOpenHashMap;
import com.carrotsearch.hppc.LongOpenHashSet;
import com.clarkparsia.pellet.api.term.builtins.Classes;
import com.google.common.base.Optional;
import com.google.common.collect.ComparisonChain;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.google.common.primitives.Ints;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * <p>
 * Title: ClauseUtilities
 * </p>
 * <p>
 * Description: Collection of utility methods for the clauses.
 * </p>
 */
public final class ClauseUtilities {

    /**
     * No public instances
     */
    private ClauseUtilities() {
        // Thrown so that even a reflective call cannot create an instance.
        throw new AssertionError();
    }

	/**
	 * Returns true of the specified clause contains functional term in the
	 * body that are different from A-Box assertion predicates.
	 *
	 * @param clause
	 *            the clause to be tested
	 * @return true of the specified clause contains functional term in the body
	 *         that are different from A-Box assertion predicates otherwise false
	 */
	protected static boolean containsFunctionalTermsInABoxBodyAtoms(
			final Clause clause) {
		for (Term t : clause.getBody()) {
			if (t.getType() != TermType.TYPE_ASSERTION
					&& t.getType() != TermType.DIRECT_TYPE_ASSERTION
					&& t.getType() != TermType.FACT_PROPERTY_ASSERTION
					&& t.getType() != TermType.SWRL_BUILTIN
					&& t.getDepth() > 1)
				return true;
		}
		return false;
	}

    /**
     * Returns true if the specified clause has the head atom equals to owl:Nothing
     * @param c is the specified clause
     * @return true if the specified clause has the head atom equals to owl:Nothing
     */
    protected static boolean hasBottomHead(final Clause c) {
        // Compared by name only, so the head's type and arguments play no part.
        return c.getHead().getName().equals(Classes.NOTHING.getName());
    }

    /**
     * Returns true if the specified clause has functional terms in the head
     * @param clause is the specified clause
     * @return true if the specified clause has functional terms in the head
     */
    protected static boolean hasFunctionalTermsInHead(final Clause clause) {
        // Depth 1 is a flat atom; anything deeper has a function term among its arguments.
        return clause.getHead().getDepth() > 1;
    }

    /**
     * Returns true if the specified clause has empty body
     * @param clause is the specified clause
     * @return true if the specified clause has empty body
     */
    protected static boolean hasEmptyBody(final Clause clause) {
        // A clause with an empty body is a fact.
        return clause.getBody().size() == 0;
    }

    /**
     * <p>
     * Returns true if the specified clause is a query, false oherwise.
     * </p>
     *
     * @param clause
     *            the clause
     *
     * @return true if the specified clause is a query, false oherwise
     */
    protected static boolean isQueryClause(final Clause clause) {
        return clause.getHead().getType() == TermType.QUERY_HEAD;
    }
	/**
	 * <p>
	 * Returns true if the specified clause has at least one binary atom, false
	 * otherwise.
	 * </p>
	 *
	 * @param clause
	 *            the clause
	 * @return true if the specified clause has at least one binary atom, false
	 *         otherwise
	 */
	protected static boolean containsBinaryBodyAtoms(final Clause clause) {
		// True is never returned for an empty body.
		return Iterables.any(clause.getBody(), Terms.isBinary());
	}

	/**
	 * <p>
	 * Returns true if the specified clause has body atoms all unary atoms only.
	 * </p>
	 *
	 * @param clause
	 *            the clause
	 * @return true if the specified clause has body atoms all unary atoms only
	 * false otherwise.
	 */
	protected static boolean containsUnaryBodyAtomsOnly(final Clause clause) {
		// Vacuously true for an empty body.
		return Iterables.all(clause.getBody(), Terms.isUnary());
	}

    /**
     * <p>
     * Returns true if the specified clause is a tautology,
     * i.e., a clause in which the head atom is contained in the body, false
     * oherwise.
     * </p>
     *
     * @param clause
     *            the clause
     *
     * @return true if the specified clause is a tautology, i.e., a clause in
     *         which the head atom is contained in the body, false oherwise
     */
    protected static boolean isTautology(final Clause clause) {
        // Relies on Term equality, so the head must match a body atom exactly, arguments included.
        return clause.getBody().contains(clause.getHead());
    }

    /**
     * <p>
     * Rename variables of the specified clause according with the specified
     * offset.
     * </p>
     *
     * @param clause
     *            the clause of which the variables have to be renamed
     * @param offset
     *            the offset to be added to all the variables
     *
     * @return the clause with variables renamed
     */
	public static Clause renameVariables(final Clause clause, final int offset) {
		// Head and body get the same offset, so variables shared between them stay shared after
		// renaming.
		final Term headRenamed = clause.getHead().offsetVariables(offset);
		return getClause(Lists.newArrayList(Iterables.transform(clause.getBody(), Terms.offsetVariables(offset))), headRenamed, clause);
	}

	/**
	 * Rebuilds the clause with the same wrapper kind as the original. Object clauses keep their
	 * source object and inferred clauses keep both premises, so derivation trees survive renaming.
	 * Other kinds become a plain ClauseImpl.
	 */
	private static Clause getClause(List<Term> body, Term head, Clause original)
	{
		if ( original instanceof ObjectClause) {
			return new ObjectClauseImpl<Object>( body, head, ((ObjectClause) original).original() );
		}
		else if ( original instanceof InferredClause ) {
			return new InferredClauseImpl( body, head, ((InferredClause) original).mainPremise(), ((InferredClause) original).sidePremise() );
		}
		else {
			return new ClauseImpl(body, head);
		}
	}

	/**
	 * <p>
	 * Rename variables, of the specified clause, for which a consistent
	 * mapping is provided by the specified map.
	 * </p>
	 *
	 * @param clause
	 *            the clause of which the variables have to be renamed
	 * @param mapping
	 *            the variables map
	 *
	 * @return the clause with variables renamed for with a consistent mapping
	 *         is provided; variables for which no consistent mapping is provided
	 *         are not renamed
	 */
	protected static Clause renameVariables(final Clause clause,
			final Map<Variable, Integer> mapping) {
		final Term headRenamed = clause.getHead().renameVariables(mapping);
		return getClause(Lists.newArrayList(Iterables.transform(clause.getBody(), Terms.renameVariables(mapping))), headRenamed, clause);
	}

    /**
     * <p>
     * Rename every individual occurrence of variables to a distinct variable,
     * indexed starting from 0.
     * </p>
     *
     * @param clause
     *            the clause of which the variables have to renamed
     *
     * @return the clause with variables renamed
     */
    protected static Clause renameVariables(final Clause clause) {
        // Each variable is numbered by its position in getVariables(). For a clause whose
        // variables come back as [x, y], x becomes 0 and y becomes 1.
        final List<Variable> variablesResolvent = clause.getVariables();
        final Map<Variable, Integer> variableMapping = Maps.newHashMap();
        for(int i = 0; i < variablesResolvent.size(); i++)
            variableMapping.put(variablesResolvent.get(i), i);
        return renameVariables(clause, variableMapping);
    }

    /**
	 * <p>
	 * Returns true if the specified clause is unfoldable according to the
	 * following conditions:
	 * </p>
	 *
	 * <pre>
	 * for each body atom b1 and b2, if b1 and b2 share the same predicate ID
	 * of the head h of the specified clause then the arguments of b1 must be
	 * contained within the arguments of h. The same must satisfied by b2.
	 * </pre>
	 *
	 * @param clause
	 *            the clause to be checked
	 * @return true if the specified clause is unfoldable according to the
	 *         conditions described
	 */
	public static boolean isUnfoldable(final Clause clause) {
		// Both the head and every body atom are cast to FunctionalTerm, so a clause with other
		// term kinds throws ClassCastException here.
		final FunctionalTerm head = (FunctionalTerm) clause.getHead();
		// A ground head passes without checking the body.
		if (!clause.getHead().getVariables().isEmpty()) {
			for (Term bodyAtom : clause.getBody()) {
				if (((FunctionalTerm)bodyAtom).getPredicateID() == head.getPredicateID())
					for (Term arg : bodyAtom.getArguments()) {
						// Individuals are constants and are always allowed. Only non-individual
						// arguments must occur among the head arguments. For head p(x,y), body
						// atom p(x,z) fails and p(x,a) passes.
						if ((arg.getType() != TermType.INDIVIDUAL)
								&& !head.getArguments().contains(arg))
							return false;
					}
			}
		}
		return true;
	}

    /**
     * <p>
     * Returns true if every clause, within the specified clauses, whose head
     * atom has the specified predicate is unfoldable.
     * </p>
     *
     * @param predicateID is the ID of the specified predicate
     *
     * @param clauses the input clauses
     *
     * @return true if every clause with the specified head predicate is
     * unfoldable, false otherwise
     */
    static boolean isUnfoldable(final long predicateID,
            final Set<Clause> clauses) {
        // Clauses with other head predicates are ignored, so an empty set or one with no matching
        // head gives true.
        for (final Clause c : clauses) {
            final FunctionalTerm head = (FunctionalTerm) c.getHead();
            if (head.getPredicateID() == predicateID && !isUnfoldable(c))
                return false;
        }
        return true;
    }

    /**
     * Seed substitution for the top level of the search. It is immutable, and findSubstitution
     * always copies before extending it.
     */
    private static final Map<Variable, Term> EMPTY_SUBSTITUTION = ImmutableMap.of();

    /*
     * Quick pre-check for subsumption: both heads share the same predicate and
     * every body predicate of c1 occurs in the body of c2.
     */
    private static boolean canSubsume(final Clause c1, final Clause c2) {
        // Cheap necessary condition checked before the backtracking search. If any body predicate
        // of c1 is missing from c2's body, no atom mapping can exist.
        if (((FunctionalTerm)c1.getHead()).getPredicateID() == ((FunctionalTerm)c2.getHead()).getPredicateID() && hasSubsetOfBodyAtoms(c1, c2))
            return true;
        else
            return false;
    }

    private static boolean hasSubsetOfBodyAtoms(final Clause c1, final Clause c2) {
        // Only predicate IDs are compared here, not arguments or multiplicity. Two atoms of c1
        // with one predicate pass even if c2 has only one atom of it.
        LongOpenHashSet superset = new LongOpenHashSet();

        for (Term bodyTerm : c2.getBody())
            superset.add(((FunctionalTerm)bodyTerm).getPredicateID());

        for (Term bodyTerm : c1.getBody()) {
            if (!superset.contains(((FunctionalTerm)bodyTerm).getPredicateID()))
                return false;
        }
        return true;
    }

    /**
     * Returns the standard subsumption relation for clauses
     *
     * @return the standard subsumption relation for clauses
     */
    static Subsumption clauseSubsumption() {
        return CLAUSE_SUBSUMPTION;
    }

    /**
     * Returns the standard subsumption relation for queries
     *
     * @return the standard subsumption relation for queries
     */
    static Subsumption querySubsumption() {
        return QUERY_SUBSUMPTION;
    }

    /**
     * Clause subsumption relation.
     */
    public interface Subsumption {

        /**
         * Returns true if [theClause] subsumes [theOtherClause]
         *
         * @param theClause
         *            is the clause that may subsume the second clause
         * @param theOtherClause
         *            is the clause that may be subsumed by the first clause
         *
         * @return true if [theClause] subsumes [theOtherClause]
         */
        boolean subsumes(Clause theClause, Clause theOtherClause);
    }

    /**
     * Abstract base class for all subsumption implementations
     */
    private static abstract class AbstractSubsumption implements Subsumption {

        @Override
        public final boolean subsumes(final Clause theClause,
                final Clause theOtherClause) {
            // Exit early when the predicate pre-check already rules subsumption out.
            if (!canSubsume(theClause, theOtherClause))
                return false;

            // Both heads are rebuilt from name and arguments alone, so they index and match as
            // ordinary atoms with the bodies.
            final FunctionalTerm head1 = TermFactory.functionalTerm(
                    theClause.getHead().getName(), theClause.getHead()
                            .getArguments());
            final FunctionalTerm head2 = TermFactory.functionalTerm(
                    theOtherClause.getHead().getName(), theOtherClause
                            .getHead().getArguments());

            // The head is the first subsuming atom, so its variables are bound before any body
            // atom is tried, which cuts the search down. Subsumed atoms are indexed by predicate.
            // The index is built fresh on every call, so match flags from one call never carry
            // over into the next.
            return checkSubsumption(ImmutableList.<Term> builder().add(head1)
                    .addAll(theClause.getBody()).build(), buildAtomIndex(ImmutableList.<Term> builder()
                    .add(head2).addAll(theOtherClause.getBody()).build()), EMPTY_SUBSTITUTION);
        }

        protected final boolean checkSubsumption(
                final List<Term> subsumingAtoms,
                final LongObjectOpenHashMap<AtomIndexNode> subsumedAtomsIndex,
                final Map<Variable, Term> substitution) {
            // Every subsuming atom has been mapped under one consistent substitution, so
            // subsumption holds.
            if (subsumingAtoms.isEmpty())
                return true;

            Term subsumingAtom = subsumingAtoms.get(0);
            final long subsumingAtomPredicate = ((FunctionalTerm)subsumingAtom).getPredicateID();
            // Null when the subsumed clause has no atom with this predicate; the candidate loops
            // then return false at once.
            final AtomIndexNode candidates = subsumedAtomsIndex
                    .get(subsumingAtomPredicate);

            return checkCandidatesForSubsumption(candidates, subsumingAtom,
                    subsumingAtoms, subsumedAtomsIndex, substitution);
        }

        protected abstract boolean checkCandidatesForSubsumption(
                AtomIndexNode theCandidates, Term theSubsumingAtom,
                List<Term> theSubsumingAtoms,
                LongObjectOpenHashMap<AtomIndexNode> theSubsumedAtomsIndex,
                Map<Variable, Term> theSubstitution);
    }

    /**
     * Implementation of subsumption relation according to the definition of
     * clause subsumption
     */
    private static final class ClauseSubsumption extends AbstractSubsumption {

        @Override
        protected boolean checkCandidatesForSubsumption(
                final AtomIndexNode theCandidates, final Term theSubsumingAtom,
                final List<Term> theSubsumingAtoms,
                final LongObjectOpenHashMap<AtomIndexNode> theSubsumedAtomsIndex,
                final Map<Variable, Term> theSubstitution) {
            // Each subsumed atom may be used by at most one subsuming atom, so the mapping is
            // injective.
            for (AtomIndexNode candidates = theCandidates; candidates != null; candidates = candidates.m_next)
                if (!candidates.m_matched) {
                    final Optional<Map<Variable, Term>> matchedSubstitution = findSubstitution(
                            theSubsumingAtom, candidates.m_literal,
                            theSubstitution);
                    if (matchedSubstitution.isPresent()) {
                        candidates.m_matched = true;
                        if (checkSubsumption(theSubsumingAtoms.subList(1,
                                theSubsumingAtoms.size()), theSubsumedAtomsIndex,
                                matchedSubstitution.get()))
                            return true;
                        // Backtrack: release the atom so other branches may use it.
                        candidates.m_matched = false;
                    }
                }
            return false;
        }
    }

    /**
     * Implementation of subsumption relation according to the definition of
     * query subsumption
     */
    private static final class QuerySubsumption extends AbstractSubsumption {

        @Override
        protected boolean checkCandidatesForSubsumption(
                final AtomIndexNode theCandidates,
                final Term theSubsumingAtom,
                final List<Term> theSubsumingAtoms,
                final LongObjectOpenHashMap<AtomIndexNode> theSubsumedAtomsIndex,
                final Map<Variable, Term> theSubstitution) {
            // Unlike clause subsumption, no match flag is kept, so several subsuming atoms may map
            // onto one subsumed atom.
            for (AtomIndexNode candidates = theCandidates; candidates != null; candidates = candidates.m_next) {
                final Optional<Map<Variable, Term>> matchedSubstitution = findSubstitution(
                        theSubsumingAtom, candidates.m_literal,
                        theSubstitution);
                if (matchedSubstitution.isPresent()
                        && checkSubsumption(theSubsumingAtoms.subList(1,
                                theSubsumingAtoms.size()), theSubsumedAtomsIndex,
                                matchedSubstitution.get()))
                    return true;
            }
            return false;
        }
    }

    /**
     * Stateless, so one shared instance serves all callers.
     */
    private static final Subsumption CLAUSE_SUBSUMPTION = new ClauseSubsumption();

    private static final Subsumption QUERY_SUBSUMPTION = new QuerySubsumption();

    /*
     * Returns a possible substitution for the subsuming/subsumed atoms pair
     * as an extension of the specified substitution.
     *
     * @return Returns a possible substitution for the subsuming/subsumed atoms
     *         pair as an extension of the specified substitution
     */
    private static Optional<Map<Variable, Term>> findSubstitution(
            final Term subsumingAtom, final Term subsumedAtom,
            final Map<Variable, Term> substitution) {
        // Work on a copy so a failed match leaves the caller's substitution untouched for the next
        // candidate.
        final Map<Variable, Term> extendedSubstitution = Maps
                .newHashMap(substitution);
        // Arity comes from the subsuming atom only. The index groups atoms by predicate ID, and
        // that is assumed to fix the arity.
        for (int argumentIndex = 0; argumentIndex < subsumingAtom.getArity(); argumentIndex++) {
            final Term subsumingArgument = subsumingAtom
                    .getArgument(argumentIndex);
            final Term subsumedArgument = subsumedAtom
                    .getArgument(argumentIndex);
            if (subsumingArgument instanceof Variable) {
                final Term existingBinding = extendedSubstitution
                        .get(subsumingArgument);
                // An existing binding is never overwritten. A clash then shows up in the equality
                // test below.
                if (existingBinding == null)
                    extendedSubstitution.put((Variable) subsumingArgument,
                            subsumedArgument);
            }
            final Term subsumingArgumentSubstitutionApplied = applySubstitution(
                    subsumingAtom.getArgument(argumentIndex),
                    extendedSubstitution);
            // For p(x,x) against p(a,b): x is bound to a, then the second argument maps to a,
            // which does not equal b, so there is no match. Constants must be equal as they stand.
            if (!subsumingArgumentSubstitutionApplied.equals(subsumedArgument))
                return Optional.absent();
        }

        return Optional.of(extendedSubstitution);
    }

    /*
     * Returns the index of the specified list of atoms.
     */
    private static LongObjectOpenHashMap<AtomIndexNode> buildAtomIndex(
            final Iterable<Term> atoms) {
        final LongObjectOpenHashMap<AtomIndexNode> atomIndex = new LongObjectOpenHashMap<AtomIndexNode>();
        // Each node is pushed in front of the one already stored for its predicate, so a bucket
        // lists atoms in reverse insertion order.
        for (Term atom : atoms)
            atomIndex.put(((FunctionalTerm)atom).getPredicateID(), new AtomIndexNode(atom,
                    atomIndex.get(((FunctionalTerm)atom).getPredicateID())));
        return atomIndex;
    }

    private static Term applySubstitution(final Term term,
            final Map<Variable, Term> substitution) {
        // Only a bare variable is replaced; variables nested in function terms are left alone.
        if (term instanceof Variable) {
            final Term replacement = substitution.get(term);
            if (replacement != null)
                return replacement;
        }
        return term;
    }

    /*
     * A single node in an atom index list.
     */
    private static class AtomIndexNode {

        private final Term m_literal;

        private final AtomIndexNode m_next;

        /**
         * Set and cleared only by clause subsumption while it backtracks.
         */
        private boolean m_matched;

        protected AtomIndexNode(final Term literal, final AtomIndexNode next) {
            m_literal = literal;
            m_next = next;
            m_matched = false;
        }
    }

    /**
     * <p>
     * Return a string representing the derivation tree for the specified
     * clause.
     * </p>
     *
     * @param clause
     *            the specified clause
     *
     * @return a string representing the derivation tree for the specified
     *         clause
     */
    protected static String derivationTree(final Clause clause) {
        return derivationTree(clause, 0);
    }

    /**
     * <p>
     * Return a string representing the derivation tree for the specified
     * clause, in which each clause is prefixed with the specified level of
     * indentation.
     * </p>
     *
     * @param clause
     *            the specified clause
     * @param level
     *            the level of indentation
     *
     * @return a string representing the derivation tree for the specified
     *         clause, in which each clause is prefixed with the specified
     *         level of indentation
     */
    private static String derivationTree(final Clause clause, int level) {
        StringBuilder result = new StringBuilder();
        // Print indentation
        for (int i = 0; i < level; i++)
            result.append("\t");

        Object object = null;
        // When an object clause carries a source object, that object is printed in place of the
        // clause.
        if ( clause instanceof ObjectClause) {
            object = ((ObjectClause) clause).original();
        }
        if (object != null)
            result.append(object.toString().replace('\n', ' '));
        else
            result.append(clause.toString());
        result.append("\n");

        // Premises are printed one tab deeper, main premise first. The recursion follows the
        // premise chain down to clauses that are not inferred.
        if ( clause instanceof InferredClause ) {
            // Recur
            level++;
            result.append(derivationTree(((InferredClause) clause).mainPremise(), level));
            result.append(derivationTree(((InferredClause) clause).sidePremise(), level));
        }

        return result.toString();
    }

    /**
     * <p>
     * Replace every occurrence of the specified term replacement for every
     * occurrence of the specified argument, on every term in the body of the
     * specified clause.
     * </p>
     *
     * @param clause
     *            the specified clause
     * @param argumentToReplace
     *            the argument to be replaced
     * @param replacement
     *            the replacement for the given argument
     *
     * @return the specified clause with all occurrences of the specified
     *         argument replaced with the specified replacement
     */
    public static Clause replaceArgument(final Clause clause,
            final Term argumentToReplace, final Term replacement) {
        final Term[] body = new Term[clause.getBody().size()];
        int i = 0;
        for (Term t : clause.getBody()) {
            final List<Term> args = Lists.newArrayList();
            // Only top-level arguments are compared. An occurrence nested inside a function term
            // is not replaced.
            for (Term arg : t.getArguments()) {
                if(arg.equals(argumentToReplace))
                    args.add(replacement);
                else
                    args.add(arg);
            }
            // Name and type are kept, so each atom keeps its kind while its arguments change.
            body[i++] = TermFactory.functionalTerm(t.getName(), t.getType(), args);
        }

        final List<Term> headArgs = Lists.newArrayList();
        for (Term arg : clause.getHead().getArguments()) {
            if(arg.equals(argumentToReplace))
                headArgs.add(replacement);
            else
                headArgs.add(arg);
        }
        Term head = TermFactory.functionalTerm(clause.getHead().getName(), clause.getHead().getType(), headArgs);

        return getClause(Lists.newArrayList(body), head, clause);
    }

    /*
     * Check a given clause is subsumed by a list of clauses according to the
     * standard clause subsumption.
     *
     * @param clause
     *            the clause to be checked
     * @param clauses
     *            the clause collection
     *
     * @return true if the given clause is subsumed according to the standard
     *         clause subsumption, false otherwise
     */
    public static boolean isSubsumed(final Clause clause,
            final Set<Clause> clauses) {
        // Each set member is tried as the subsumer. An empty set gives false.
        for (Clause unprocessedClause : clauses)
            if (clauseSubsumption().subsumes(unprocessedClause, clause))
                return true;
        return false;
    }

    /**
     * Returns a comparator to order clause by head predicate
     *
     * @return a comparator to order clause by head predicate
     */
    public static Comparator<Clause> orderByHead() {
        return ClauseHeadOrderingComparator;
    }

    /**
     * Returns a comparator to order clause by size
     *
     * @return a comparator to order clause by size
     */
    public static Comparator<Clause> orderBySize() {
        return ClauseSizeOrderingComparator;
    }

    /**
     * Returns a list of the input clauses ordered by similarity.
     */
    public static List<Clause> sortBySimilarity(final Iterable<Clause> theClauses) {
        final List<Clause> aList = Lists.newArrayList();

        Iterator<Clause> aIterator = theClauses.iterator();
        // An empty input gives an empty list.
        if (aIterator.hasNext())
            // Put the first element in the sorted list
            aList.add(aIterator.next());

        while (aIterator.hasNext()) {
            // Take the next clause
            Clause aCurrClause = aIterator.next();

            // Find the position at which the clause has to be inserted
            // according to a similarity heuristic
            int aMaxSimiliar = -1;
            int aIndexToInsert = -1;
            int i = 0;
            for (Clause aClause : aList) {
                final int s = similarity(aCurrClause, aClause);
                // The >= keeps the last of equally similar clauses. Since similarity is never
                // negative and the list is not empty here, an index is always found.
                if (s >= aMaxSimiliar) {
                    aMaxSimiliar = s;
                    aIndexToInsert = i;
                }
                i++;
            }

            // Never taken, for the reason given at the loop above.
            if (aIndexToInsert == -1)
                // Insert the clause at the end
                aList.add(aCurrClause);
            else
                // Insert the clause at the index position
                aList.add(aIndexToInsert + 1, aCurrClause);
        }

        return aList;
    }

    private static int similarity(final Clause theClause, final Clause theOtherClause) {
        // Score per shared body atom: 1, plus 1 for a class assertion, plus 1 per literal
        // argument. A shared C(x) class assertion scores 2, and a shared p(x, "5") with a literal
        // argument also scores 2.
        int aSimilarity = 0;
        final Set<Term> aOtherClauseBodyAsSet = Sets.newHashSet(theOtherClause
                .getBody());
        for (Term aTerm : theClause.getBody())
            if (aOtherClauseBodyAsSet.contains(aTerm)) {
                aSimilarity++;
                if (aTerm.getType() == TermType.CLASS_ASSERTION)
                    aSimilarity++;
                for (Term aArg : aTerm.getArguments()) {
                    if (aArg.getType() == TermType.LITERAL)
                        aSimilarity++;
                }
            }
        return aSimilarity;
    }

    private static final Comparator<Term> TERM_COMPARATOR = new NewTermComparator();

    private static class NewTermComparator implements Comparator<Term> {

        public int compare(final Term theTerm, final Term theOtherTerm) {
            // Ordered by type, then name, then arguments, recursively through TermListComparator.
            return ComparisonChain.start()
                    .compare(theTerm.getType(), theOtherTerm.getType())
                    .compare(theTerm.getName(), theOtherTerm.getName())
                    .compare(theTerm.getArguments(), theOtherTerm.getArguments(), new TermListComparator())
                    .result();
        }
    }

    private static final Comparator<Clause> ClauseHeadOrderingComparator = new Comparator<Clause>() {
        public int compare(final Clause theClause, final Clause theClause2) {
            return TERM_COMPARATOR.compare(theClause.getHead(), theClause2
                    .getHead());
        }
    };

    private static final Comparator<Clause> ClauseSizeOrderingComparator = new Comparator<Clause>() {
        public int compare(final Clause o1, final Clause o2) {

            // Shorter bodies sort first. Bodies of equal length are compared atom by atom in list
            // order, so the same atoms in a different order may compare unequal.
            int aResult = Ints.compare(o1.getBody().size(), o2.getBody().size());

            if (aResult == 0) {
                for (int i = 0; i < o1.getBody().size() && aResult == 0; i++) {
                    aResult = TERM_COMPARATOR
                            .compare(o1.getBody().get(i), o2.getBody().get(i));
                }
            }

            return aResult;
        }
    };

    private static final class TermListComparator implements Comparator<List<Term>> {

        public int compare(final List<Term> theTerms, final List<Term> theTerms2) {
            // A shorter list sorts first, and elements are compared only when the sizes match.
            int aResult = Ints.compare(theTerms.size(), theTerms2.size());

            for (int i = 0; i < theTerms.size() && aResult == 0; i++) {
                aResult = TERM_COMPARATOR.compare(theTerms.get(i), theTerms2
                        .get(i));
            }

            return aResult;
        }
    }
}
