package com.clarkparsia.pellet.api.term.query;

import com.clarkparsia.pellet.api.term.axiom.AnnotationEntity;

/**
 * <p><tt>queryNamedGraph</tt> corresponds to <tt>namedGraph[x] query</tt> expression.</p>
 * <p>'namedGraph' '[' _^[\]]* ']' query</p>
 */
public interface QueryNamedGraph extends CompositeQueryAtom{

	/**
	 *
	 * @return graph of this expression.
	 */
	AnnotationEntity getGraph();

	/**
	 *
	 * @return arg of this expression.
	 */
	QueryAtom getArg();
}
