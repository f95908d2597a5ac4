/*
 * Pairs a facet with the literal value it constrains, storing them as the two arguments of
 * BinaryTermImpl. Equality compares facet and value through the FacetRestriction interface.
 * toString has two layouts: for built-in Facets constants it writes the facet's symbol followed by
 * the value, and for any other Facet it writes the facet followed by the value in parentheses.
 */
package com.clarkparsia.pellet.api.term.impl.entity;

import com.clarkparsia.pellet.api.term.builtins.Facets;
import com.clarkparsia.pellet.api.term.entity.Facet;
import com.clarkparsia.pellet.api.term.entity.FacetRestriction;
import com.clarkparsia.pellet.api.term.entity.Literal;
import com.clarkparsia.pellet.api.term.impl.BinaryTermImpl;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;

public class FacetRestrictionImpl extends BinaryTermImpl<Facet, Literal> implements FacetRestriction {

    public FacetRestrictionImpl(Facet f, Literal value) {
        super(f, value);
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
    public Facet getFacet() {
        // arg1 holds the facet because the constructor passes it first.
        return arg1;
    }

    @Override
    public Literal getValue() {
        return arg2;
    }

    @Override
    public boolean equals(Object other) {
        // Accepts any FacetRestriction implementation, so equality depends only on the facet and
        // value reported by the getters, not on the concrete class.
        if (!(other instanceof FacetRestriction)) {
            return false;
        }

        FacetRestriction that = (FacetRestriction) other;

        return getFacet().equals(that.getFacet()) && getValue().equals(that.getValue());
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();

        // A facet that is a built-in Facets constant is printed by its symbol, placed directly
        // before the value with no separator or brackets.
        if (arg1 instanceof Facets) {
            builder.append(((Facets)arg1).getSymbol());
            builder.append(arg2);
        }
        else {
            // Any other facet uses its own toString, with the value in parentheses, for example
            // f(v) for facet f and value v.
            builder.append(arg1);
            builder.append('(');
            builder.append(arg2);
            builder.append(')');
        }

        return builder.toString();
    }
}
