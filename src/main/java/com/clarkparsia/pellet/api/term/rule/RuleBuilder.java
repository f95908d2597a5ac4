package com.clarkparsia.pellet.api.term.rule;

import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.TermSet;

import java.util.Collection;

/**
 * <p>A builder of {@link Rule}. A fluent API for rule creation.</p>
 *
 * @see Rule
 *
 * @see RuleFactory#head()
 * @see RuleFactory#head(Collection)
 * @see RuleFactory#head(TermSet)
 * @see RuleFactory#head(RuleAtom)
 * @see RuleFactory#head(RuleAtom...)
 */
public class RuleBuilder {

	//-------------------------------------------------------------------------
	private TermSet<RuleAtom> head;

	//-------------------------------------------------------------------------

	protected RuleBuilder(final Collection<? extends RuleAtom> theHeadAtoms) {
		this.head = TermFactory.ruleAtoms(theHeadAtoms);
	}

	protected RuleBuilder(final TermSet<? extends RuleAtom> theHeadAtoms) {
		// Unchecked cast: the set is kept as given, not copied, so a later change to it shows up
		// in every rule built from this builder.
		this.head = (TermSet<RuleAtom>) theHeadAtoms;
	}

	//-------------------------------------------------------------------------

	/**
	 * <p>Creates a rule with given body.</p>
	 *
	 * @param theBodyAtoms - body atoms of the rule.
	 *
	 * @return a rule with given body.
	 */
	public Rule body(final TermSet<? extends RuleAtom> theBodyAtoms) {
		// Unchecked cast only; the given set becomes the body as is.
		final TermSet<RuleAtom> aBody = (TermSet<RuleAtom>) theBodyAtoms;

		return TermFactory.rule(head, aBody);
	}

	/**
	 * <p>Creates a rule with given body.</p>
	 *
	 * @param theBodyAtoms - body atoms of the rule.
	 *
	 * @return a rule with given body.
	 */
	public Rule body(final Collection<? extends RuleAtom> theBodyAtoms) {
		// The collection is wrapped through TermFactory.ruleAtoms rather than used directly.
		final TermSet<RuleAtom> aBody = TermFactory.ruleAtoms(theBodyAtoms);

		return TermFactory.rule(head, aBody);
	}

	/**
	 * <p>Creates a rule with given body.</p>
	 *
	 * @param theBodyAtoms - body atoms of the rule.
	 *
	 * @return a rule with given body.
	 */
	public Rule body(final RuleAtom... theBodyAtoms) {
		final TermSet<RuleAtom> aBody = TermFactory.ruleAtoms(theBodyAtoms);

		return TermFactory.rule(head, aBody);
	}
}
