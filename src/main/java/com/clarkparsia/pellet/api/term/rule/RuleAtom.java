package com.clarkparsia.pellet.api.term.rule;

import com.clarkparsia.pellet.api.term.query.QueryAtom;

/**
 * <p><tt>RuleAtom</tt> is term, appears in queries, rules etc.</p>
 */
public interface RuleAtom extends QueryAtom {

}
