package com.clarkparsia.pellet.api.term.query;

import com.clarkparsia.pellet.api.term.Subsumption;
import com.clarkparsia.pellet.api.term.entity.DataProperty;

/**
 * <p><tt>directSubDataPropertyOf</tt> corresponds to <tt>S(l) directSubPropertyOf T(l)</tt> atom.</p>
 * <p>(S(l) directSubPropertyOf T(l))</p>
 */
public interface DirectSubDataPropertyOf extends Subsumption, AtomicQueryAtom {

	/**
	 * @return sub expression in predicate of this atom.
	 */
	DataProperty getSub();

	/**
	 * @return super expression in predicate of this atom.
	 */
	DataProperty getSuper();
}
