package com.clarkparsia.pellet.api.term.query;

import com.clarkparsia.pellet.api.term.Not;

/**
 * <p><tt>queryNot</tt> corresponds to <tt>'not' query</tt> expression.</p>
 * <p>'not' query</p>
 */
public interface QueryNot extends Not, CompositeQueryAtom {

	/**
	 *
	 * @return arg of this expression.
	 */
	QueryAtom getArg();
}
