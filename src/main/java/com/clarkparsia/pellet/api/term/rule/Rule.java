package com.clarkparsia.pellet.api.term.rule;

import com.clarkparsia.pellet.api.term.TermSet;
import com.clarkparsia.pellet.api.term.axiom.Axiom;

/**
 * <p><tt>Rule</tt> corresponds to rule-axiom.</p>
 * <p>(atom5 _and ... _and atomN -> atom6 _or ... _or atomM)</p>
 */
public interface Rule extends Axiom {

	/**
	 * @return the body of the rule.
	 */
	TermSet<RuleAtom> getBody();

	/**
	 * @return the head of the rule.
	 */
	TermSet<RuleAtom> getHead();
}
