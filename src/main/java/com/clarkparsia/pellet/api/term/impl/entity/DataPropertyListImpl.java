/*
 * Represents an ordered list of data properties, built on PropertyListImpl, and serves as the
 * property argument of the n-ary data restrictions. Visitor calls pick the DataPropertyList
 * overload, termClass reports DataPropertyList, and toString uses the label "DataPropertyChain".
 */
package com.clarkparsia.pellet.api.term.impl.entity;

import com.clarkparsia.pellet.api.term.entity.DataProperty;
import com.clarkparsia.pellet.api.term.entity.DataPropertyList;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;

import java.util.List;

public class DataPropertyListImpl
		extends PropertyListImpl<DataProperty>
		implements DataPropertyList
{
	/**
	 * The list is passed to the base as given, so the order of properties is whatever the caller
	 * supplies.
	 */
	public DataPropertyListImpl(final List<DataProperty> chain)
	{
		super(chain);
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
	 * A property list is always reported as a non-variable term.
	 */
	@Override
	public boolean isVariable()
	{
		return false;
	}

	@Override
	protected Class<DataPropertyList> termClass()
	{
		return DataPropertyList.class;
	}

	@Override
	public String toString()
	{
		return toString("DataPropertyChain");
	}
}
