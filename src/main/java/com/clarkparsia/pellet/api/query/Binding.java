/*
 * A read-only mapping from query variables to terms. Because it is a Guava Function, it can be
 * passed straight to Iterables.transform, as ResultSetPrinter does for each result row.
 */
package com.clarkparsia.pellet.api.query;

import com.clarkparsia.pellet.api.term.Term;
import com.clarkparsia.pellet.api.term.entity.Variable;
import com.google.common.base.Function;

import java.util.Iterator;

public interface Binding extends Function<Variable, Term> {

    Binding copy();

    Term apply(final Variable theVariable);

    boolean contains(final Variable theVariable);

    Iterator<Variable> vars();

    boolean isEmpty();

    int size();
}
