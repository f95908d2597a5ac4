/*
 * Term set over type T with no members of its own beyond TermSet.
 */
package com.clarkparsia.pellet.api.term;

public interface Or<T extends Term> extends TermSet<T> {
}
