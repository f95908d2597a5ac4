/*
 * Narrows the generic subsumption pair to property axioms and prints it with the "SubPropertyOf"
 * label. The sub side may be any property expression, but the super side must be a named property.
 */
package com.clarkparsia.pellet.api.term.impl.axiom;

import com.clarkparsia.pellet.api.term.axiom.SubPropertyOf;
import com.clarkparsia.pellet.api.term.entity.Property;
import com.clarkparsia.pellet.api.term.entity.PropertyExpression;

public abstract class SubPropertyOfImpl<Sub extends PropertyExpression,Super extends Property> extends SubsumptionImpl<Sub,Super> implements SubPropertyOf {

    public SubPropertyOfImpl(Sub sub, Super sup) {
        super(sub, sup);
    }

    /**
     * Unchecked cast of the first stored argument; the constructor's type bound keeps it a Sub.
     */
    public Sub getSub() {
        return (Sub) arg1;
    }

    public Super getSuper() {
        return (Super) arg2;
    }

    public String toString() {
        return super.toString("SubPropertyOf");
    }

}
