/*
 * Generic base for restrictions that require a property to have one specific value, whether an
 * object property with an individual or a data property with a literal. The property is held by
 * RestrictionImpl and the value by this class. Equality uses the subclass's termClass token to
 * decide which kind of restriction counts as a match, then compares property and value.
 */
package com.clarkparsia.pellet.api.term.impl.entity;

import com.clarkparsia.pellet.api.term.entity.HasValue;
import com.clarkparsia.pellet.api.term.entity.Property;
import com.clarkparsia.pellet.api.term.entity.Value;

public abstract class HasValueImpl<P extends Property, V extends Value>
        extends RestrictionImpl<P>
        implements HasValue {

    /**
     * Set only in the constructor; no setter exists, so the value stays fixed for the life of the
     * restriction.
     */
    private V value;

    public HasValueImpl(P p, V v) {
        super( p );
        this.value = v;
    }

    @Override
    public V getValue() {
        return value;
    }

    @Override
    protected abstract Class<? extends HasValue> termClass();

    @Override
    public boolean equals(Object other) {
        // The subclass token decides the kind. Different HasValue kinds with the same property and
        // value stay unequal whenever their subclasses return different tokens.
        if (!termClass().isInstance(other)) {
            return false;
        }

        HasValue that = (HasValue) other;

        return getProperty().equals(that.getProperty()) && getValue().equals(that.getValue());
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();

         // Produces value(property,value), with a comma and no space between the two parts.
         sb.append("value(");
         sb.append(getProperty());
         sb.append(",");
         sb.append(getValue());
         sb.append(")");

        return sb.toString();
    }
}
