package com.clarkparsia.pellet.api.term.query;

/**
 * <p><tt>AtomicQueryAtom</tt> corresponds to atomic formula.</p>
 * <p>(atomicFormula)</p>
 */
public interface AtomicQueryAtom extends QueryAtom {

}
