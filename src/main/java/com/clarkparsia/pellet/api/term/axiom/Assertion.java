package com.clarkparsia.pellet.api.term.axiom;

import com.clarkparsia.pellet.api.term.query.AtomicQueryAtom;
import com.clarkparsia.pellet.api.term.rule.RuleAtom;

/**
 * <p> A general assertion that an individual asserts a relationship to a term </p>
 * 
 */
public interface Assertion extends Axiom, RuleAtom, AtomicQueryAtom {
}
