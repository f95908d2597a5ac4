/*
 * Represents a universal restriction on a data property over a datatype. Storage comes from the
 * data qualified restriction base, and the term prints with the label "all".
 */
package com.clarkparsia.pellet.api.term.impl.entity;

import com.clarkparsia.pellet.api.term.entity.DataAll;
import com.clarkparsia.pellet.api.term.entity.DataProperty;
import com.clarkparsia.pellet.api.term.entity.Datatype;
import com.clarkparsia.pellet.api.term.entity.QualifiedRestriction;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;

public class DataAllImpl extends DataQualifiedRestrictionImpl implements DataAll {
    /**
     * p is the restricted data property and d the datatype.
     */
    public DataAllImpl(DataProperty p, Datatype d) {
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
        return DataAll.class;
    }
    @Override
    public String toString() {
        return toString("all");
    }
}
