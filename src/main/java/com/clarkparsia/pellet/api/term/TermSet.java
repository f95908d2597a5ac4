/*
 * Term collection that returns its arguments as a Set, so it holds no duplicates.
 */
package com.clarkparsia.pellet.api.term;

import java.util.Set;

public interface TermSet<T extends Term> extends TermCollection<T> {

	Set<T> getArgs();
}
