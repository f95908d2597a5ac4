/*
 * Existential data restriction: a data property together with the datatype that at least one of
 * its values must belong to. The parent classes store the property and datatype and decide whether
 * the restriction is qualified. This class adds visitor double dispatch, the DataSome class token
 * for the parent's termClass hook, and the "some" label.
 */
package com.clarkparsia.pellet.api.term.impl.entity;

import com.clarkparsia.pellet.api.term.entity.DataProperty;
import com.clarkparsia.pellet.api.term.entity.DataSome;
import com.clarkparsia.pellet.api.term.entity.Datatype;
import com.clarkparsia.pellet.api.term.entity.QualifiedRestriction;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;

public class DataSomeImpl extends DataQualifiedRestrictionImpl implements DataSome  {

    public DataSomeImpl(DataProperty p, Datatype d) {
        super(p, d);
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
    protected Class<? extends QualifiedRestriction> termClass() {
        return DataSome.class;
    }

    @Override
    public String toString() {
        // The parent does the formatting and only receives the label "some", so the layout of
        // property and datatype in the text is decided there.
        return super.toString("some");
    }
}
