/*
 * Represents a has-value restriction that pairs one data property with one literal, using the
 * generic has-value base typed on DataProperty and Literal. Both accept overloads call
 * visitor.visit(this), so the DataHasValue overload is chosen.
 */
package com.clarkparsia.pellet.api.term.impl.entity;

import com.clarkparsia.pellet.api.term.entity.DataHasValue;
import com.clarkparsia.pellet.api.term.entity.DataProperty;
import com.clarkparsia.pellet.api.term.entity.HasValue;
import com.clarkparsia.pellet.api.term.entity.Literal;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;

public class DataHasValueImpl
		extends HasValueImpl<DataProperty, Literal>
		implements DataHasValue
{
	public DataHasValueImpl(final DataProperty p, final Literal value)
	{
		super(p, value);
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
	 * Returns the DataHasValue interface rather than this class, giving the base the kind of term
	 * it represents.
	 */
	@Override
	protected Class<? extends HasValue> termClass()
	{
		return DataHasValue.class;
	}
}
