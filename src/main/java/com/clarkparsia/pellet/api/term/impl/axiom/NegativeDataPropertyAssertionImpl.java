package com.clarkparsia.pellet.api.term.impl.axiom;

import com.clarkparsia.pellet.api.term.axiom.NegativeDataPropertyAssertion;
import com.clarkparsia.pellet.api.term.entity.DataProperty;
import com.clarkparsia.pellet.api.term.entity.Individual;
import com.clarkparsia.pellet.api.term.entity.Literal;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;

/**
 * An assertion that an individual does not have a given literal value for a data property.
 *
 */
public class NegativeDataPropertyAssertionImpl extends NegativePropertyAssertionImpl<DataProperty,Literal> implements NegativeDataPropertyAssertion {
    /**
     * Create a NegativeDataPropertyAssertion.
     *
     * @param s the subject
     * @param p the predicate
     * @param o the value
     */
    public NegativeDataPropertyAssertionImpl(Individual s, DataProperty p, Literal o) {
        super( s, p, o);
    }


    /**
     * Repeated rather than inherited so that visit(this) picks the NegativeDataPropertyAssertion
     * overload.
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
     * Returns the negative interface, where DataPropertyAssertionImpl returns the positive one for
     * the same subject, property and value types.
     */
    @Override
    protected Class<NegativeDataPropertyAssertion> termClass()
    {
        return NegativeDataPropertyAssertion.class;
    }
}
