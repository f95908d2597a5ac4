/*
 * Represents the complement of a datatype, wrapping the negated datatype through the generic
 * NotImpl base. The term is itself a Datatype, so and and or build data intersections and unions
 * through TermFactory.dataAnd and TermFactory.dataOr rather than class-expression combinators.
 * Visitor calls pick the DataNot overload, and termClass reports DataNot.
 */
package com.clarkparsia.pellet.api.term.impl.entity;

import com.clarkparsia.pellet.api.term.Not;
import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.entity.DataNot;
import com.clarkparsia.pellet.api.term.entity.Datatype;
import com.clarkparsia.pellet.api.term.impl.NotImpl;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;
import com.google.common.collect.ImmutableSet;

import java.util.Collection;

public class DataNotImpl
		extends NotImpl<Datatype>
		implements DataNot
{
	public DataNotImpl(final Datatype c)
	{
		super(c);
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
	 * This always returns false, whatever datatype is wrapped.
	 */
	@Override
	public boolean isVariable()
	{
		return false;
	}

	@Override
	protected Class<? extends Not> termClass()
	{
		return DataNot.class;
	}

	@Override
	public Datatype and(final Datatype c)
	{
		// The single-argument form passes the pair straight to TermFactory.dataAnd, without
		// building a set.
		return TermFactory.dataAnd(this, c);
	}

	@Override
	public Datatype and(final Datatype... classes)
	{
		// This term comes first in the immutable set, followed by the arguments. Duplicates
		// collapse, and null elements are rejected by the Guava builder.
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
		// The single-argument form passes the pair straight to TermFactory.dataOr.
		return TermFactory.dataOr(this, c);
	}

	@Override
	public Datatype or(final Datatype... classes)
	{
		// The set is built the same way as in the varargs and, with this term first.
		return TermFactory.dataOr(ImmutableSet.<Datatype>builder().add(this).add(classes).build());
	}

	@Override
	public Datatype or(final Collection<? extends Datatype> classes)
	{
		return TermFactory.dataOr(ImmutableSet.<Datatype>builder().add(this).addAll(classes).build());
	}
}
