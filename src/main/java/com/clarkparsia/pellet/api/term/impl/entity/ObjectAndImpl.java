/*
 * Models an intersection of class expressions that needs at least two distinct operands. AndImpl
 * holds the operand set, and the constructor rejects smaller sets. The remaining methods pass this
 * intersection to TermFactory to build larger intersections and unions, class axioms (subclass,
 * equivalence, disjointness, keys) and subclass query terms.
 */
package com.clarkparsia.pellet.api.term.impl.entity;

import com.clarkparsia.pellet.api.term.TermCollection;
import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.axiom.DisjointClasses;
import com.clarkparsia.pellet.api.term.axiom.EquivalentClasses;
import com.clarkparsia.pellet.api.term.axiom.HasKey;
import com.clarkparsia.pellet.api.term.axiom.SubClassOf;
import com.clarkparsia.pellet.api.term.entity.ClassExpression;
import com.clarkparsia.pellet.api.term.entity.DataProperty;
import com.clarkparsia.pellet.api.term.entity.ObjectAnd;
import com.clarkparsia.pellet.api.term.entity.ObjectProperty;
import com.clarkparsia.pellet.api.term.entity.Property;
import com.clarkparsia.pellet.api.term.impl.AndImpl;
import com.clarkparsia.pellet.api.term.query.DirectSubClassOf;
import com.clarkparsia.pellet.api.term.query.StrictSubClassOf;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;
import com.google.common.collect.ImmutableSet;

import java.util.Collection;
import java.util.Set;

public class ObjectAndImpl extends AndImpl<ClassExpression> implements ObjectAnd {

	/**
	 * Super(args) must run first, so the size check follows it. Because args is a Set, duplicates
	 * are already merged: an empty set or a one-element set such as {A} throws
	 * IllegalArgumentException.
	 */
	public ObjectAndImpl(Set<ClassExpression> args) {
		super(args);

		if (args.size() < 2) {
			throw new IllegalArgumentException("Expecting more than 1 element but got " + args);
		}
	}

	public void accept(TermVisitorVoid visitor) {
		visitor.visit(this);
	}

	@Override
	public <T> T accept(TermVisitor<T> visitor) {
		return visitor.visit(this);
	}

	public boolean isVariable() {
		return false;
	}

	/**
	 * Gives AndImpl ObjectAnd as this term's kind.
	 */
	@Override
	protected Class<? extends TermCollection<ClassExpression>> termClass() {
		return ObjectAnd.class;
	}

	/**
	 * The whole intersection is passed as one operand, so x.and(c) builds and(x, c) with x kept
	 * intact.
	 */
	@Override
	public ClassExpression and(ClassExpression c) {
		return TermFactory.and(this, c);
	}

	/**
	 * This intersection is added first to a Guava ImmutableSet, followed by the arguments, so
	 * duplicates collapse and order is kept. A null element makes the builder throw
	 * NullPointerException.
	 */
	@Override
	public ClassExpression and(ClassExpression... classes) {
		return TermFactory.and(ImmutableSet.<ClassExpression>builder().add(this).add(classes).build());
	}

	@Override
	public ClassExpression and(Collection<? extends ClassExpression> classes) {
		return TermFactory.and(ImmutableSet.<ClassExpression>builder().add(this).addAll(classes).build());
	}

	@Override
	public ClassExpression or(ClassExpression c) {
		return TermFactory.or(this, c);
	}

	/**
	 * Union built the same way: this intersection becomes one member of the new set.
	 */
	@Override
	public ClassExpression or(ClassExpression... classes) {
		return TermFactory.or(ImmutableSet.<ClassExpression>builder().add(this).add(classes).build());
	}

	@Override
	public ClassExpression or(Collection<? extends ClassExpression> classes) {
		return TermFactory.or(ImmutableSet.<ClassExpression>builder().add(this).addAll(classes).build());
	}

	@Override
	public DisjointClasses disjointWith(ClassExpression that) {
		return TermFactory.disjointClasses(this, that);
	}

	@Override
	public EquivalentClasses equivalentTo(ClassExpression that) {
		return TermFactory.equivalentClasses(this, that);
	}

	@Override
	public SubClassOf subClassOf(ClassExpression that) {
		return TermFactory.subClassOf(this, that);
	}

	/**
	 * Builds a query term for strict subclass, as opposed to the subClassOf axiom above.
	 */
	@Override
	public StrictSubClassOf strictSubClassOf(ClassExpression c) {
		return TermFactory.strictSubClassOf(this, c);
	}

	@Override
	public DirectSubClassOf directSubClassOf(ClassExpression c) {
		return TermFactory.directSubClassOf(this, c);
	}

	/**
	 * The key properties may mix object and data properties. The overload taking two collections
	 * keeps them separate.
	 */
	@Override
	public HasKey hasKey(Property... properties) {
		return TermFactory.hasKey(this, properties);
	}

	@Override
	public HasKey hasKey(Collection<? extends Property> properties) {
		return TermFactory.hasKey(this, properties);
	}

	@Override
	public HasKey hasKey(Collection<? extends ObjectProperty> objProperties, Collection<? extends DataProperty> dataProperties) {
		return TermFactory.hasKey(this, objProperties, dataProperties);
	}


}
