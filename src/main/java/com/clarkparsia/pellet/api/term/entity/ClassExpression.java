/*
 * Combines class expressions into intersections and unions, and builds the axioms and query terms
 * that relate this class to another, with this class on the left.
 */
package com.clarkparsia.pellet.api.term.entity;

import com.clarkparsia.pellet.api.term.axiom.DisjointClasses;
import com.clarkparsia.pellet.api.term.axiom.EquivalentClasses;
import com.clarkparsia.pellet.api.term.axiom.HasKey;
import com.clarkparsia.pellet.api.term.axiom.SubClassOf;
import com.clarkparsia.pellet.api.term.query.DirectSubClassOf;
import com.clarkparsia.pellet.api.term.query.StrictSubClassOf;
import java.util.Collection;

/**
 * A class, named or built from others.
 */
public interface ClassExpression extends Type {

	/**
	 * The single, varargs and collection forms each build an intersection; the three or methods
	 * mirror them for unions.
	 */
	ClassExpression and(ClassExpression c);

	ClassExpression and(ClassExpression... classes);

	ClassExpression and(Collection<? extends ClassExpression> classes);

	ClassExpression or(ClassExpression c);

	ClassExpression or(ClassExpression... classes);

	ClassExpression or(Collection<? extends ClassExpression> classes);

	DisjointClasses disjointWith(ClassExpression c);

	EquivalentClasses equivalentTo(ClassExpression c);

	SubClassOf subClassOf(ClassExpression c);

	/**
	 * Strict and direct subclass terms are query-package types, unlike subClassOf, which returns
	 * an axiom.
	 */
	StrictSubClassOf strictSubClassOf(ClassExpression c);

	DirectSubClassOf directSubClassOf(ClassExpression c);

	HasKey hasKey(Property... properties);

	HasKey hasKey(Collection<? extends Property> properties);

	/**
	 * Keys are given either as one list of properties or split into object and data properties.
	 */
	HasKey hasKey(Collection<? extends ObjectProperty> objProperties, Collection<? extends DataProperty> dataProperties);
}
