/*
 * Axiom that names a datatype and gives it a definition as a data range. Both parts are kept as
 * the two arguments of BinaryTermImpl: arg1 is the named datatype and arg2 the definition.
 * Equality is structural and works across implementations, and toString hands the parent the label
 * "DatatypeDefinition".
 */
package com.clarkparsia.pellet.api.term.impl.entity;

import com.clarkparsia.pellet.api.term.axiom.DatatypeDefinition;
import com.clarkparsia.pellet.api.term.entity.Datatype;
import com.clarkparsia.pellet.api.term.entity.NamedDatatype;
import com.clarkparsia.pellet.api.term.impl.BinaryTermImpl;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;

/**
 * Implementation of an Datatype Definition
 */
public class DatatypeDefinitionImpl extends BinaryTermImpl<NamedDatatype, Datatype> implements DatatypeDefinition {

    public DatatypeDefinitionImpl(NamedDatatype d, Datatype definition) {
        super(d, definition);
    }

    @Override
    public void accept(TermVisitorVoid visitor) {
        visitor.visit(this);
    }

    @Override
    public <T> T accept(TermVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public NamedDatatype getDatatype() {
        // Reads arg1 because the constructor passes the named datatype first; swapping the super
        // arguments would silently exchange the two getters.
        return arg1;
    }

    @Override
    public Datatype getDefinition() {
        return arg2;
    }

    /**
     * Compares against the DatatypeDefinition interface through its getters, not the fields, so
     * any implementation with equal name and definition counts as equal, whatever its class.
     */
    @Override
    public boolean equals(Object other) {
        if (!(other instanceof DatatypeDefinition)) {
            return false;
        }

        DatatypeDefinition that = (DatatypeDefinition) other;

        // Both parts must match; the same definition under a different name, or the same name with
        // a different definition, is unequal.
        return getDatatype().equals(that.getDatatype()) && getDefinition().equals(that.getDefinition());
    }

    @Override
    public String toString() {
        return super.toString("DatatypeDefinition");
    }
}
