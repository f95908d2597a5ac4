package com.clarkparsia.blackout;

import com.clarkparsia.pellet.api.io.OntologyReaderOptions;
import com.clarkparsia.pellet.api.kb.KnowledgeBase;
import com.clarkparsia.pellet.api.kb.ReasoningOptions;
import com.clarkparsia.pellet.api.query.SelectQuery;
import com.clarkparsia.pellet.api.term.axiom.Axiom;
import com.clarkparsia.pellet.rdf.RDFAxiomReaderOptions;
import com.clarkparsia.pellet.tableau.TableauKnowledgeBaseFactory;
import com.clarkparsia.pellet.util.progress.SilentProgressMonitor;
import com.selrobex.common.base.Options;
import com.google.common.collect.Ordering;
import com.google.common.collect.Sets;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Utility class for Blackout
 *
 */
public final class BlackoutUtilities {

	/**
	 * Throwing even from inside the class stops any instance from being created, including by
	 * reflection.
	 */
	private BlackoutUtilities() {
		throw new AssertionError();
	}

	/**
	 * Simple clausification of a SPARQL CQ
	 * 
	 * @param query
	 *            the query to clausify
	 * @param selectVariables
	 *            the query's select variables
	 * @return the clausified clause
	 * @throws InvalidQueryException
	 *             if the query is malformed
	 */
	public static Clause clausify(
			final SelectQuery query,
			final List<com.clarkparsia.pellet.api.term.entity.Variable> selectVariables) throws InvalidQueryException {
		final QueryClausificationVisitor queryClausificationVisitor = new QueryClausificationVisitor(
				query, selectVariables);
		// The visitor walks the query body and accumulates one clause, which is read only after
		// the walk completes.
		query.getBody().accept(queryClausificationVisitor);
		return queryClausificationVisitor.getResult();
	}

	/**
	 * Clausifies the given knowledge base to the specified profile
	 * 
	 * @param aKB
	 *            the KB to clausify
	 * @param profile
	 *            the profile to clausify to
	 * @return the result of the clausification
	 */
	public static ClausificationResult clausify(
			final KnowledgeBase aKB, final OWLProfile profile) {
		// Order matters: axioms outside the profile are dropped first, then the rest are
		// normalized and clausified.
		return clausifyAxioms(normalizeAxioms(filterAxioms(aKB, profile)));
	}

	/**
	 * Clausifies the given KB
	 * 
	 * @param aKB
	 *            the KB to clausify
	 * @return the clausification result
	 */
	public static ClausificationResult clausify(final KnowledgeBase aKB) {
		return clausifyAxioms(normalizeAxioms(aKB.getAxioms()));
	}

	private static ClausificationResult clausifyAxioms(
			final Map<Axiom, Axiom> axioms) {
		final KnowledgeBase aNormalizedKB = TableauKnowledgeBaseFactory
				.getInstance().create();
		// The normalized axioms are loaded into a fresh KB so the clausifier can consult them
		// while turning each one into clauses.
		aNormalizedKB.add(axioms.keySet());
		final ClausificationVisitor clausificationVisitor = new ClausificationVisitor(
				aNormalizedKB);
		for (final Map.Entry<Axiom, Axiom> entry : axioms.entrySet()) {
			final Axiom axiom = entry.getKey();
			final Axiom originalAxiom = entry.getValue();
			// Each normalized axiom is paired with the axiom it came from, so the resulting
			// clauses can keep a link to the source axiom.
			clausificationVisitor.clausify(axiom, originalAxiom);
		}
		return clausificationVisitor.getResult();
	}

	private static Map<Axiom, Axiom> normalizeAxioms(
			final Iterable<Axiom> axioms) {
		final NormalizationVisitor normalizationVisitor = new NormalizationVisitor();
		for (final Axiom axiom : axioms) {
			normalizationVisitor.normalize(axiom);
		}
		return normalizationVisitor.getResult();
	}

	/**
	 * Filters the KB to retain only the axioms that can be represented in the
	 * profile
	 * 
	 * @param aProfile
	 *            the starting profile
	 * @param theKb
	 *            the KB to filter
	 * @return the filtered KB
	 */
	public static KnowledgeBase filter(final KnowledgeBase theKb, final OWLProfile aProfile) {
		final Options options = Options
				.of(OntologyReaderOptions.READ_INDIVIDUALS, false,
					RDFAxiomReaderOptions.MINIMIZE_QUERIES, true,
					ReasoningOptions.PROGRESS_MONITOR,
					new SilentProgressMonitor());
		final KnowledgeBase aKb = TableauKnowledgeBaseFactory.getInstance()
				.create(options);
		// For profile NONE the returned KB is empty: no axioms are added at all.
		if (!aProfile.equals(OWLProfile.NONE)) {
			aKb.add(filterAxioms(theKb, aProfile));
		}
		return aKb;
	}

	/**
	 * Retrieve from the given knowledge base the set of axioms contained in the
	 * provided profile
	 * 
	 * @param aKB
	 *            the knowledge base
	 * @param aProfile
	 *            the type of semantics
	 * @return the set of axioms contained in the profile
	 */
	private static Set<Axiom> filterAxioms(
			final KnowledgeBase aKB, final OWLProfile aProfile) {
		ProfileFilter profileFilter = null;
		profile: switch (aProfile) {
		case EL:
			profileFilter = new ELFilter();
			break profile;
		case RL:
			profileFilter = new RLFilter();
			break profile;
		case QL:
			profileFilter = new QLFilter();
			break profile;
		case RDFS:
			profileFilter = new RDFSFilter();
			break profile;
		default:
			// Any profile without its own case, including NONE, falls back to ALLFilter.
			profileFilter = new ALLFilter();
			break profile;
		}
		for (final Axiom axiom : aKB.getAxioms()) {
			axiom.accept(profileFilter);
		}
		return profileFilter.getResult();
	}

	/**
	 * Returns the set of terms that appear at least twice in the clause or that
	 * appear in the clause's head
	 * 
	 * @param theClause
	 *            the clause object
	 * @return the set of terms that appear at least twice in the clause or that
	 *         appear in the clause's head
	 */
	public static Set<Term> getBoundTerms(final Clause theClause) {
		final Set<Term> result = Sets.newHashSet();
		final Set<Term> seenTerms = Sets.newHashSet();
		// Head arguments are always bound, even if they never occur in the body.
		result.addAll(theClause.getHead().getArguments());
		for (final Term bodyAtom : theClause.getBody()) {
			for (final Term term : bodyAtom.getLeafTerms()) {
				if (term.getType() == TermType.INDIVIDUAL
						|| term.getType() == TermType.LITERAL) {
					result.add(term);
				} else if (term.getType() == TermType.VARIABLE) {
					if (seenTerms.contains(term)) {
						result.add(term);
					} else {
						seenTerms.add(term);
					}
				}
			}
		}
		return result;
	}

	/**
	 * Sorts the clauses by the head and then by the number of atoms in body.
	 * This is used to generate a rewriting with clauses in the same order
	 * 
	 * @param theClauses
	 *            the collection to sort
	 * @return a sorted set of clauses
	 */
	public static LinkedHashSet<Clause> orderClauses(final Collection<Clause> theClauses) {
		// Clauses are ordered by head, with body size breaking ties, so equal inputs give the same
		// iteration order; clauses the comparators rank equal are kept only once.
		return Sets.newLinkedHashSet(Ordering
				.from(ClauseUtilities.orderByHead())
				.compound(ClauseUtilities.orderBySize())
				.immutableSortedCopy(theClauses));
	}
}
