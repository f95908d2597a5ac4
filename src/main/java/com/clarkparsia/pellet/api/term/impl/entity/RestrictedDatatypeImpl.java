/*
 * Represents a named datatype narrowed by a set of facet restrictions, held as the two arguments
 * of a binary term: the base datatype first, the restriction set second. The and/or combinators
 * and the facet helpers do not touch these fields; they pass this term and the extra operands to
 * TermFactory, which builds the new term. The two accept overloads dispatch to the visitor's
 * overload for this type.
 */
package com.clarkparsia.pellet.api.term.impl.entity;

import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.TermSet;
import com.clarkparsia.pellet.api.term.builtins.Facets;
import com.clarkparsia.pellet.api.term.entity.Datatype;
import com.clarkparsia.pellet.api.term.entity.Facet;
import com.clarkparsia.pellet.api.term.entity.FacetRestriction;
import com.clarkparsia.pellet.api.term.entity.Literal;
import com.clarkparsia.pellet.api.term.entity.NamedDatatype;
import com.clarkparsia.pellet.api.term.entity.RestrictedDatatype;
import com.clarkparsia.pellet.api.term.impl.BinaryTermImpl;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;
import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableSet;

import java.util.Collection;

public class RestrictedDatatypeImpl extends BinaryTermImpl<NamedDatatype, TermSet<FacetRestriction>> implements RestrictedDatatype {
	public RestrictedDatatypeImpl(NamedDatatype  d,
								  TermSet<FacetRestriction> restrictions) {
		// The base datatype becomes arg1 and the restriction set arg2; getDatatype and
		// getRestrictions read them back, and toString prints them in that order.
		super(d, restrictions);
	}

	@Override
	public void accept(final TermVisitorVoid visitor) {
		visitor.visit(this);
	}

	@Override
	public <T> T accept(final TermVisitor<T> visitor) {
		return visitor.visit(this);
	}

	@Override
	public boolean equals(Object other) {
		// A null argument fails the instanceof test and yields false, and any RestrictedDatatype
		// implementation can compare equal, not just this class.
		if (!(other instanceof RestrictedDatatype)) {
			return false;
		}

		RestrictedDatatype that = (RestrictedDatatype) other;

		// Equality is decided through the interface getters, so both the base datatype and the
		// whole restriction set must match.
		return getDatatype().equals(that.getDatatype())
			&& getRestrictions().equals(that.getRestrictions());
	}

	@Override
    public NamedDatatype getDatatype() {
		return arg1;
	}

	@Override
	public TermSet<FacetRestriction> getRestrictions() {
		return arg2;
	}

	@Override
	public boolean isVariable() {
		// A restricted datatype is a concrete term, so this is fixed at false.
		return false;
	}

	@Override
	public Datatype and(Datatype d) {
		return TermFactory.dataAnd(this, d);
	}

	@Override
	public Datatype and(Datatype... datatypes) {
		// The set starts with this term, then the arguments; ImmutableSet keeps one copy of each
		// equal element, so a.and(a, b) passes the two-element set {a, b} to the factory.
		return TermFactory.dataAnd(ImmutableSet.<Datatype>builder().add(this).add(datatypes).build());
	}

	@Override
	public Datatype and(Collection<? extends Datatype> datatypes) {
		// Same as the varargs form, but the operands come from a collection; duplicates collapse
		// the same way.
		return TermFactory.dataAnd(ImmutableSet.<Datatype>builder().add(this).addAll(datatypes).build());
	}

	@Override
	public Datatype or(Datatype d) {
		return TermFactory.dataOr(this, d);
	}

	@Override
	public Datatype or(Datatype... datatypes) {
		return TermFactory.dataOr(ImmutableSet.<Datatype>builder().add(this).add(datatypes).build());
	}

	@Override
	public Datatype or(Collection<? extends Datatype> datatypes) {
		return TermFactory.dataOr(ImmutableSet.<Datatype>builder().add(this).addAll(datatypes).build());
	}

	@Override
	public RestrictedDatatype restrict(Facet f, Literal value) {
		// The named facet helpers below follow this same pattern, each with a fixed constant from
		// Facets instead of a caller-supplied facet.
		return TermFactory.restrict(this, TermFactory.facetRestriction(f, value));
	}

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

	@Override
	public RestrictedDatatype pattern(Literal value) {
		return TermFactory.restrict(this, TermFactory.facetRestriction(Facets.PATTERN, value));
	}

	@Override
	public RestrictedDatatype langRange(Literal value) {
		return TermFactory.restrict(this, TermFactory.facetRestriction(Facets.LANG_RANGE, value));
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		// Renders the base datatype followed by the restrictions in brackets, joined by ", ": with
		// restrictions r1 and r2 the text is "D[r1, r2]", and with an empty set it is "D[]".
		builder.append(arg1);
		builder.append('[');
		Joiner.on(", ").appendTo(builder, arg2);
		builder.append(']');

		return builder.toString();
	}
}
