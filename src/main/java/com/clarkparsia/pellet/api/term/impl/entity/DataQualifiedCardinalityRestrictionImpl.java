/*
 * Serves as the base for the data min, max and exact cardinality restrictions, fixing the generic
 * qualified cardinality base to DataProperty and Datatype. It decides whether a restriction counts
 * as qualified by comparing its datatype with Datatypes.LITERAL.
 */
package com.clarkparsia.pellet.api.term.impl.entity;

import com.clarkparsia.pellet.api.term.builtins.Datatypes;
import com.clarkparsia.pellet.api.term.entity.DataProperty;
import com.clarkparsia.pellet.api.term.entity.DataQualifiedCardinalityRestriction;
import com.clarkparsia.pellet.api.term.entity.Datatype;

public abstract class DataQualifiedCardinalityRestrictionImpl
		extends QualifiedCardinalityRestrictionImpl<DataProperty, Datatype>
		implements DataQualifiedCardinalityRestriction
{
	public DataQualifiedCardinalityRestrictionImpl(final DataProperty p,
												   final int cardinality,
												   final Datatype q)
	{
		super(p, cardinality, q);
	}

	@Override
	public boolean isQualified()
	{
		// A qualification equal to Datatypes.LITERAL counts as unqualified; any other datatype,
		// such as a DataOneOfImpl of literals, makes the restriction qualified.
		return !qualification.equals(Datatypes.LITERAL);
	}
}
