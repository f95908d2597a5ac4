/*
 * Represents a datatype given as an enumeration of literals, built on OneOfImpl typed on Literal.
 * As a Datatype, it combines with other datatypes through TermFactory.dataAnd and
 * TermFactory.dataOr, and termClass reports DataOneOf to the base class. Visitor calls pick the
 * DataOneOf overload.
 */
package com.clarkparsia.pellet.api.term.impl.entity;

import com.clarkparsia.pellet.api.term.TermCollection;
import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.entity.DataOneOf;
import com.clarkparsia.pellet.api.term.entity.Datatype;
import com.clarkparsia.pellet.api.term.entity.Literal;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;
import com.google.common.collect.ImmutableSet;

import java.util.Collection;
import java.util.Set;

public class DataOneOfImpl
		extends OneOfImpl<Literal>
		implements DataOneOf
{
	/**
	 * No size check is made here; the literal set is passed to OneOfImpl as given.
	 */
	public DataOneOfImpl(final Set<Literal> values)
	{
		super(values);
	}

	@Override
	public void accept(final TermVisitorVoid visitor)
	{
		visitor.visit(this);
	}

	@Override
	public <T> T accept(final TermVisitor<T> visitor)
	{
		return visitor.visit(this);
	}

	/**
	 * This always returns false, because an enumeration of literals is reported as a non-variable
	 * term.
	 */
	@Override
	public boolean isVariable()
	{
		return false;
	}

	@Override
	protected Class<? extends TermCollection<Literal>> termClass()
	{
		return DataOneOf.class;
	}

	@Override
	public Datatype and(final Datatype c)
	{
		// The single-argument form hands the pair directly to TermFactory.dataAnd.
		return TermFactory.dataAnd(this, c);
	}

	@Override
	public Datatype and(final Datatype... classes)
	{
		// The set starts with this term. Because it is an ImmutableSet, repeated arguments
		// collapse; for a d1 distinct from this, and(d1, d1) passes the two-element set {this,
		// d1}.
		return TermFactory.dataAnd(ImmutableSet.<Datatype>builder().add(this).add(classes).build());
	}

	@Override
	public Datatype and(final Collection<? extends Datatype> classes)
	{
		return TermFactory.dataAnd(ImmutableSet.<Datatype>builder().add(this).addAll(classes).build());
	}

	@Override
	public Datatype or(final Datatype c)
	{
		return TermFactory.dataOr(this, c);
	}

	@Override
	public Datatype or(final Datatype... classes)
	{
		// This is built like the varargs and, but the set goes to TermFactory.dataOr.
		return TermFactory.dataOr(ImmutableSet.<Datatype>builder().add(this).add(classes).build());
	}

	@Override
	public Datatype or(final Collection<? extends Datatype> classes)
	{
		return TermFactory.dataOr(ImmutableSet.<Datatype>builder().add(this).addAll(classes).build());
	}
}
