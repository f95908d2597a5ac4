/*
 * A variable standing for an anonymous individual, marked by isAnon returning true. Its helpers
 * each hand this variable to a TermFactory method as the first individual. They produce type,
 * direct type, property, negative property, same-individual and different-individuals terms that
 * use it. Visitors go to the visit overloads for this variable type.
 */
package com.clarkparsia.pellet.api.term.impl.entity;

import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.axiom.DataPropertyAssertion;
import com.clarkparsia.pellet.api.term.axiom.DifferentIndividuals;
import com.clarkparsia.pellet.api.term.axiom.NegativeDataPropertyAssertion;
import com.clarkparsia.pellet.api.term.axiom.NegativeObjectPropertyAssertion;
import com.clarkparsia.pellet.api.term.axiom.ObjectPropertyAssertion;
import com.clarkparsia.pellet.api.term.axiom.SameIndividual;
import com.clarkparsia.pellet.api.term.axiom.TypeAssertion;
import com.clarkparsia.pellet.api.term.entity.AnonIndividualVariable;
import com.clarkparsia.pellet.api.term.entity.ClassExpression;
import com.clarkparsia.pellet.api.term.entity.DataProperty;
import com.clarkparsia.pellet.api.term.entity.Individual;
import com.clarkparsia.pellet.api.term.entity.Literal;
import com.clarkparsia.pellet.api.term.entity.ObjectProperty;
import com.clarkparsia.pellet.api.term.query.DirectTypeAssertion;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;

public class AnonIndividualVariableImpl extends VariableImpl implements AnonIndividualVariable {
    public AnonIndividualVariableImpl(String name) {
        super(name);
    }

    @Override
    public void accept(TermVisitorVoid visitor) {
        visitor.visit(this);
    }

    @Override
    public <T> T accept(TermVisitor<T> visitor) {
        return visitor.visit(this);
    }

    public boolean isAnon() {
        return true;
    }

    public DifferentIndividuals differentFrom(Individual ind) {
        // This variable is the first member and ind the second; sameAs below follows the same
        // order.
        return TermFactory.differentIndividuals(this, ind);
    }

    public TypeAssertion type(ClassExpression c) {
        return TermFactory.type(this, c);
    }

    /**
     * This builds a DirectTypeAssertion from the query package rather than a plain TypeAssertion.
     */
    public DirectTypeAssertion directType(ClassExpression c) {
        return TermFactory.directType(this, c);
    }

    /**
     * The fact overloads are chosen by argument types at compile time. A data property with a
     * literal gives a data property assertion, and an object property with an individual gives an
     * object property assertion.
     */
    public DataPropertyAssertion fact(DataProperty p, Literal val) {
        return TermFactory.assertion(this, p, val);
    }

    public ObjectPropertyAssertion fact(ObjectProperty p, Individual ind) {
        return TermFactory.assertion(this, p, ind);
    }

    /**
     * Mirrors fact, with the same two overloads, but builds negative assertions.
     */
    public NegativeDataPropertyAssertion notFact(DataProperty p, Literal val) {
        return TermFactory.negativeAssertion(this, p, val);
    }

    public NegativeObjectPropertyAssertion notFact(ObjectProperty p, Individual ind) {
        return TermFactory.negativeAssertion(this, p, ind);
    }

    public SameIndividual sameAs(Individual ind) {
        return TermFactory.sameIndividual(this, ind);
    }
}
