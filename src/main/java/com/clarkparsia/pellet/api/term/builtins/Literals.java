package com.clarkparsia.pellet.api.term.builtins;

import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.entity.Literal;
import com.clarkparsia.pellet.api.term.entity.TypedLiteral;
import com.clarkparsia.pellet.datatypes.DatatypeReasonerImpl;

/**
 * Works with literals
 *
 */
public class Literals {
	/**
	 * Static utility holder; never instantiated.
	 */
	private Literals() {
	}

	/**
	 * Typed literal consisting with the boolean true
	 */
	public static final TypedLiteral TRUE = TermFactory.literal(true);

	/**
	 * Typed literal consisting with the boolean false
	 */
	public static final TypedLiteral FALSE = TermFactory.literal(false);

	/**
	 * Returns the value of this literal using the default registered datatype for the datatype of this literal
	 * @param literal the literal
	 * @return the value of the literal, based on the type of this literal
	 */
	public static Object getValue(final Literal literal) {
		// A variable literal has no value yet, so null is returned instead of looking up a
		// datatype.
		if (literal.isVariable()) {
			return null;
		}
		
		if (literal.isPlain())  {
			// Plain literals carry no datatype of their own, so they are parsed by the
			// plain-literal entry.
			return DatatypeReasonerImpl.coreDatatypes.get(Datatypes.PLAIN_LITERAL).getValue(literal);
		}

		// Anything neither variable nor plain is cast to TypedLiteral; its datatype picks the core
		// datatype that parses the value.
		return DatatypeReasonerImpl.coreDatatypes.get(((TypedLiteral) literal).getDatatype()).getValue(literal);
	}
}
