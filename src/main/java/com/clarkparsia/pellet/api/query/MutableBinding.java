/*
 * A Binding that can be changed in place through set. Its copy method is narrowed so that a copy
 * stays mutable.
 */
package com.clarkparsia.pellet.api.query;

import com.clarkparsia.pellet.api.term.Term;
import com.clarkparsia.pellet.api.term.entity.Variable;

public interface MutableBinding extends Binding {

    @Override
    MutableBinding copy();

    void set(final Variable theVariable, final Term theTerm);
}
