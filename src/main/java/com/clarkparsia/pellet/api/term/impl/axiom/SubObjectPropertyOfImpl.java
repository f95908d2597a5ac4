/*
 * Represents the axiom that one object property is a sub-property of another. It reuses the
 * generic sub-property storage, printing and equality, and sends itself to both visitor kinds
 * through their SubObjectPropertyOf visit overloads.
 */
package com.clarkparsia.pellet.api.term.impl.axiom;

import com.clarkparsia.pellet.api.term.axiom.SubObjectPropertyOf;
import com.clarkparsia.pellet.api.term.entity.ObjectProperty;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;

public class SubObjectPropertyOfImpl extends SubPropertyOfImpl<ObjectProperty,ObjectProperty> implements SubObjectPropertyOf {
    public SubObjectPropertyOfImpl(ObjectProperty sub, ObjectProperty sup) {
        super(sub, sup);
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
     * Equality in SubsumptionImpl checks the other object against this interface, so this axiom
     * equals only another SubObjectPropertyOf whose two sides are equal.
     */
    protected Class<SubObjectPropertyOf> termClass() {
        return SubObjectPropertyOf.class;
    }
}
