package com.clarkparsia.pellet.api.query;

import com.clarkparsia.pellet.api.query.impl.BindingMap;
import com.clarkparsia.pellet.api.query.impl.NestedBinding;
import com.clarkparsia.pellet.api.term.Term;
import com.clarkparsia.pellet.api.term.entity.Variable;
import com.google.common.base.Preconditions;

/**
 * <p>A factory to create {@link Binding} instances</p>
 *
 */
public class Bindings {

    /**
     * A shared instance with no parent, variable or term. empty() always returns this same object.
     */
    private static final NestedBinding EMPTY = new NestedBinding(null, null, null);

    /**
     * Return a binding which represents a set of no bindings
     *
     *
     * @return the empty binding
     */
    public static NestedBinding empty() {
        return EMPTY;
    }

    /**
     * Return a new binding which binds the given {@code theVariable} with the given {@code theTerm}
     *
     *
     * @param theVariable the variable to bind
     * @param theTerm the value to bind to the variable
     * @return a new binding
     */
    public static NestedBinding singleton(final Variable theVariable, final Term theTerm) {
        // Nulls are rejected here, so EMPTY is the only binding this factory creates with a null
        // variable and term.
        Preconditions.checkNotNull(theVariable);
        Preconditions.checkNotNull(theTerm);
        return new NestedBinding(null, theVariable, theTerm);
    }

    /**
     * Create a new binding which binds the given {@code theVariable} to the given {@code theTerm} over and above the
     * existing {@code theBinding}.
     *
     * @param theBinding the existing binding
     * @param theVariable the new variable to bind
     * @param theTerm the new value to bind
     * @return the resulting new binding
     */
    public static NestedBinding create(final NestedBinding theBinding, final Variable theVariable, final Term theTerm) {
        // The parent must not be null. Start a chain from empty() or singleton() instead.
        Preconditions.checkNotNull(theBinding);
        Preconditions.checkNotNull(theVariable);
        Preconditions.checkNotNull(theTerm);
        return new NestedBinding(theBinding, theVariable, theTerm);
    }

    /**
     * Create a new {@link MutableBinding}.
     *
     *
     * @return a new MutableBinding instance
     */
    public static MutableBinding mutable() {
        // Each call returns a new BindingMap, so mutable bindings are never shared between
        // callers.
        return new BindingMap();
    }
}
