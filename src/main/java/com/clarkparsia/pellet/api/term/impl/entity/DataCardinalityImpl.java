/*
 * Represents an exact-count restriction on a data property, with a datatype as its qualification,
 * built on the shared data qualified cardinality base. Both accept overloads call
 * visitor.visit(this), so the DataCardinality overload is chosen. termClass reports
 * DataCardinality, and toString hands the label "cardinality" to the inherited formatter.
 */
package com.clarkparsia.pellet.api.term.impl.entity;

import com.clarkparsia.pellet.api.term.entity.DataCardinality;
import com.clarkparsia.pellet.api.term.entity.DataProperty;
import com.clarkparsia.pellet.api.term.entity.Datatype;
import com.clarkparsia.pellet.api.term.entity.QualifiedCardinalityRestriction;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;

public class DataCardinalityImpl
		extends DataQualifiedCardinalityRestrictionImpl
		implements DataCardinality
{
	/**
	 * All three arguments go straight to the base constructor. There the qualification decides
	 * isQualified, which is false when it equals Datatypes.LITERAL.
	 */
	public DataCardinalityImpl(final DataProperty property,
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
		return DataCardinality.class;
	}

	@Override
	public String toString()
	{
		return super.toString("cardinality");
	}
}
