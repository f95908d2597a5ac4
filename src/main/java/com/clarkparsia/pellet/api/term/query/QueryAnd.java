package com.clarkparsia.pellet.api.term.query;

import com.clarkparsia.pellet.api.term.And;

/**
 * <p><tt>and</tt> corresponds to <tt>'query' '(' _and query ')'</tt> expression.</p>
 * <p>'query' '(' _and query ')'</p>
 */
public interface QueryAnd extends And<QueryAtom>, CompositeQueryAtom{
}
