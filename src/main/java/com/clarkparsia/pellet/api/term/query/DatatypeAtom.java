package com.clarkparsia.pellet.api.term.query;

import com.clarkparsia.pellet.api.term.entity.Datatype;
import com.clarkparsia.pellet.api.term.entity.Literal;
import com.clarkparsia.pellet.api.term.rule.RuleAtom;

/**
 * <p><tt>datatypeAtom</tt> corresponds to <tt>D(l)</tt> atom.</p>
 * <p>(D(l))</p>
 */
public interface DatatypeAtom extends AtomicQueryAtom, RuleAtom {

	/**
	 * @return predicate or datatype of this atom.
	 */
	Datatype getDatatype();

	/**
	 * @return data literal of this atom.
	 */
	Literal getLiteral();
}
