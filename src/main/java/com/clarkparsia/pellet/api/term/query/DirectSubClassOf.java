package com.clarkparsia.pellet.api.term.query;

import com.clarkparsia.pellet.api.term.Subsumption;
import com.clarkparsia.pellet.api.term.entity.ClassExpression;

/**
 * <p><tt>directSubClassOf</tt> corresponds to <tt>C1(name) directSubClassOf C2(name)</tt> atom.</p>
 * <p>(C1(name) directSubClassOf C2(name))</p>
 */
public interface DirectSubClassOf extends Subsumption, AtomicQueryAtom {

	/**
	 * @return sub expression in predicate of this atom.
	 */
	ClassExpression getSub();

	/**
	 * @return super expression in predicate of this atom.
	 */
	ClassExpression getSuper();
}
