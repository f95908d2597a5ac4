/*
 * Base class for axioms about a single property. The property is kept as the one argument of a
 * unary term. Two axioms are compared by that property only after termClass confirms that the
 * other object implements the same axiom interface.
 */
package com.clarkparsia.pellet.api.term.impl.axiom;

import com.clarkparsia.pellet.api.term.axiom.UnaryPropertyAxiom;
import com.clarkparsia.pellet.api.term.entity.Property;
import com.clarkparsia.pellet.api.term.impl.UnaryTermImpl;

public abstract class UnaryPropertyAxiomImpl<P extends Property> extends UnaryTermImpl<P> implements UnaryPropertyAxiom {
    public UnaryPropertyAxiomImpl(P p) {
        super(p);
    }

    public P getProperty() {
        return (P) arg;
    }

    protected abstract Class<? extends UnaryPropertyAxiom> termClass();

    /**
     * A Symmetric axiom and a Transitive axiom on one property differ here only because their
     * termClass values differ.
     */
    public boolean equals(Object other) {
        if( !termClass().isInstance( other ) )
            return false;

        UnaryPropertyAxiom that = (UnaryPropertyAxiom) other;

        return getProperty().equals( that.getProperty() );
    }
}
