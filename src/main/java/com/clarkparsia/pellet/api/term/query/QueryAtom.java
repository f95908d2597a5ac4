package com.clarkparsia.pellet.api.term.query;

import com.clarkparsia.pellet.api.term.Term;

/**
 * <p><tt>QueryAtom</tt> corresponds to atom.</p>
 * <p>(atom)</p>
 */
public interface QueryAtom extends Term {

}
