/*
 * Lets a variable stand where an object property is expected. It answers the ObjectProperty
 * questions for itself: it is not inverse, and asking for its named property throws. Its fluent
 * builders pass the variable itself as the property to TermFactory, which makes axioms, class
 * restrictions and sub-property query terms. The only state is what VariableImpl keeps from the
 * constructor. Each builder returns whatever TermFactory builds.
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
import com.clarkparsia.pellet.api.term.entity.NamedObjectProperty;
import com.clarkparsia.pellet.api.term.entity.ObjectAll;
import com.clarkparsia.pellet.api.term.entity.ObjectCardinality;
import com.clarkparsia.pellet.api.term.entity.ObjectHasValue;
import com.clarkparsia.pellet.api.term.entity.ObjectMax;
import com.clarkparsia.pellet.api.term.entity.ObjectMin;
import com.clarkparsia.pellet.api.term.entity.ObjectProperty;
import com.clarkparsia.pellet.api.term.entity.ObjectPropertyVariable;
import com.clarkparsia.pellet.api.term.entity.ObjectSelf;
import com.clarkparsia.pellet.api.term.entity.ObjectSome;
import com.clarkparsia.pellet.api.term.query.DirectSubObjectPropertyOf;
import com.clarkparsia.pellet.api.term.query.StrictSubObjectPropertyOf;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;

/**
 * A variable standing for an object property.
 */
public class ObjectPropertyVariableImpl extends VariableImpl implements ObjectPropertyVariable {

	/**
	 * The name goes to VariableImpl.
	 */
	public ObjectPropertyVariableImpl(String name) {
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
	public boolean isInverse() {
		// The variable itself is never marked inverse. Its inverse is a separate term made by
		// inverse().
		return false;
	}

	/**
	 * A variable stands for no particular named property.
	 */
	@Override
	public NamedObjectProperty getNamedProperty() {
		// Every call throws UnsupportedOperationException with the variable's own text in the
		// message, so callers must handle variables before asking for a named property.
		throw new UnsupportedOperationException("A variable has no named property: " + this);
	}

	@Override
	public ObjectProperty inverse() {
		// TermFactory.inverse wraps this variable in a new term, and isInverse on the variable
		// stays false.
		return TermFactory.inverse(this);
	}

	/**
	 * Each characteristic builder from here to transitive makes this variable the single property
	 * of the axiom TermFactory returns.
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
	 * This variable is the first argument and p the second.
	 */
	public EquivalentObjectProperties equivalentTo(ObjectProperty p) {
		return TermFactory.equivalentProperties(this, p);
	}

	/**
	 * Builds the universal restriction: every value of this property lies in c.
	 */
	public ObjectAll only(ClassExpression c) {
		return TermFactory.all(this, c);
	}

	/**
	 * Builds the existential restriction with c as the filler.
	 */
	public ObjectSome some(ClassExpression c) {
		return TermFactory.some(this, c);
	}

	/**
	 * The count goes to TermFactory as given. The filler is left to TermFactory here, while the
	 * overloads with a class expression pass c as the filler.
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
	 * Exact count maps to TermFactory.cardinality. The overload below adds c as the filler.
	 */
	public ObjectCardinality exactly(int cardinality) {
		return TermFactory.cardinality(this, cardinality);
	}

	public ObjectCardinality exactly(int cardinality, ClassExpression c) {
		return TermFactory.cardinality(this, cardinality, c);
	}

	/**
	 * Restricts to individuals that have i as a value of this property.
	 */
	public ObjectHasValue value(Individual i) {
		return TermFactory.hasValue(this, i);
	}

	/**
	 * Restricts to individuals related to themselves by this property.
	 */
	public ObjectSelf self() {
		return TermFactory.self(this);
	}

	/**
	 * This variable goes first and p second. In InversePropertiesImpl, the first argument is the
	 * property and the second its inverse.
	 */
	public InverseProperties inverseOf(ObjectProperty p) {
		return TermFactory.inverseOf(this, p);
	}

	/**
	 * This variable is the sub side and sup the super side.
	 */
	public SubObjectPropertyOf subPropertyOf(ObjectProperty sup) {
		return TermFactory.subPropertyOf(this, sup);
	}

	/**
	 * Builds a query term from the query package rather than an axiom, again with this variable as
	 * the sub side.
	 */
	public DirectSubObjectPropertyOf directSubPropertyOf(ObjectProperty sup) {
		return TermFactory.directSubPropertyOf(this, sup);
	}

	/**
	 * Builds the strict form of the sub-property query term, with this variable on the sub side.
	 */
	public StrictSubObjectPropertyOf strictSubPropertyOf(ObjectProperty sup) {
		return TermFactory.strictSubPropertyOf(this, sup);
	}

	public ObjectPropertyDomain domain(ClassExpression domain) {
		return TermFactory.domain(this, domain);
	}

	public ObjectPropertyRange range(ClassExpression range) {
		return TermFactory.range(this, range);
	}

	/**
	 * This variable goes first and p second in the disjointness axiom.
	 */
	public DisjointObjectProperties disjointWith(ObjectProperty p) {
		return TermFactory.disjointProperties(this, p);
	}
}
