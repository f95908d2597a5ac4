/*
 * Builds from an object property, named or inverse, the restrictions that constrain an individual
 * through it, the characteristic axioms such as transitive or functional, and the axioms and query
 * terms that relate it to another object property. In each built term this property is the
 * subject.
 */
package com.clarkparsia.pellet.api.term.entity;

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
import com.clarkparsia.pellet.api.term.query.DirectSubObjectPropertyOf;
import com.clarkparsia.pellet.api.term.query.StrictSubObjectPropertyOf;

/**
 * A property between individuals.
 */
public interface ObjectProperty extends Property {

	/**
	 * Together with getNamedProperty, this lets a caller reach the underlying named property of an
	 * inverse.
	 */
	boolean isInverse();

	/**
	 * The named property this property is, or is an inverse of.
	 */
	NamedObjectProperty getNamedProperty();

	ObjectProperty inverse();

	Asymmetric asymmetric();

	ObjectFunctional functional();

	ObjectInverseFunctional inverseFunctional();

	Irreflexive irreflexive();

	Reflexive reflexive();

	Symmetric symmetric();

	Transitive transitive();

	ObjectAll only(ClassExpression c);

	ObjectSome some(ClassExpression c);

	/**
	 * min, max and exactly without a class count all values; with a class they count only the
	 * values in it.
	 */
	ObjectMin min(int cardinality);

	ObjectMin min(int cardinality, ClassExpression c);

	ObjectMax max(int cardinality);

	ObjectMax max(int cardinality, ClassExpression c);

	ObjectCardinality exactly(int cardinality);

	ObjectCardinality exactly(int cardinality, ClassExpression c);

	ObjectHasValue value(Individual i);

	ObjectSelf self();

	/**
	 * Builds a term stating that this property and p are inverses of one another.
	 */
	InverseProperties inverseOf(ObjectProperty p);

	ObjectPropertyDomain domain(ClassExpression domain);

	ObjectPropertyRange range(ClassExpression range);

	DisjointObjectProperties disjointWith(ObjectProperty p);

	EquivalentObjectProperties equivalentTo(ObjectProperty p);

	SubObjectPropertyOf subPropertyOf(ObjectProperty sup);

	/**
	 * Direct and strict sub-property terms are query-package types, unlike subPropertyOf, which
	 * returns an axiom.
	 */
	DirectSubObjectPropertyOf directSubPropertyOf(ObjectProperty sup);

	StrictSubObjectPropertyOf strictSubPropertyOf(ObjectProperty sup);
}
