package com.clarkparsia.pellet.api.term.query;

import com.clarkparsia.pellet.api.term.Subsumption;
import com.clarkparsia.pellet.api.term.entity.ObjectProperty;

/**
 * <p><tt>directSubObjectPropertyOf</tt> corresponds to <tt>S(l) directSubPropertyOf T(l)</tt> atom.</p>
 * <p>(S(l) directSubPropertyOf T(l))</p>
 */
public interface DirectSubObjectPropertyOf extends Subsumption, AtomicQueryAtom {

	/**
	 * @return sub expression in predicate of this atom.
	 */
	ObjectProperty getSub();

	/**
	 * @return super expression in predicate of this atom.
	 */
	ObjectProperty getSuper();
}
