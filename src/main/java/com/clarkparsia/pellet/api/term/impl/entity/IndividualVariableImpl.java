/*
 * Individual-position variable: a named placeholder that can be used wherever an individual is
 * expected. It inherits its name from VariableImpl and has the same assertion-building methods as
 * IndividualImpl. Each builder passes this variable as the subject to the same TermFactory call,
 * so the resulting assertions contain a variable where a named individual would otherwise be.
 * Unlike IndividualImpl, it has no conversion to other entity kinds.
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
import com.clarkparsia.pellet.api.term.entity.ClassExpression;
import com.clarkparsia.pellet.api.term.entity.DataProperty;
import com.clarkparsia.pellet.api.term.entity.Individual;
import com.clarkparsia.pellet.api.term.entity.IndividualVariable;
import com.clarkparsia.pellet.api.term.entity.Literal;
import com.clarkparsia.pellet.api.term.entity.ObjectProperty;
import com.clarkparsia.pellet.api.term.query.DirectTypeAssertion;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;

public class IndividualVariableImpl extends VariableImpl implements IndividualVariable {

    public IndividualVariableImpl(String name) {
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

    @Override
    public boolean isAnon() {
        // Reported as not anonymous, so code that branches on isAnon treats a variable like a
        // named individual rather than an anonymous one.
        return false;
    }

    @Override
    public DifferentIndividuals differentFrom(Individual ind) {
        // Builds a different-individuals axiom with this variable as one of the two operands.
        return TermFactory.differentIndividuals(this, ind);
    }

    @Override
    public TypeAssertion type(ClassExpression c) {
        return TermFactory.type(this, c);
    }

    @Override
    public DirectTypeAssertion directType(ClassExpression c) {
        // Same factory call as for named individuals, so a direct-type assertion can have a
        // variable as its subject.
        return TermFactory.directType(this, c);
    }

    @Override
    public DataPropertyAssertion fact(DataProperty p, Literal val) {
        // Positive data fact with this variable as subject. The value is a Literal, which can
        // itself be a literal variable, so both ends may be open.
        return TermFactory.assertion(this, p, val);
    }

    @Override
    public ObjectPropertyAssertion fact(ObjectProperty p, Individual ind) {
        return TermFactory.assertion(this, p, ind);
    }

    @Override
    public NegativeDataPropertyAssertion notFact(DataProperty p, Literal val) {
        // Negative assertions follow the same overload split as fact(): a literal for data
        // properties and an individual for object properties.
        return TermFactory.negativeAssertion(this, p, val);
    }

    @Override
    public NegativeObjectPropertyAssertion notFact(ObjectProperty p, Individual ind) {
        return TermFactory.negativeAssertion(this, p, ind);
    }

    @Override
    public SameIndividual sameAs(Individual ind) {
        // Builds a same-individual axiom with this variable as one of the two operands.
        return TermFactory.sameIndividual(this, ind);
    }
}
