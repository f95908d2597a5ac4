/*
 * A variable standing for a class, for use inside class expressions and class axioms. The and and
 * or helpers build intersections and unions through TermFactory.and and TermFactory.or. The
 * varargs and collection forms first collect this variable plus the arguments into one
 * ImmutableSet. The axiom helpers pass this variable to TermFactory as the left-hand class,
 * including the query forms for strict and direct subclass.
 */
package com.clarkparsia.pellet.api.term.impl.entity;

import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.axiom.DisjointClasses;
import com.clarkparsia.pellet.api.term.axiom.EquivalentClasses;
import com.clarkparsia.pellet.api.term.axiom.HasKey;
import com.clarkparsia.pellet.api.term.axiom.SubClassOf;
import com.clarkparsia.pellet.api.term.entity.ClassExpression;
import com.clarkparsia.pellet.api.term.entity.ClassVariable;
import com.clarkparsia.pellet.api.term.entity.DataProperty;
import com.clarkparsia.pellet.api.term.entity.ObjectProperty;
import com.clarkparsia.pellet.api.term.entity.Property;
import com.clarkparsia.pellet.api.term.query.DirectSubClassOf;
import com.clarkparsia.pellet.api.term.query.StrictSubClassOf;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;
import com.google.common.collect.ImmutableSet;

import java.util.Collection;

public class ClassVariableImpl extends VariableImpl implements ClassVariable {
    public ClassVariableImpl(String name) {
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

    public ClassExpression and(ClassExpression c) {
        // The two-operand form passes both terms straight to the factory without building a set.
        return TermFactory.and(this, c);
    }

    public ClassExpression and(ClassExpression... classes) {
        // The ImmutableSet builder drops duplicates and throws NullPointerException on a null
        // element. For example, x.and(a, a) gives the set {x, a} with two members, and x.and()
        // gives a set holding only x.
        return TermFactory.and(ImmutableSet.<ClassExpression>builder().add(this).add(classes).build());
    }

    public ClassExpression and(Collection<? extends ClassExpression> classes) {
        // Same as the varargs form; the collection's elements are added after this variable.
        return TermFactory.and(ImmutableSet.<ClassExpression>builder().add(this).addAll(classes).build());
    }

    public ClassExpression or(ClassExpression c) {
        return TermFactory.or(this, c);
    }

    public ClassExpression or(ClassExpression... classes) {
        return TermFactory.or(ImmutableSet.<ClassExpression>builder().add(this).add(classes).build());
    }

    public ClassExpression or(Collection<? extends ClassExpression> classes) {
        return TermFactory.or(ImmutableSet.<ClassExpression>builder().add(this).addAll(classes).build());
    }

    public DisjointClasses disjointWith(ClassExpression c) {
        return TermFactory.disjointClasses(this, c);
    }

    public EquivalentClasses equivalentTo(ClassExpression c) {
        return TermFactory.equivalentClasses(this, c);
    }

    public SubClassOf subClassOf(ClassExpression c) {
        // This variable is the subclass and c the superclass; equivalentTo and disjointWith also
        // put this variable first.
        return TermFactory.subClassOf(this, c);
    }

    public StrictSubClassOf strictSubClassOf(ClassExpression c) {
        // The strict and direct forms return query-package terms, not plain SubClassOf axioms.
        return TermFactory.strictSubClassOf(this, c);
    }

    public DirectSubClassOf directSubClassOf(ClassExpression c) {
        return TermFactory.directSubClassOf(this, c);
    }

    public HasKey hasKey(Property... properties) {
        // In every hasKey form this variable is the class whose key the given properties make up.
        return TermFactory.hasKey(this, properties);
    }

    public HasKey hasKey(Collection<? extends Property> properties) {
        return TermFactory.hasKey(this, properties);
    }

    public HasKey hasKey(Collection<? extends ObjectProperty> objProperties, Collection<? extends DataProperty> dataProperties) {
        // This form takes the object and data key properties as separate collections rather than
        // one mixed list.
        return TermFactory.hasKey(this, objProperties, dataProperties);
    }
}
