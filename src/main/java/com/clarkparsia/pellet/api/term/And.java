/*
 * Term set of element type T that declares no members beyond TermSet.
 */
package com.clarkparsia.pellet.api.term;

public interface And<T extends Term> extends TermSet<T> {
}
