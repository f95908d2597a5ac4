package com.clarkparsia.pellet.api.term.impl.axiom;

import com.clarkparsia.pellet.api.term.axiom.DataPropertyAssertion;
import com.clarkparsia.pellet.api.term.entity.DataProperty;
import com.clarkparsia.pellet.api.term.entity.Individual;
import com.clarkparsia.pellet.api.term.entity.Literal;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;

/**
 * An assertion that an individual has a given literal value for a data property.
 *
 */
public class DataPropertyAssertionImpl extends PositivePropertyAssertionImpl<DataProperty,Literal> implements DataPropertyAssertion {
    /**
     * Create a DataPropertyAssertion.
     *
     * @param s the subject
     * @param p the predicate
     * @param o the value
     */
    public DataPropertyAssertionImpl(Individual s, DataProperty p, Literal o) {
        super( s, p, o);
    }


    /**
     * Each subclass repeats this one-line body because visit(this) is resolved at compile time by
     * the static type of this. Here that selects the DataPropertyAssertion overload, which an
     * inherited body could not do.
     */
    @Override
    public void accept(TermVisitorVoid visitor) {
        visitor.visit(this);
    }


    @Override
    public <T> T accept(TermVisitor<T> visitor) {
        return visitor.visit(this);
    }


    /**
     * Returns the interface type rather than the implementation class.
     */
    @Override
    protected Class<DataPropertyAssertion> termClass()
    {
        return DataPropertyAssertion.class;
    }
}
