package com.clarkparsia.pellet.api.term.query;

/**
 * <p><tt>CompositeQueryAtom</tt> corresponds to formula.</p>
 * <p>(formula)</p>
 */
public interface CompositeQueryAtom extends QueryAtom {
}
