/*
 * Represents a variable that stands for a data property; VariableImpl holds its name. Each builder
 * method forwards this variable and its arguments to a static TermFactory method and returns the
 * result. In this way restrictions, property characteristics, and property axioms or queries can
 * be stated over a variable. Visitor calls pick the DataPropertyVariable overload.
 */
package com.clarkparsia.pellet.api.term.impl.entity;

import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.axiom.DataFunctional;
import com.clarkparsia.pellet.api.term.axiom.DataInverseFunctional;
import com.clarkparsia.pellet.api.term.axiom.DataPropertyDomain;
import com.clarkparsia.pellet.api.term.axiom.DataPropertyRange;
import com.clarkparsia.pellet.api.term.axiom.DisjointDataProperties;
import com.clarkparsia.pellet.api.term.axiom.EquivalentDataProperties;
import com.clarkparsia.pellet.api.term.axiom.SubDataPropertyOf;
import com.clarkparsia.pellet.api.term.entity.ClassExpression;
import com.clarkparsia.pellet.api.term.entity.DataAll;
import com.clarkparsia.pellet.api.term.entity.DataCardinality;
import com.clarkparsia.pellet.api.term.entity.DataHasValue;
import com.clarkparsia.pellet.api.term.entity.DataMax;
import com.clarkparsia.pellet.api.term.entity.DataMin;
import com.clarkparsia.pellet.api.term.entity.DataProperty;
import com.clarkparsia.pellet.api.term.entity.DataPropertyVariable;
import com.clarkparsia.pellet.api.term.entity.DataSome;
import com.clarkparsia.pellet.api.term.entity.Datatype;
import com.clarkparsia.pellet.api.term.entity.Literal;
import com.clarkparsia.pellet.api.term.query.DirectSubDataPropertyOf;
import com.clarkparsia.pellet.api.term.query.StrictSubDataPropertyOf;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;

public class DataPropertyVariableImpl
		extends VariableImpl
		implements DataPropertyVariable
{
	/**
	 * The name is passed to VariableImpl, and this class keeps no other state.
	 */
	public DataPropertyVariableImpl(final String name)
	{
		super(name);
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
	 * only maps to TermFactory.all and some maps to TermFactory.some; each takes the datatype as
	 * given.
	 */
	@Override
	public DataAll only(final Datatype d)
	{
		return TermFactory.all(this, d);
	}

	@Override
	public DataSome some(final Datatype d)
	{
		return TermFactory.some(this, d);
	}

	/**
	 * The unqualified min, max and exactly forms omit the datatype, leaving any default
	 * qualification to TermFactory. The overloads that take d pass it through.
	 */
	@Override
	public DataMin min(final int cardinality)
	{
		return TermFactory.min(this, cardinality);
	}

	@Override
	public DataMin min(final int cardinality, final Datatype d)
	{
		return TermFactory.min(this, cardinality, d);
	}

	@Override
	public DataMax max(final int cardinality)
	{
		return TermFactory.max(this, cardinality);
	}

	@Override
	public DataMax max(final int cardinality, final Datatype d)
	{
		return TermFactory.max(this, cardinality, d);
	}

	@Override
	public DataCardinality exactly(final int cardinality)
	{
		// exactly maps to TermFactory.cardinality and yields a DataCardinality term, e.g.
		// exactly(2) gives cardinality(this, 2).
		return TermFactory.cardinality(this, cardinality);
	}

	@Override
	public DataCardinality exactly(final int cardinality, final Datatype d)
	{
		return TermFactory.cardinality(this, cardinality, d);
	}

	/**
	 * The literal is paired with this variable in a DataHasValue term.
	 */
	@Override
	public DataHasValue value(final Literal l)
	{
		return TermFactory.hasValue(this, l);
	}

	/**
	 * functional and inverseFunctional take no arguments; the axiom is built around this variable
	 * alone.
	 */
	@Override
	public DataFunctional functional()
	{
		return TermFactory.functional(this);
	}

	@Override
	public DataInverseFunctional inverseFunctional()
	{
		return TermFactory.inverseFunctional(this);
	}

	/**
	 * The domain is any class expression, while the range must be a Datatype, as the parameter
	 * types require.
	 */
	@Override
	public DataPropertyDomain domain(final ClassExpression domain)
	{
		return TermFactory.domain(this, domain);
	}

	@Override
	public DataPropertyRange range(final Datatype range)
	{
		return TermFactory.range(this, range);
	}

	/**
	 * Binary relations put this variable first. For example, subPropertyOf(sup) makes this the
	 * sub-property and sup the super-property.
	 */
	@Override
	public DisjointDataProperties disjointWith(final DataProperty p)
	{
		return TermFactory.disjointDataProperties(this, p);
	}

	@Override
	public SubDataPropertyOf subPropertyOf(final DataProperty sup)
	{
		return TermFactory.subPropertyOf(this, sup);
	}

	/**
	 * directSubPropertyOf and strictSubPropertyOf return terms from the query package, not axioms.
	 */
	@Override
	public DirectSubDataPropertyOf directSubPropertyOf(final DataProperty sup)
	{
		return TermFactory.directSubPropertyOf(this, sup);
	}

	@Override
	public StrictSubDataPropertyOf strictSubPropertyOf(final DataProperty sup)
	{
		return TermFactory.strictSubPropertyOf(this, sup);
	}

	/**
	 * Equivalence also passes this variable first, followed by p.
	 */
	@Override
	public EquivalentDataProperties equivalentTo(final DataProperty p)
	{
		return TermFactory.equivalentDataProperties(this, p);
	}
}
