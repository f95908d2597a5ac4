/*
 * Represents an existential restriction over a list of data properties, qualified by an n-ary
 * datatype. Equality, hashing, the class-expression builders and the label formatting come from
 * DataNaryRestrictionImpl; this class adds visitor dispatch and the "some" label.
 */
package com.clarkparsia.pellet.api.term.impl.entity;

import com.clarkparsia.pellet.api.term.entity.DataNarySome;
import com.clarkparsia.pellet.api.term.entity.DataPropertyList;
import com.clarkparsia.pellet.api.term.entity.NaryDatatype;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;

public class DataNarySomeImpl
		extends DataNaryRestrictionImpl
		implements DataNarySome
{
	public DataNarySomeImpl(final DataPropertyList p, final NaryDatatype qualification)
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
	 * Because the base equals tests isInstance against this interface, a some restriction never
	 * equals an all restriction over the same arguments.
	 */
	@Override
	protected Class<DataNarySome> termClass()
	{
		return DataNarySome.class;
	}

	@Override
	public String toString()
	{
		return super.toString("some");
	}
}
