/*
 * Builds from a data property the restrictions on its literal values, such as some, only,
 * cardinality and has-value, and the axioms and query terms that characterise it or relate it to
 * another data property. In each built term this property is the one restricted or described.
 */
package com.clarkparsia.pellet.api.term.entity;

import com.clarkparsia.pellet.api.term.axiom.DataFunctional;
import com.clarkparsia.pellet.api.term.axiom.DataInverseFunctional;
import com.clarkparsia.pellet.api.term.axiom.DataPropertyDomain;
import com.clarkparsia.pellet.api.term.axiom.DataPropertyRange;
import com.clarkparsia.pellet.api.term.axiom.DisjointDataProperties;
import com.clarkparsia.pellet.api.term.axiom.EquivalentDataProperties;
import com.clarkparsia.pellet.api.term.axiom.SubDataPropertyOf;
import com.clarkparsia.pellet.api.term.query.DirectSubDataPropertyOf;
import com.clarkparsia.pellet.api.term.query.StrictSubDataPropertyOf;

/**
 * A property from individuals to literals.
 */
public interface DataProperty extends Property {

	DataAll only(Datatype d);

	DataSome some(Datatype d);

	/**
	 * Without a data range the restriction counts all values; with one it counts only the values
	 * in that range.
	 */
	DataMin min(int cardinality);

	DataMin min(int cardinality, Datatype d);

	DataMax max(int cardinality);

	DataMax max(int cardinality, Datatype d);

	DataCardinality exactly(int cardinality);

	DataCardinality exactly(int cardinality, Datatype d);

	DataHasValue value(Literal l);

	DataFunctional functional();

	DataInverseFunctional inverseFunctional();

	DataPropertyDomain domain(ClassExpression domain);

	/**
	 * The range is a data range, where an object property's range is a class.
	 */
	DataPropertyRange range(Datatype range);

	DisjointDataProperties disjointWith(DataProperty p);

	EquivalentDataProperties equivalentTo(DataProperty p);

	SubDataPropertyOf subPropertyOf(DataProperty sup);

	DirectSubDataPropertyOf directSubPropertyOf(DataProperty sup);

	StrictSubDataPropertyOf strictSubPropertyOf(DataProperty sup);
}
