package com.clarkparsia.pellet.api.term.rule;

import com.clarkparsia.pellet.api.term.Term;

/**
 * <p><tt>RuleAtom</tt> is term, appears in queries, rules etc.</p>
 */
public interface RuleAtom extends Term {

}
