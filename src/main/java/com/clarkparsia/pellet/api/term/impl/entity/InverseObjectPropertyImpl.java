/*
 * Inverse of an object property, wrapping the original property as the single argument of
 * UnaryTermImpl. inverse() hands back the wrapped property, and getNamedProperty follows that link
 * until it reaches a named property. Every other method is a convenience builder that passes this
 * inverse to a TermFactory call for a restriction or a property axiom, so the result refers to the
 * inverse rather than the wrapped property. Equality compares only the wrapped property, and
 * toString hands the parent the label "inv".
 */
package com.clarkparsia.pellet.api.term.impl.entity;

import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.axiom.Asymmetric;
import com.clarkparsia.pellet.api.term.axiom.DisjointObjectProperties;
import com.clarkparsia.pellet.api.term.axiom.EquivalentObjectProperties;
import com.clarkparsia.pellet.api.term.axiom.InverseProperties;
import com.clarkparsia.pellet.api.term.axiom.Irreflexive;
import com.clarkparsia.pellet.api.term.axiom.ObjectFunctional;
import com.clarkparsia.pellet.api.term.axiom.ObjectInverseFunctional;
import com.clarkparsia.pellet.api.term.axiom.ObjectPropertyDomain;
import com.clarkparsia.pellet.api.term.axiom.ObjectPropertyRange;
import com.clarkparsia.pellet.api.term.axiom.Reflexive;
import com.clarkparsia.pellet.api.term.axiom.SubObjectPropertyOf;
import com.clarkparsia.pellet.api.term.axiom.Symmetric;
import com.clarkparsia.pellet.api.term.axiom.Transitive;
import com.clarkparsia.pellet.api.term.entity.ClassExpression;
import com.clarkparsia.pellet.api.term.entity.Individual;
import com.clarkparsia.pellet.api.term.entity.InverseObjectProperty;
import com.clarkparsia.pellet.api.term.entity.NamedObjectProperty;
import com.clarkparsia.pellet.api.term.entity.ObjectAll;
import com.clarkparsia.pellet.api.term.entity.ObjectCardinality;
import com.clarkparsia.pellet.api.term.entity.ObjectHasValue;
import com.clarkparsia.pellet.api.term.entity.ObjectMax;
import com.clarkparsia.pellet.api.term.entity.ObjectMin;
import com.clarkparsia.pellet.api.term.entity.ObjectProperty;
import com.clarkparsia.pellet.api.term.entity.ObjectSelf;
import com.clarkparsia.pellet.api.term.entity.ObjectSome;
import com.clarkparsia.pellet.api.term.impl.UnaryTermImpl;
import com.clarkparsia.pellet.api.term.query.DirectSubObjectPropertyOf;
import com.clarkparsia.pellet.api.term.query.StrictSubObjectPropertyOf;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;

public class InverseObjectPropertyImpl extends UnaryTermImpl<ObjectProperty> implements InverseObjectProperty {

    public InverseObjectPropertyImpl(ObjectProperty property) {
        super(property);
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
    public boolean isVariable() {
        // An inverse is never a variable itself, even if the wrapped property is one; only the
        // wrapper is described here.
        return false;
    }

    @Override
    public boolean isInverse() {
        // Always true, and callers can use it to tell this wrapper apart from a plain named
        // property without instanceof checks.
        return true;
    }

     @Override
    public boolean equals(Object other) {
        // Equality is structural: two inverses are equal when they wrap equal properties. A
        // wrapper is never equal to a property that does not implement InverseObjectProperty.
        if (!(other instanceof InverseObjectProperty)) {
            return false;
        }

        InverseObjectProperty that = (InverseObjectProperty) other;

        return getProperty().equals(that.getProperty());
    }

    @Override
    public ObjectProperty getProperty() {
        // getProperty and inverse both return the wrapped argument, so the inverse of inv(p) is p
        // itself, and no new term is created.
        return arg;
    }

    @Override
    public ObjectProperty inverse() {
        return arg;
    }

    @Override
    public NamedObjectProperty getNamedProperty() {
        // Recurses through the wrapped property. For inv(inv(p)), inverse() gives inv(p), whose
        // getNamedProperty goes through inverse() again to reach p.getNamedProperty(). Any depth
        // of nesting resolves to the innermost property this way.
        return inverse().getNamedProperty();
    }

    @Override
    public ObjectAll only(ClassExpression c) {
        // The restriction builders pass this inverse as the property, so some(C) describes things
        // reached backwards along the wrapped property.
        return TermFactory.all(this, c);
    }

    @Override
    public ObjectSome some(ClassExpression c) {
        return TermFactory.some(this, c);
    }

    @Override
    public ObjectMin min(int cardinality) {
        // The unqualified overloads take only a count and leave the filler choice to the factory;
        // the qualified ones also pass the class expression. The count is passed on without
        // checks.
        return TermFactory.min(this, cardinality);
    }

    @Override
    public ObjectMin min(int cardinality, ClassExpression c) {
        return TermFactory.min(this, cardinality, c);
    }

    @Override
    public ObjectMax max(int cardinality) {
        return TermFactory.max(this, cardinality);
    }

    @Override
    public ObjectMax max(int cardinality, ClassExpression c) {
        return TermFactory.max(this, cardinality, c);
    }

    @Override
    public ObjectCardinality exactly(int cardinality) {
        // exactly() maps to the factory's cardinality method, in both unqualified and qualified
        // forms.
        return TermFactory.cardinality(this, cardinality);
    }

    @Override
    public ObjectCardinality exactly(int cardinality, ClassExpression c) {
        return TermFactory.cardinality(this, cardinality, c);
    }

    @Override
    public ObjectHasValue value(Individual i) {
        // Has-value and self restrictions also keep the inverse as their property.
        return TermFactory.hasValue(this, i);
    }

    @Override
    public ObjectSelf self() {
        return TermFactory.self(this);
    }

    @Override
    public Asymmetric asymmetric() {
        // The characteristic axioms wrap this inverse directly. For example, transitive() states
        // transitivity of the inverse, not a rewrite to the named property.
        return TermFactory.asymmetric(this);
    }

    @Override
    public ObjectFunctional functional() {
        return TermFactory.functional(this);
    }

    @Override
    public ObjectInverseFunctional inverseFunctional() {
        return TermFactory.inverseFunctional(this);
    }

    @Override
    public Irreflexive irreflexive() {
        return TermFactory.irreflexive(this);
    }

    @Override
    public Reflexive reflexive() {
        return TermFactory.reflexive(this);
    }

    @Override
    public Symmetric symmetric() {
        return TermFactory.symmetric(this);
    }

    @Override
    public Transitive transitive() {
        return TermFactory.transitive(this);
    }

    @Override
    public EquivalentObjectProperties equivalentTo(ObjectProperty p) {
        // The binary property axioms always put this inverse first and the argument second. That
        // order matters for subPropertyOf, where this is the sub-property and sup the
        // super-property.
        return TermFactory.equivalentProperties(this, p);
    }

    @Override
    public InverseProperties inverseOf(ObjectProperty p) {
        return TermFactory.inverseOf(this, p);
    }

    @Override
    public SubObjectPropertyOf subPropertyOf(ObjectProperty sup) {
        return TermFactory.subPropertyOf(this, sup);
    }

    @Override
    public DirectSubObjectPropertyOf directSubPropertyOf(ObjectProperty sup) {
        // The direct and strict sub-property variants come from the query package and take the
        // same argument order as subPropertyOf.
        return TermFactory.directSubPropertyOf(this, sup);
    }

    @Override
    public StrictSubObjectPropertyOf strictSubPropertyOf(ObjectProperty sup) {
        return TermFactory.strictSubPropertyOf(this, sup);
    }

    @Override
    public ObjectPropertyDomain domain(ClassExpression domain) {
        // Domain and range are stated for the inverse itself and take the class expression as
        // given.
        return TermFactory.domain(this, domain);
    }

    @Override
    public ObjectPropertyRange range(ClassExpression range) {
        return TermFactory.range(this, range);
    }

    @Override
    public DisjointObjectProperties disjointWith(ObjectProperty p) {
        return TermFactory.disjointProperties(this, p);
    }

    @Override
    public String toString() {
        // Formatting is done by the parent with the label "inv" around the wrapped property.
        return super.toString( "inv" );
    }
}
