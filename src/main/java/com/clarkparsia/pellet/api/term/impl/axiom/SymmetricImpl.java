/*
 * Represents the axiom that an object property is symmetric. The single property is kept in the
 * unary property axiom base, which compares axioms by that property after checking that the other
 * object implements Symmetric.
 */
package com.clarkparsia.pellet.api.term.impl.axiom;

import com.clarkparsia.pellet.api.term.axiom.Symmetric;
import com.clarkparsia.pellet.api.term.entity.ObjectProperty;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;

public class SymmetricImpl extends UnaryPropertyAxiomImpl<ObjectProperty> implements Symmetric {
    public SymmetricImpl(ObjectProperty p) {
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
     * With this value, the base equals rejects a Transitive axiom over the same property, because
     * only Symmetric instances pass its isInstance check.
     */
    protected Class<Symmetric> termClass() {
        return Symmetric.class;
    }

    public String toString() {
        return super.toString("Symmetric");
    }
}
