package com.clarkparsia.pellet.datatypes.types.text;

import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.builtins.Datatypes;
import com.clarkparsia.pellet.api.term.entity.Literal;
import com.clarkparsia.pellet.datatypes.Datatype;

/**
 * xsd:string, whose values are those of plain literals without a language tag too.
 */
public class XSDString extends Datatype<String> {
	public XSDString() {
		super( Datatypes.STRING, String.class );
	}

	@Override
	protected String parse(String lexicalForm) {
		// Kept as is, whitespace included: " a" and "a" are different values.
		return lexicalForm;
	}

	@Override
	public Literal getLiteral(Object value) {
		// The value must be a String; anything else throws ClassCastException.
		return TermFactory.literal( (String) value, getName() );
	}
}
