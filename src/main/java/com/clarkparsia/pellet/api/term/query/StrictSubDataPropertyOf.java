package com.clarkparsia.pellet.api.term.query;

import com.clarkparsia.pellet.api.term.Subsumption;
import com.clarkparsia.pellet.api.term.entity.DataProperty;

/**
 * <p><tt>strictSubDataPropertyOf</tt> corresponds to <tt>S(l) strictSubPropertyOf T(l)</tt> atom.</p>
 * <p>(S(l) strictSubPropertyOf T(l))</p>
 */
public interface StrictSubDataPropertyOf extends Subsumption, AtomicQueryAtom {

	/**
	 * @return sub expression in predicate of this atom.
	 */
	DataProperty getSub();

	/**
	 * @return super expression in predicate of this atom.
	 */
	DataProperty getSuper();
}
