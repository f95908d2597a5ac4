/*
 * Represents the complement of a class expression: the negated expression is held by the generic
 * NotImpl superclass, and this class adds visitor dispatch plus the class-expression builder
 * methods. Every builder passes this object and its arguments straight to TermFactory, so
 * combining or relating a negation with other classes yields whatever terms the factory creates.
 * The class declares no fields of its own, so all state sits in the superclass.
 */
package com.clarkparsia.pellet.api.term.impl.entity;

import com.clarkparsia.pellet.api.term.Not;
import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.axiom.DisjointClasses;
import com.clarkparsia.pellet.api.term.axiom.EquivalentClasses;
import com.clarkparsia.pellet.api.term.axiom.HasKey;
import com.clarkparsia.pellet.api.term.axiom.SubClassOf;
import com.clarkparsia.pellet.api.term.entity.ClassExpression;
import com.clarkparsia.pellet.api.term.entity.DataProperty;
import com.clarkparsia.pellet.api.term.entity.ObjectNot;
import com.clarkparsia.pellet.api.term.entity.ObjectProperty;
import com.clarkparsia.pellet.api.term.entity.Property;
import com.clarkparsia.pellet.api.term.impl.NotImpl;
import com.clarkparsia.pellet.api.term.query.DirectSubClassOf;
import com.clarkparsia.pellet.api.term.query.StrictSubClassOf;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;
import com.google.common.collect.ImmutableSet;

import java.util.Collection;

public class ObjectNotImpl extends NotImpl<ClassExpression>
                           implements ObjectNot {

	public ObjectNotImpl(ClassExpression c) {
		super(c);
	}
	
	@Override
	public void accept(TermVisitorVoid visitor) {
		// Calling visit with this, typed as ObjectNotImpl, makes the compiler pick the visitor
		// overload for negated class expressions, which gives double dispatch.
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
	protected Class<? extends Not> termClass() {
		return ObjectNotImpl.class;
	}
	
	@Override
	public ClassExpression and(ClassExpression c) {
		return TermFactory.and(this, c);
	}

	@Override
	public ClassExpression and(ClassExpression ... classes) {
		// Collects this negation and the given classes into one immutable set, so duplicates
		// collapse: x.and(a, x) builds {x, a} with x first. Guava's builder rejects null elements
		// with a NullPointerException.
		return TermFactory.and( ImmutableSet.<ClassExpression> builder()
		                             .add(this)
		                             .add(classes).build() );
	}

	@Override
	public ClassExpression and(Collection<?extends ClassExpression> classes) {
		// Same as the varargs form but copies from a collection; an empty collection leaves a
		// one-element set holding only this negation.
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
		// Builds the union set the same way as the conjunction, so repeated members are kept once
		// and this negation comes first in iteration order.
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
