/*
 * Represents an at-least restriction on a data property, with a count and a datatype
 * qualification, built on the shared data qualified cardinality base. Visitor calls dispatch to
 * the DataMin overload, termClass reports DataMin, and toString hands the label "min" to the
 * inherited formatter.
 */
package com.clarkparsia.pellet.api.term.impl.entity;

import com.clarkparsia.pellet.api.term.entity.DataMin;
import com.clarkparsia.pellet.api.term.entity.DataProperty;
import com.clarkparsia.pellet.api.term.entity.Datatype;
import com.clarkparsia.pellet.api.term.entity.QualifiedCardinalityRestriction;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;

public class DataMinImpl
		extends DataQualifiedCardinalityRestrictionImpl
		implements DataMin
{
	/**
	 * The property, count and qualification go unchanged to the base constructor. A qualification
	 * equal to Datatypes.LITERAL makes the restriction report itself as unqualified.
	 */
	public DataMinImpl(final DataProperty property,
					   final int cardinality,
					   final Datatype qualification)
	{
		super(property, cardinality, qualification);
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

	@Override
	protected Class<? extends QualifiedCardinalityRestriction> termClass()
	{
		return DataMin.class;
	}

	@Override
	public String toString()
	{
		return super.toString("min");
	}
}
