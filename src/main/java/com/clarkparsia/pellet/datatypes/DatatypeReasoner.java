package com.clarkparsia.pellet.datatypes;

import java.util.Collection;

import com.clarkparsia.pellet.api.term.entity.Datatype;
import com.clarkparsia.pellet.api.term.entity.Literal;
import com.clarkparsia.pellet.api.term.entity.NamedDatatype;
import com.clarkparsia.pellet.datatypes.exceptions.InvalidLiteralException;
import com.clarkparsia.pellet.datatypes.exceptions.UnrecognizedDatatypeException;

/**
 * Reasons over the values of literals and data ranges.
 */
public interface DatatypeReasoner {
	/**
	 * The value of a literal; literals with equal values are the same value, whatever their
	 * datatypes.
	 * 
	 * @throws InvalidLiteralException if the literal is not one of its datatype
	 * @throws UnrecognizedDatatypeException if the datatype is unknown
	 */
	Object getValue(Literal literal);

	/**
	 * The one literal that stands for the literal's value.
	 */
	Literal getCanonicalRepresentation(Literal literal);

	/**
	 * Defines a named datatype as a data range, as a DatatypeDefinition axiom does.
	 */
	void define(NamedDatatype name, Datatype definition);

	/**
	 * Whether some value is in all of the data ranges.
	 */
	boolean isSatisfiable(Collection<? extends Datatype> ranges);

	/**
	 * Whether the value is in all of the data ranges.
	 */
	boolean isSatisfiable(Collection<? extends Datatype> ranges, Object value);

	/**
	 * Whether at least n distinct values are in all of the data ranges.
	 */
	boolean containsAtLeast(int n, Collection<? extends Datatype> ranges);
}
