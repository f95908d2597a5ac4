package com.clarkparsia.pellet.api.term.query;

import com.clarkparsia.pellet.api.term.entity.ClassExpression;
import com.clarkparsia.pellet.api.term.entity.Individual;

/**
 * <p><tt>directTypeAssertion</tt> corresponds to <tt>C(t)</tt> atom.</p>
 * <p>(C(t))</p>
 */
public interface DirectTypeAssertion extends AtomicQueryAtom {

	/**
	 *
	 * @return predicate or class expression of this atom.
	 */
	ClassExpression getType();

	/**
	 * @return arguments or individual of this atom.
	 */
	Individual getIndividual();
}
