package com.clarkparsia.pellet.api.term.query;

import com.clarkparsia.pellet.api.term.Or;

/**
 * <p><tt>or</tt> corresponds to <tt>'query' '(' _or [_and query [_or query] *] ')'</tt> expression.</p>
 * <p>'query' '(' _or [_and query [_or query] *] ')'</p>
 */
public interface QueryOr extends Or<QueryAtom>, CompositeQueryAtom {
}
