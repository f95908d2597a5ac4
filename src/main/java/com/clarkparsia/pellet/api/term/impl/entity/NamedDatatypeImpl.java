/*
 * Models a named datatype as a fluent builder. Each method passes this object, and its arguments,
 * to static TermFactory methods and returns what they build: annotations, a declaration, a
 * datatype definition, intersections and unions, or facet restrictions. The class declares no
 * fields of its own; the name goes to NamedTermImpl, and as() reuses it to get another kind of
 * named entity. Visitors reach the type-specific visit overload through the two accept methods, so
 * the calls may come in any order.
 */
package com.clarkparsia.pellet.api.term.impl.entity;

import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.axiom.AnnotationValue;
import com.clarkparsia.pellet.api.term.axiom.DatatypeDefinition;
import com.clarkparsia.pellet.api.term.axiom.Declaration;
import com.clarkparsia.pellet.api.term.axiom.EntityAnnotation;
import com.clarkparsia.pellet.api.term.builtins.AnnotationProperties;
import com.clarkparsia.pellet.api.term.builtins.Facets;
import com.clarkparsia.pellet.api.term.entity.AnnotationProperty;
import com.clarkparsia.pellet.api.term.entity.Datatype;
import com.clarkparsia.pellet.api.term.entity.Facet;
import com.clarkparsia.pellet.api.term.entity.Literal;
import com.clarkparsia.pellet.api.term.entity.NamedAnnotationProperty;
import com.clarkparsia.pellet.api.term.entity.NamedClass;
import com.clarkparsia.pellet.api.term.entity.NamedDataProperty;
import com.clarkparsia.pellet.api.term.entity.NamedDatatype;
import com.clarkparsia.pellet.api.term.entity.NamedEntity;
import com.clarkparsia.pellet.api.term.entity.NamedIndividual;
import com.clarkparsia.pellet.api.term.entity.NamedObjectProperty;
import com.clarkparsia.pellet.api.term.entity.RestrictedDatatype;
import com.clarkparsia.pellet.api.term.impl.NamedTermImpl;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;
import com.google.common.collect.ImmutableSet;

import java.util.Collection;

public class NamedDatatypeImpl extends NamedTermImpl implements NamedDatatype {

	/**
	 * The name is handed to NamedTermImpl, which getName() later reads back when as() builds
	 * another entity from it.
	 */
	public NamedDatatypeImpl(String name) {
		super(name);
	}

	/**
	 * Double dispatch: the static type of this picks the visitor's visit overload for named
	 * datatypes, so no instanceof checks are needed in visitors.
	 */
	public void accept(TermVisitorVoid visitor) {
		visitor.visit(this);
	}

	public <T> T accept(TermVisitor<T> visitor) {
		return visitor.visit(this);
	}

	/**
	 * A named datatype is fixed by its name, so this flag is constant false and never marks it as
	 * a variable.
	 */
	public boolean isVariable() {
		return false;
	}

	/**
	 * When the requested type is one this object already implements (NamedDatatype, or any
	 * supertype), this same object is returned. Otherwise TermFactory builds an entity of the
	 * requested kind under the same name, e.g. as(NamedClass.class) yields namedClass(getName()).
	 * Only the six listed named-entity types are handled, and the casts are unchecked.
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
			// Reached for any requested type outside the listed named-entity interfaces, such as a
			// concrete implementation class this object is not an instance of.
			throw new IllegalArgumentException("Unrecognized entity type: " + entityType);
		}
	}

	public EntityAnnotation comment(AnnotationValue value) {
		return TermFactory.annotation(this, AnnotationProperties.COMMENT, value);
	}

	/**
	 * The String overload first wraps the text with TermFactory.literal, then builds the same
	 * comment annotation as the AnnotationValue overload.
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

	/**
	 * Plain text for any annotation property is turned into a literal before the annotation is
	 * built.
	 */
	public EntityAnnotation annotation(AnnotationProperty p, String value) {
		return TermFactory.annotation(this, p, TermFactory.literal(value));
	}

	/**
	 * Binary intersection, with this datatype as the first operand.
	 */
	@Override
	public Datatype and(Datatype c) {
		return TermFactory.dataAnd(this, c);
	}

	/**
	 * This datatype goes first into a Guava ImmutableSet, followed by the arguments, so duplicates
	 * collapse and insertion order is kept. For example, d.and(d, e) passes the two-element set
	 * {d, e}. A null element makes the builder throw NullPointerException.
	 */
	@Override
	public Datatype and(Datatype... classes) {
		return TermFactory.dataAnd(ImmutableSet.<Datatype> builder().add(this).add(classes).build());
	}

	@Override
	public Datatype and(Collection<? extends Datatype> classes) {
		return TermFactory.dataAnd(ImmutableSet.<Datatype> builder().add(this).addAll(classes).build());
	}

	/**
	 * Union counterpart of and(Datatype), with this datatype as the first operand.
	 */
	@Override
	public Datatype or(Datatype c) {
		return TermFactory.dataOr(this, c);
	}

	/**
	 * Same set building as the varargs and(): this is added first and duplicates among the
	 * operands collapse.
	 */
	@Override
	public Datatype or(Datatype... classes) {
		return TermFactory.dataOr(ImmutableSet.<Datatype> builder().add(this).add(classes).build());
	}

	@Override
	public Datatype or(Collection<? extends Datatype> classes) {
		return TermFactory.dataOr(ImmutableSet.<Datatype> builder().add(this).addAll(classes).build());
	}

	@Override
	public Declaration declaration() {
		return TermFactory.declaration(this);
	}

	/**
	 * Builds a definition axiom in which this name is the defined datatype and the argument is its
	 * definition.
	 */
	@Override
	public DatatypeDefinition equivalentTo(Datatype definition) {
		return TermFactory.datatypeDefinition(this, definition);
	}

	/**
	 * General form: one facet with one literal value, applied to this datatype. The shortcuts
	 * below fix the facet to a Facets constant.
	 */
	@Override
	public RestrictedDatatype restrict(Facet f, Literal value) {
		return TermFactory.restrict(this, TermFactory.facetRestriction(f, value));
	}

	/**
	 * Same as restrict(Facets.MIN_INCLUSIVE, value). Each of the following shortcuts also builds
	 * exactly one facet restriction.
	 */
	@Override
	public RestrictedDatatype minInclusive(Literal value) {
		return TermFactory.restrict(this, TermFactory.facetRestriction(Facets.MIN_INCLUSIVE, value));
	}

	@Override
	public RestrictedDatatype minExclusive(Literal value) {
		return TermFactory.restrict(this, TermFactory.facetRestriction(Facets.MIN_EXCLUSIVE, value));
	}

	@Override
	public RestrictedDatatype maxInclusive(Literal value) {
		return TermFactory.restrict(this, TermFactory.facetRestriction(Facets.MAX_INCLUSIVE, value));
	}

	@Override
	public RestrictedDatatype maxExclusive(Literal value) {
		return TermFactory.restrict(this, TermFactory.facetRestriction(Facets.MAX_EXCLUSIVE, value));
	}

	/**
	 * The length facets take the bound as a Literal, the same as the value-range facets.
	 */
	@Override
	public RestrictedDatatype length(Literal value) {
		return TermFactory.restrict(this, TermFactory.facetRestriction(Facets.LENGTH, value));
	}

	@Override
	public RestrictedDatatype minLength(Literal value) {
		return TermFactory.restrict(this, TermFactory.facetRestriction(Facets.MIN_LENGTH, value));
	}

	@Override
	public RestrictedDatatype maxLength(Literal value) {
		return TermFactory.restrict(this, TermFactory.facetRestriction(Facets.MAX_LENGTH, value));
	}

	/**
	 * The pattern is passed on as a Literal, not as a compiled regular expression.
	 */
	@Override
	public RestrictedDatatype pattern(Literal value) {
		return TermFactory.restrict(this, TermFactory.facetRestriction(Facets.PATTERN, value));
	}

	@Override
	public RestrictedDatatype langRange(Literal value) {
		return TermFactory.restrict(this, TermFactory.facetRestriction(Facets.LANG_RANGE, value));
	}
}
