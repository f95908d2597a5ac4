/*
 * Defines the shared base for restriction terms built on a single property of type P, which is
 * kept as the one argument of a unary term. Equality combines a subclass-supplied type check with
 * property equality. The class-expression builders (and, or, disjointWith, equivalentTo, the
 * subclass and key forms) all hand this restriction to TermFactory as the first operand. The n-ary
 * and/or forms first gather this restriction and the given classes into one Guava ImmutableSet.
 */
package com.clarkparsia.pellet.api.term.impl.entity;

import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.axiom.DisjointClasses;
import com.clarkparsia.pellet.api.term.axiom.EquivalentClasses;
import com.clarkparsia.pellet.api.term.axiom.HasKey;
import com.clarkparsia.pellet.api.term.axiom.SubClassOf;
import com.clarkparsia.pellet.api.term.entity.ClassExpression;
import com.clarkparsia.pellet.api.term.entity.DataProperty;
import com.clarkparsia.pellet.api.term.entity.ObjectProperty;
import com.clarkparsia.pellet.api.term.entity.Property;
import com.clarkparsia.pellet.api.term.entity.Restriction;
import com.clarkparsia.pellet.api.term.impl.UnaryTermImpl;
import com.clarkparsia.pellet.api.term.query.DirectSubClassOf;
import com.clarkparsia.pellet.api.term.query.StrictSubClassOf;
import com.google.common.collect.ImmutableSet;

import java.util.Collection;

public abstract class RestrictionImpl<P extends Property> extends UnaryTermImpl<P> implements Restriction {

	public RestrictionImpl(P property) {
		super(property);
	}
	
	@Override
	public boolean isVariable() {
		return false;
	}

	@SuppressWarnings("unchecked")
	@Override
	public P getProperty() {
		// The cast is unchecked: it relies on the constructor having stored a P as the unary
		// argument.
		return (P) arg;
	}
	
	/**
	 * Each subclass names the Restriction subtype its equals accepts, so restrictions of different
	 * kinds on the same property compare unequal.
	 */
	protected abstract Class<? extends Restriction> termClass();
	
	@Override
	public boolean equals(Object other) {
		// isInstance is false for null, so a null argument returns false here rather than failing
		// on the cast below.
		if( !termClass().isInstance( other ) ) {
			return false;
		}
		
		Restriction that = (Restriction)other;
		return getProperty().equals( that.getProperty() );
	}
	
	@Override
	public ClassExpression and(ClassExpression c) {
		return TermFactory.and(this, c);
	}

	@Override
	public ClassExpression and(ClassExpression... classes) {
		// The ImmutableSet keeps insertion order with this restriction first and drops duplicates,
		// so passing this restriction again yields a one-element operand set; Guava's builder
		// rejects null elements.
		return TermFactory.and( ImmutableSet.<ClassExpression>builder().add(this).add(classes).build() );
	}

	@Override
	public ClassExpression and(Collection<? extends ClassExpression> classes) {
		// Same set building as the varargs form, but taking the operands from a collection via
		// addAll.
		return TermFactory.and( ImmutableSet.<ClassExpression>builder().add(this).addAll(classes).build() );
	}

	@Override
	public ClassExpression or(ClassExpression c) {
		return TermFactory.or(this, c);
	}

	@Override
	public ClassExpression or(ClassExpression... classes) {
		// Union counterpart of the varargs and: this restriction first, duplicates collapsed.
		return TermFactory.or( ImmutableSet.<ClassExpression>builder().add(this).add(classes).build() );
	}

	@Override
	public ClassExpression or(Collection<? extends ClassExpression> classes) {
		// Union counterpart of the collection and.
		return TermFactory.or( ImmutableSet.<ClassExpression>builder().add(this).addAll(classes).build() );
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
		// Makes this restriction the class of a key axiom over the given properties; the two
		// overloads below differ only in how the properties are passed.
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
	
	@Override
	public String toString(String name) {
		StringBuilder sb = new StringBuilder();
		sb.append(name);
		sb.append("(");
		sb.append(arg);
		sb.append(")");
		return sb.toString();
	}
}
