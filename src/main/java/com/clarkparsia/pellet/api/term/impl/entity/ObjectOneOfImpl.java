/*
 * Represents a class defined by enumerating individuals: the set of individuals is stored by the
 * generic OneOfImpl superclass, and this class adds visitor dispatch, reports ObjectOneOf as its
 * term interface, and implements the class-expression builder methods. Each builder hands this
 * enumeration and its arguments to TermFactory, which creates the resulting expression or axiom.
 */
package com.clarkparsia.pellet.api.term.impl.entity;

import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.axiom.DisjointClasses;
import com.clarkparsia.pellet.api.term.axiom.EquivalentClasses;
import com.clarkparsia.pellet.api.term.axiom.HasKey;
import com.clarkparsia.pellet.api.term.axiom.SubClassOf;
import com.clarkparsia.pellet.api.term.entity.ClassExpression;
import com.clarkparsia.pellet.api.term.entity.DataProperty;
import com.clarkparsia.pellet.api.term.entity.Individual;
import com.clarkparsia.pellet.api.term.entity.ObjectOneOf;
import com.clarkparsia.pellet.api.term.entity.ObjectProperty;
import com.clarkparsia.pellet.api.term.entity.Property;
import com.clarkparsia.pellet.api.term.query.DirectSubClassOf;
import com.clarkparsia.pellet.api.term.query.StrictSubClassOf;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;
import com.google.common.collect.ImmutableSet;

import java.util.Collection;
import java.util.Set;

public class ObjectOneOfImpl extends OneOfImpl<Individual>
                             implements ObjectOneOf {

	/**
	 * The set goes to the superclass unchanged; no size or null check happens in this constructor,
	 * so an empty set is accepted at this level.
	 */
	public ObjectOneOfImpl(Set<Individual> values) {
		super(values);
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
		return false;
	}

	@Override
	protected Class<ObjectOneOf> termClass() {
		return ObjectOneOf.class;
	}
	
	@Override
	public ClassExpression and(ClassExpression c) {
		return TermFactory.and(this, c);
	}

	@Override
	public ClassExpression and(ClassExpression ... classes) {
		// Gathers this enumeration and the extra classes into an immutable set; repeats collapse,
		// so o.and(o, a) yields {o, a}, and a null element makes Guava throw NullPointerException.
		return TermFactory.and( ImmutableSet.<ClassExpression> builder()
		                             .add(this)
		                             .add(classes).build() );
	}

	@Override
	public ClassExpression and(Collection<?extends ClassExpression> classes) {
		// Collection variant of the above; with an empty collection the factory receives a set
		// holding only this enumeration.
		return TermFactory.and( ImmutableSet.<ClassExpression> builder()
		                             .add(this)
		                             .addAll(classes)
		                             .build() );
	}

	@Override
	public ClassExpression or(ClassExpression c) {
		return TermFactory.or(this, c);
	}

	@Override
	public ClassExpression or(ClassExpression... classes) {
		// Union counterpart of the varargs conjunction: same deduplication, with this enumeration
		// placed first in iteration order.
		return TermFactory.or( ImmutableSet.<ClassExpression> builder()
                .add(this)
                .add(classes).build() );
	}

	@Override
	public ClassExpression or(Collection<?extends ClassExpression> classes) {
		return TermFactory.or( ImmutableSet.<ClassExpression> builder()
                .add(this)
                .addAll(classes)
                .build() );
	}

	@Override
	public DisjointClasses disjointWith(ClassExpression c) {
		return TermFactory.disjointClasses(this, c);
	}

	@Override
	public EquivalentClasses equivalentTo(ClassExpression c) {
		return TermFactory.equivalentClasses(this, c);
	}

	@Override
	public SubClassOf subClassOf(ClassExpression c) {
		return TermFactory.subClassOf(this, c);
	}

	@Override
	public StrictSubClassOf strictSubClassOf(ClassExpression c) {
		return TermFactory.strictSubClassOf(this, c);
	}

	@Override
	public DirectSubClassOf directSubClassOf(ClassExpression c) {
		return TermFactory.directSubClassOf(this, c);
	}

	@Override
	public HasKey hasKey(Property... properties) {
		return TermFactory.hasKey(this, properties);
	}

	@Override
	public HasKey hasKey(Collection<? extends Property> properties) {
		return TermFactory.hasKey(this, properties);
	}

	@Override
	public HasKey hasKey(Collection<? extends ObjectProperty> objProperties,
	                     Collection<? extends DataProperty> dataProperties) {
		return TermFactory.hasKey(this, objProperties, dataProperties);
	}


}
