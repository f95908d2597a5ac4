package com.clarkparsia.pellet.api.term.query;

import com.clarkparsia.pellet.api.term.TermSet;

/**
 * <p><tt>queryOptional</tt> corresponds to <tt>'optional' '(' _and query [_or query] * ')'</tt> expression.</p>
 * <p>'optional' '(' _and query [_or query] * ')'</p>
 */
public interface QueryOptional extends TermSet<QueryAtom>, CompositeQueryAtom {
}
