/*
 * Represents a union of datatypes stored in the TermSetImpl base, and requires at least two
 * members. Visitor calls pick the DataOr overload, and termClass reports DataOr. The and and or
 * builders wrap this union together with their arguments in new TermFactory terms, and toString
 * hands the label "or" to the base formatter.
 */
package com.clarkparsia.pellet.api.term.impl.entity;

import com.clarkparsia.pellet.api.term.TermCollection;
import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.entity.DataOr;
import com.clarkparsia.pellet.api.term.entity.Datatype;
import com.clarkparsia.pellet.api.term.impl.TermSetImpl;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;
import com.google.common.collect.ImmutableSet;

import java.util.Collection;
import java.util.Set;

public class DataOrImpl
		extends TermSetImpl<Datatype>
		implements DataOr
{
	public DataOrImpl(final Set<Datatype> args)
	{
		super(args);

		// The size check runs after the base constructor, because super must come first. For
		// example, a one-element set throws IllegalArgumentException, while a two-element set is
		// accepted.
		if (args.size() < 2)
		{
			throw new IllegalArgumentException("Expecting more than 1 element but got "+args);
		}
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
	 * This always returns false, whatever datatypes the union holds.
	 */
	@Override
	public boolean isVariable()
	{
		return false;
	}

	@Override
	protected Class<? extends TermCollection<Datatype>> termClass()
	{
		return DataOr.class;
	}

	@Override
	public Datatype and(final Datatype c)
	{
		// The single-argument form passes this union and c directly to TermFactory.dataAnd.
		return TermFactory.dataAnd(this, c);
	}

	@Override
	public Datatype and(final Datatype... classes)
	{
		// This union is added first, then the arguments; duplicates collapse in the ImmutableSet
		// and nulls are rejected.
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
		// The result is a new term from TermFactory.dataOr over this union and c; this union is
		// left as it is.
		return TermFactory.dataOr(this, c);
	}

	@Override
	public Datatype or(final Datatype... classes)
	{
		// The set is built the same way as in the varargs and, then passed to TermFactory.dataOr.
		return TermFactory.dataOr(ImmutableSet.<Datatype>builder().add(this).add(classes).build());
	}

	@Override
	public Datatype or(final Collection<? extends Datatype> classes)
	{
		return TermFactory.dataOr(ImmutableSet.<Datatype>builder().add(this).addAll(classes).build());
	}

	@Override
	public String toString()
	{
		return super.toString("or");
	}
}
