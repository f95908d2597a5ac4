/*
 * Represents the axiom that an object property is transitive. The property is held in the unary
 * property axiom base, which compares axioms by that property once the other object is shown to
 * implement Transitive.
 */
package com.clarkparsia.pellet.api.term.impl.axiom;

import com.clarkparsia.pellet.api.term.axiom.Transitive;
import com.clarkparsia.pellet.api.term.entity.ObjectProperty;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;

public class TransitiveImpl extends UnaryPropertyAxiomImpl<ObjectProperty> implements Transitive {
    public TransitiveImpl(ObjectProperty p) {
        super(p);
    }

    @Override
    public void accept(TermVisitorVoid visitor) {
        visitor.visit(this);
    }

    @Override
    public <T> T accept(TermVisitor<T> visitor) {
        return visitor.visit(this);
    }

    /**
     * This is the equality key: a Symmetric axiom on the same property fails the base isInstance
     * check, so the two are never equal.
     */
    protected Class<Transitive> termClass() {
        return Transitive.class;
    }

    public String toString() {
        return super.toString("Transitive");
    }
}
