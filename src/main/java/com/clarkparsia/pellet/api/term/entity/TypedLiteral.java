package com.clarkparsia.pellet.api.term.entity;

/**
 * A literal with a datatype.
 */
public interface TypedLiteral extends Literal {

	/**
	 * The datatype of the literal, which is always a named one.
	 */
	NamedDatatype getDatatype();
}
