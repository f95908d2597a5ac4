/*
 * Represents an at-most restriction on a data property, with a count and a datatype qualification,
 * built on the shared data qualified cardinality base. Visitor calls dispatch to the DataMax
 * overload, termClass reports DataMax, and toString hands the label "max" to the inherited
 * formatter.
 */
package com.clarkparsia.pellet.api.term.impl.entity;

import com.clarkparsia.pellet.api.term.entity.DataMax;
import com.clarkparsia.pellet.api.term.entity.DataProperty;
import com.clarkparsia.pellet.api.term.entity.Datatype;
import com.clarkparsia.pellet.api.term.entity.QualifiedCardinalityRestriction;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;

public class DataMaxImpl
		extends DataQualifiedCardinalityRestrictionImpl
		implements DataMax
{
	/**
	 * The property, count and qualification go unchanged to the base constructor. A qualification
	 * equal to Datatypes.LITERAL makes the restriction report itself as unqualified.
	 */
	public DataMaxImpl(final DataProperty property,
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
		return DataMax.class;
	}

	@Override
	public String toString()
	{
		return super.toString("max");
	}
}
