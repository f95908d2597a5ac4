/*
 * Represents a union of at least two class expressions: the member set is stored by the generic
 * OrImpl superclass and its size is checked after construction, and this class adds visitor
 * dispatch and the class-expression builder methods. Every builder forwards this union and its
 * arguments to TermFactory, so nesting a union inside a conjunction or another union yields
 * whatever combined term the factory produces.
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
import com.clarkparsia.pellet.api.term.entity.ObjectOr;
import com.clarkparsia.pellet.api.term.entity.ObjectProperty;
import com.clarkparsia.pellet.api.term.entity.Property;
import com.clarkparsia.pellet.api.term.impl.OrImpl;
import com.clarkparsia.pellet.api.term.query.DirectSubClassOf;
import com.clarkparsia.pellet.api.term.query.StrictSubClassOf;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;
import com.google.common.collect.ImmutableSet;

import java.util.Collection;
import java.util.Set;

public class ObjectOrImpl extends OrImpl<ClassExpression>
						  implements ObjectOr {

	/**
	 * Initializes the set of classes.  At least 2 classes are required,
	 * otherwise an IllegalArgumentException is thrown.
	 */
	public ObjectOrImpl(Set<ClassExpression> args) {
		// Java requires the super call first, so the superclass receives the set before the size
		// check below runs; a set that is then rejected has still been handed to OrImpl.
		super(args);
		// Sizes 0 and 1 fail: a set {A} gives size 1, which is below 2, and throws, while {A, B}
		// passes. Because the argument is a Set, duplicates are already merged before counting.
		if (args.size() < 2) {
			throw new IllegalArgumentException("Expecting more than 1 element" +
			                                   " but got "+args);
		}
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
	protected Class<? extends TermCollection<ClassExpression>> termClass() {
		return ObjectOr.class;
	}
	
	@Override
	public ClassExpression and(ClassExpression c) {
		return TermFactory.and(this, c);
	}

	@Override
	public ClassExpression and(ClassExpression ... classes) {
		// This union becomes one member of a new immutable set alongside the given classes; this
		// method does not spread its own members into that set, so u.and(a) passes {u, a}.
		return TermFactory.and( ImmutableSet.<ClassExpression> builder()
		                             .add(this)
		                             .add(classes).build() );
	}

	@Override
	public ClassExpression and(Collection<?extends ClassExpression> classes) {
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
		// As with the conjunction, this union is added as a single member rather than having its
		// own members copied in, and duplicates among the arguments collapse.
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
