/*
 * Base for named individuals. It adds two things to the name held by NamedTermImpl. One is
 * conversion to other named entity kinds that share the same name. The other is a set of
 * convenience methods that build assertions through TermFactory with this individual as the
 * subject. No method keeps state beyond the inherited name, and each factory call passes this as
 * the first argument.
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
import com.clarkparsia.pellet.api.term.entity.Literal;
import com.clarkparsia.pellet.api.term.entity.NamedAnnotationProperty;
import com.clarkparsia.pellet.api.term.entity.NamedClass;
import com.clarkparsia.pellet.api.term.entity.NamedDataProperty;
import com.clarkparsia.pellet.api.term.entity.NamedDatatype;
import com.clarkparsia.pellet.api.term.entity.NamedEntity;
import com.clarkparsia.pellet.api.term.entity.NamedIndividual;
import com.clarkparsia.pellet.api.term.entity.NamedObjectProperty;
import com.clarkparsia.pellet.api.term.entity.ObjectProperty;
import com.clarkparsia.pellet.api.term.impl.NamedTermImpl;
import com.clarkparsia.pellet.api.term.query.DirectTypeAssertion;

public abstract class IndividualImpl extends NamedTermImpl implements Individual {

    public IndividualImpl(String name) {
        super(name);
    }

    @Override
    public boolean isVariable() {
        // Named individuals are never variables; variables are handled by IndividualVariableImpl,
        // which does not extend this class.
        return false;
    }

    @SuppressWarnings("unchecked")
    public <T extends NamedEntity> T as(Class<T> entityType) {
        if (entityType.isInstance(this)) {
            // Checked first, so asking for Individual, NamedIndividual or any other type this
            // object already has returns this object rather than a fresh factory term.
            return (T) this;
        }
        else if (entityType.equals(NamedClass.class)) {
            return (T) TermFactory.namedClass(getName());
        }
        else if (entityType.equals(NamedObjectProperty.class)) {
            return (T) TermFactory.namedObjectProperty(getName());
        }
        else if (entityType.equals(NamedDataProperty.class)) {
            return (T) TermFactory.namedDataProperty(getName());
        }
        else if (entityType.equals(NamedIndividual.class)) {
            return (T) TermFactory.namedIndividual(getName());
        }
        else if (entityType.equals(NamedAnnotationProperty.class)) {
            return (T) TermFactory.namedAnnotationProperty(getName());
        }
        else if (entityType.equals(NamedDatatype.class)) {
            return (T) TermFactory.namedDatatype(getName());
        }
        else {
            throw new IllegalArgumentException("Unrecognized entity type: " + entityType);
        }
    }

    @Override
    public NegativeDataPropertyAssertion notFact(DataProperty p, Literal val) {
        // The negative forms build assertions that the property does not link this individual to
        // the given value; overloads are chosen by whether the property is a data or an object
        // property.
        return TermFactory.negativeAssertion(this, p, val);
    }

    @Override
    public NegativeObjectPropertyAssertion notFact(ObjectProperty p, Individual ind) {
        return TermFactory.negativeAssertion(this, p, ind);
    }

    @Override
    public DifferentIndividuals differentFrom(Individual ind) {
        return TermFactory.differentIndividuals(this, ind);
    }

    @Override
    public TypeAssertion type(ClassExpression c) {
        return TermFactory.type(this, c);
    }

    @Override
    public DirectTypeAssertion directType(ClassExpression c) {
        return TermFactory.directType(this, c);
    }

    @Override
    public DataPropertyAssertion fact(DataProperty p, Literal val) {
        // Subject is always this individual. The data overload takes a literal value, and the
        // object overload takes another individual.
        return TermFactory.assertion(this, p, val);
    }

    @Override
    public ObjectPropertyAssertion fact(ObjectProperty p, Individual ind) {
        return TermFactory.assertion(this, p, ind);
    }

    @Override
    public SameIndividual sameAs(Individual ind) {
        return TermFactory.sameIndividual(this, ind);
    }
}
