/*
 * Represents an all-values restriction over a list of data properties, qualified by an n-ary
 * datatype. Equality, hashing, the class-expression builders and the label formatting come from
 * DataNaryRestrictionImpl; this class adds visitor dispatch and the "all" label.
 */
package com.clarkparsia.pellet.api.term.impl.entity;

import com.clarkparsia.pellet.api.term.entity.DataNaryAll;
import com.clarkparsia.pellet.api.term.entity.DataPropertyList;
import com.clarkparsia.pellet.api.term.entity.NaryDatatype;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;

public class DataNaryAllImpl
		extends DataNaryRestrictionImpl
		implements DataNaryAll
{
	public DataNaryAllImpl(final DataPropertyList p, final NaryDatatype qualification)
	{
		super(p, qualification);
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
	 * The base equals tests isInstance against this interface, so an all restriction never equals
	 * a some restriction that has the same list and datatype.
	 */
	@Override
	protected Class<DataNaryAll> termClass()
	{
		return DataNaryAll.class;
	}

	@Override
	public String toString()
	{
		return super.toString("all");
	}
}
