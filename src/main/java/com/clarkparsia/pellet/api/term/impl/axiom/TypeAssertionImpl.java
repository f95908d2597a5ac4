/*
 * Represents the assertion that an individual belongs to a class expression. The individual is
 * stored as the first argument of a binary term and the class as the second. Unlike the
 * subsumption axioms, equality tests the TypeAssertion interface directly and does not go through
 * a termClass hook.
 */
package com.clarkparsia.pellet.api.term.impl.axiom;

import com.clarkparsia.pellet.api.term.axiom.TypeAssertion;
import com.clarkparsia.pellet.api.term.entity.ClassExpression;
import com.clarkparsia.pellet.api.term.entity.Individual;
import com.clarkparsia.pellet.api.term.impl.BinaryTermImpl;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;

public class TypeAssertionImpl extends BinaryTermImpl<Individual,ClassExpression> implements TypeAssertion {
    public TypeAssertionImpl(Individual individual, ClassExpression concept) {
        super(individual, concept);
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
     * The accessors follow the constructor's order: arg1 is the individual and arg2 is the class.
     */
    public ClassExpression getType() {
        return arg2;
    }

    public Individual getIndividual() {
        return arg1;
    }

    /**
     * Any TypeAssertion with an equal type and an equal individual counts as equal, whatever its
     * implementing class.
     */
    public boolean equals(Object other) {
        if( !(other instanceof TypeAssertion) )
            return false;

        TypeAssertion that = (TypeAssertion) other;

        return getType().equals( that.getType() ) && getIndividual().equals( that.getIndividual() );
    }

    public String toString() {
        return super.toString("TypeAssertion");
    }

}
