package com.clarkparsia.pellet.api.term.rule;

import com.clarkparsia.pellet.api.query.ConstructQuery;
import com.clarkparsia.pellet.api.term.Term;
import com.clarkparsia.pellet.api.term.TermSet;
import com.clarkparsia.pellet.api.term.query.QueryAnd;
import com.clarkparsia.pellet.api.term.query.QueryAtom;
import com.clarkparsia.pellet.api.term.query.QueryNamedGraph;
import com.clarkparsia.pellet.api.term.query.QueryNot;
import com.clarkparsia.pellet.api.term.query.QueryOr;
import com.clarkparsia.pellet.api.term.visitor.BaseTermVisitorVoid;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import java.util.Collection;
import java.util.Set;

/**
 * <p>Factory to create {@link Rule}.</p>
 *
 * @see Rule
 *
 * @see RuleBuilder
 */
public class RuleFactory {

	//-------------------------------------------------------------------------

	private RuleFactory() {
	}

	//-------------------------------------------------------------------------

	/**
	 * <p>Creates an empty head rule builder.</p>
	 *
	 * @return an empty head rule builder.
	 */
	public static RuleBuilder head() {
		// An empty head gives a rule with no head atoms.
		return new RuleBuilder(ImmutableSet.<RuleAtom>of());
	}

	/**
	 * <p>Creates rule builder with new head.</p>
	 *
	 * @param theHeadAtom - head of rule.
	 *
	 * @return rule builder with new head.
	 */
	public static RuleBuilder head(final RuleAtom theHeadAtom) {
		return new RuleBuilder(ImmutableSet.<RuleAtom>of(theHeadAtom));
	}

	/**
	 * <p>Creates rule builder with new head.</p>
	 *
	 * @param theHeadAtoms - head atoms of rule.
	 *
	 * @return rule builder with new head.
	 */
	public static RuleBuilder head(final RuleAtom... theHeadAtoms) {
		// Copying into an ImmutableSet drops duplicate head atoms, and a null element raises
		// NullPointerException.
		return new RuleBuilder(ImmutableSet.copyOf(theHeadAtoms));
	}

	/**
	 * <p>Creates rule builder with new head.</p>
	 *
	 * @param theHeadAtoms - head atoms of rule.
	 *
	 * @return rule builder with new head.
	 */
	public static RuleBuilder head(final Collection<? extends RuleAtom> theHeadAtoms) {
		return new RuleBuilder(ImmutableSet.copyOf(theHeadAtoms));
	}

	/**
	 * <p>Creates rule builder with new head.</p>
	 *
	 * @param theHeadAtoms - head atoms of rule.
	 *
	 * @return rule builder with new head.
	 */
	public static RuleBuilder head(final TermSet<? extends RuleAtom> theHeadAtoms) {
		return new RuleBuilder(theHeadAtoms);
	}

	/**
	 * <p>Converts given construct query to a rule.</p>
	 *
	 * @param theQuery - construct query to be converted.
	 *
	 * @return a rule corresponds to given construct query.
	 */
	public static Rule convert(final ConstructQuery theQuery) {
		final QueryAtom aBody = theQuery.getBody();
		// Raw double cast: the construct template is taken as rule atoms with no runtime check, so
		// a template element that is not a RuleAtom fails only where it is later used as one.
		final Set<RuleAtom> aHeadAtoms = (Set<RuleAtom>) (Set) theQuery.getConstructTemplate();

		// Body atoms are gathered into a set, so an atom repeated across nested conjunctions
		// appears once in the rule.
		final Set<RuleAtom> aBodyAtoms = Sets.newHashSet();

		// Flattens the query body: nested QueryAnd terms are unwrapped recursively and every other
		// handled term is added as one body atom.
		collectRuleAtoms(aBody, aBodyAtoms);

		// The head is copied into an immutable set before the body is attached.
		return RuleFactory.head(aHeadAtoms).body(aBodyAtoms);
	}

	private static void collectRuleAtoms(final QueryAtom theAtom,
			final Set<RuleAtom> theRuleAtoms) {
		theAtom.accept(new BaseTermVisitorVoid() {
			@Override
			protected void defaultVisit(final Term t) {
				// Any term without its own visit method lands here and is cast to RuleAtom; a
				// query atom that is not also a RuleAtom raises ClassCastException.
				theRuleAtoms.add((RuleAtom) t);
			}

			@Override
			public void visit(final QueryAnd q) {
				for (final QueryAtom aArg : q.getArgs()) {
					collectRuleAtoms(aArg, theRuleAtoms);
				}
			}

			//-----------------------------------------------------------------
			// Not handled Terms
			@Override
			public void visit(final QueryNamedGraph q) {
				// Named graphs, negation and disjunction have no rule form, so a query containing
				// any of them cannot be converted.
				throw new UnsupportedOperationException();
			}

			@Override
			public void visit(final QueryNot q) {
				throw new UnsupportedOperationException();
			}

			@Override
			public void visit(final QueryOr q) {
				throw new UnsupportedOperationException();
			}
		});
	}

}
