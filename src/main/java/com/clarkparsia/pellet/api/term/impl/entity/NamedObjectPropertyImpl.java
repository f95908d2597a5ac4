/*
 * Models a named object property as a fluent builder for OWL-style terms. Its methods pass this
 * property to static TermFactory methods to build property axioms (characteristics, domain, range,
 * sub-property, inverse, disjointness), class restrictions over the property (all, some,
 * cardinality, has-value, self) and annotations. The one piece of state is an inverse-property
 * term built once in the constructor, which inverse() then returns each time. as() reuses the name
 * to get other kinds of named entities, and visitors dispatch through the accept overloads.
 */
package com.clarkparsia.pellet.api.term.impl.entity;

import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.axiom.AnnotationValue;
import com.clarkparsia.pellet.api.term.axiom.Asymmetric;
import com.clarkparsia.pellet.api.term.axiom.Declaration;
import com.clarkparsia.pellet.api.term.axiom.DisjointObjectProperties;
import com.clarkparsia.pellet.api.term.axiom.EntityAnnotation;
import com.clarkparsia.pellet.api.term.axiom.EquivalentObjectProperties;
import com.clarkparsia.pellet.api.term.axiom.InverseProperties;
import com.clarkparsia.pellet.api.term.axiom.Irreflexive;
import com.clarkparsia.pellet.api.term.axiom.ObjectFunctional;
import com.clarkparsia.pellet.api.term.axiom.ObjectInverseFunctional;
import com.clarkparsia.pellet.api.term.axiom.ObjectPropertyDomain;
import com.clarkparsia.pellet.api.term.axiom.ObjectPropertyRange;
import com.clarkparsia.pellet.api.term.axiom.Reflexive;
import com.clarkparsia.pellet.api.term.axiom.SubObjectPropertyChain;
import com.clarkparsia.pellet.api.term.axiom.SubObjectPropertyOf;
import com.clarkparsia.pellet.api.term.axiom.Symmetric;
import com.clarkparsia.pellet.api.term.axiom.Transitive;
import com.clarkparsia.pellet.api.term.builtins.AnnotationProperties;
import com.clarkparsia.pellet.api.term.entity.AnnotationProperty;
import com.clarkparsia.pellet.api.term.entity.ClassExpression;
import com.clarkparsia.pellet.api.term.entity.Individual;
import com.clarkparsia.pellet.api.term.entity.InverseObjectProperty;
import com.clarkparsia.pellet.api.term.entity.NamedAnnotationProperty;
import com.clarkparsia.pellet.api.term.entity.NamedClass;
import com.clarkparsia.pellet.api.term.entity.NamedDataProperty;
import com.clarkparsia.pellet.api.term.entity.NamedDatatype;
import com.clarkparsia.pellet.api.term.entity.NamedEntity;
import com.clarkparsia.pellet.api.term.entity.NamedIndividual;
import com.clarkparsia.pellet.api.term.entity.NamedObjectProperty;
import com.clarkparsia.pellet.api.term.entity.ObjectAll;
import com.clarkparsia.pellet.api.term.entity.ObjectCardinality;
import com.clarkparsia.pellet.api.term.entity.ObjectHasValue;
import com.clarkparsia.pellet.api.term.entity.ObjectMax;
import com.clarkparsia.pellet.api.term.entity.ObjectMin;
import com.clarkparsia.pellet.api.term.entity.ObjectProperty;
import com.clarkparsia.pellet.api.term.entity.ObjectPropertyList;
import com.clarkparsia.pellet.api.term.entity.ObjectSelf;
import com.clarkparsia.pellet.api.term.entity.ObjectSome;
import com.clarkparsia.pellet.api.term.impl.NamedTermImpl;
import com.clarkparsia.pellet.api.term.query.DirectSubObjectPropertyOf;
import com.clarkparsia.pellet.api.term.query.StrictSubObjectPropertyOf;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;

public class NamedObjectPropertyImpl extends NamedTermImpl implements NamedObjectProperty {

	/**
	 * Built once per instance, so repeated inverse() calls return the same object rather than
	 * asking the factory again.
	 */
	private final InverseObjectProperty inverse;

	public NamedObjectPropertyImpl(String name) {
		super(name);

		// Runs after super(name), so the name is already set when the factory receives this. The
		// inverse field itself is still unassigned at that moment.
		inverse = TermFactory.inverse(this);
	}

	public void accept(TermVisitorVoid visitor) {
		visitor.visit(this);
	}

	public <T> T accept(TermVisitor<T> visitor) {
		return visitor.visit(this);
	}

	public boolean isInverse() {
		return false;
	}

	public boolean isVariable() {
		return false;
	}

	/**
	 * A named property is its own underlying named property. The inverse term is a separate object
	 * reached through inverse().
	 */
	public NamedObjectProperty getNamedProperty() {
		return this;
	}

	/**
	 * Returns this object when it already implements the requested type. Otherwise TermFactory
	 * builds an entity of the requested kind under the same name, e.g. as(NamedClass.class) yields
	 * namedClass(getName()). Only the six listed named-entity types are handled, anything else
	 * throws IllegalArgumentException, and the casts are unchecked.
	 */
	public <T extends NamedEntity> T as(Class<T> entityType) {
		if (entityType.isInstance(this)) {
			return (T) this;
		} else if (entityType.equals(NamedClass.class)) {
			return (T) TermFactory.namedClass(getName());
		} else if (entityType.equals(NamedObjectProperty.class)) {
			return (T) TermFactory.namedObjectProperty(getName());
		} else if (entityType.equals(NamedDataProperty.class)) {
			return (T) TermFactory.namedDataProperty(getName());
		} else if (entityType.equals(NamedIndividual.class)) {
			return (T) TermFactory.namedIndividual(getName());
		} else if (entityType.equals(NamedAnnotationProperty.class)) {
			return (T) TermFactory.namedAnnotationProperty(getName());
		} else if (entityType.equals(NamedDatatype.class)) {
			return (T) TermFactory.namedDatatype(getName());
		} else {
			throw new IllegalArgumentException("Unrecognized entity type: " + entityType);
		}
	}

	/**
	 * Returns the term cached by the constructor, not a fresh one per call.
	 */
	public ObjectProperty inverse() {
		return inverse;
	}

	public EntityAnnotation comment(AnnotationValue value) {
		return TermFactory.annotation(this, AnnotationProperties.COMMENT, value);
	}

	/**
	 * The String overloads wrap their text with TermFactory.literal before building the
	 * annotation.
	 */
	public EntityAnnotation comment(String value) {
		return TermFactory.annotation(this, AnnotationProperties.COMMENT, TermFactory.literal(value));
	}

	public EntityAnnotation label(String value) {
		return TermFactory.annotation(this, AnnotationProperties.LABEL, TermFactory.literal(value));
	}

	public EntityAnnotation label(AnnotationValue value) {
		return TermFactory.annotation(this, AnnotationProperties.LABEL, value);
	}

	public EntityAnnotation annotation(AnnotationProperty p, AnnotationValue value) {
		return TermFactory.annotation(this, p, value);
	}

	public EntityAnnotation annotation(AnnotationProperty p, String value) {
		return TermFactory.annotation(this, p, TermFactory.literal(value));
	}

	/**
	 * Each characteristic method builds a single-property axiom about this property, such as
	 * asymmetric, functional, transitive and so on.
	 */
	public Asymmetric asymmetric() {
		return TermFactory.asymmetric(this);
	}

	public ObjectFunctional functional() {
		return TermFactory.functional(this);
	}

	public ObjectInverseFunctional inverseFunctional() {
		return TermFactory.inverseFunctional(this);
	}

	public Irreflexive irreflexive() {
		return TermFactory.irreflexive(this);
	}

	public Reflexive reflexive() {
		return TermFactory.reflexive(this);
	}

	public Symmetric symmetric() {
		return TermFactory.symmetric(this);
	}

	public Transitive transitive() {
		return TermFactory.transitive(this);
	}

	/**
	 * Builds an equivalence axiom between this property and p.
	 */
	public EquivalentObjectProperties equivalentTo(ObjectProperty p) {
		return TermFactory.equivalentProperties(this, p);
	}

	/**
	 * Universal restriction: the class of things whose values for this property all fall in c.
	 */
	public ObjectAll only(ClassExpression c) {
		return TermFactory.all(this, c);
	}

	public ObjectSome some(ClassExpression c) {
		return TermFactory.some(this, c);
	}

	/**
	 * Unqualified minimum cardinality. The overload with a ClassExpression adds the class that
	 * counted values must belong to. The int is passed through unchanged, so any range check
	 * happens in TermFactory.
	 */
	public ObjectMin min(int cardinality) {
		return TermFactory.min(this, cardinality);
	}

	public ObjectMin min(int cardinality, ClassExpression c) {
		return TermFactory.min(this, cardinality, c);
	}

	public ObjectMax max(int cardinality) {
		return TermFactory.max(this, cardinality);
	}

	public ObjectMax max(int cardinality, ClassExpression c) {
		return TermFactory.max(this, cardinality, c);
	}

	/**
	 * Exact cardinality, again with unqualified and qualified forms.
	 */
	public ObjectCardinality exactly(int cardinality) {
		return TermFactory.cardinality(this, cardinality);
	}

	public ObjectCardinality exactly(int cardinality, ClassExpression c) {
		return TermFactory.cardinality(this, cardinality, c);
	}

	/**
	 * Restricts this property to having individual i among its values.
	 */
	public ObjectHasValue value(Individual i) {
		return TermFactory.hasValue(this, i);
	}

	public ObjectSelf self() {
		return TermFactory.self(this);
	}

	public Declaration declaration() {
		return TermFactory.declaration(this);
	}

	public InverseProperties inverseOf(ObjectProperty p) {
		return TermFactory.inverseOf(this, p);
	}

	public SubObjectPropertyOf subPropertyOf(ObjectProperty sup) {
		return TermFactory.subPropertyOf(this, sup);
	}

	/**
	 * Builds a query term for the direct sub-property relation, unlike the axiom built by
	 * subPropertyOf.
	 */
	public DirectSubObjectPropertyOf directSubPropertyOf(ObjectProperty sup) {
		return TermFactory.directSubPropertyOf(this, sup);
	}

	public StrictSubObjectPropertyOf strictSubPropertyOf(ObjectProperty sup) {
		return TermFactory.strictSubPropertyOf(this, sup);
	}

	/**
	 * The argument order is reversed: the chain is the sub-property and this property the
	 * super-property. So p.subPropertyChain(q, r) states that following q then r implies p. The
	 * varargs are first packed into a property list.
	 */
	public SubObjectPropertyChain subPropertyChain(NamedObjectProperty... properties) {
		return TermFactory.subPropertyOf(TermFactory.propertyList(properties), this);
	}

	public SubObjectPropertyChain subPropertyChain(ObjectPropertyList properties) {
		return TermFactory.subPropertyOf(properties, this);
	}

	/**
	 * Builds a domain axiom for this property.
	 */
	public ObjectPropertyDomain domain(ClassExpression domain) {
		return TermFactory.domain(this, domain);
	}

	public ObjectPropertyRange range(ClassExpression range) {
		return TermFactory.range(this, range);
	}

	/**
	 * Builds a disjointness axiom between this property and p.
	 */
	public DisjointObjectProperties disjointWith(ObjectProperty p) {
		return TermFactory.disjointProperties(this, p);
	}
}
