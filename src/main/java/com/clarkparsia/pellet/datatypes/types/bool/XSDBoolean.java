/*
 * Maps xsd:boolean lexical forms to Boolean values and back. parse trims the form and accepts four
 * spellings, and getLiteral builds a boolean literal through the term factory.
 */
package com.clarkparsia.pellet.datatypes.types.bool;

import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.builtins.Datatypes;
import com.clarkparsia.pellet.api.term.entity.Literal;
import com.clarkparsia.pellet.datatypes.Datatype;

/**
 * xsd:boolean, whose lexical forms are true, false, 1 and 0.
 */
public class XSDBoolean extends Datatype<Boolean> {
	public XSDBoolean() {
		super( Datatypes.BOOLEAN, Boolean.class );
	}

	@Override
	protected Boolean parse(String lexicalForm) {
		// The form is trimmed, so " 1 " parses as true; any other spelling reaches the exception.
		String form = lexicalForm.trim();
		if( form.equals( "true" ) || form.equals( "1" ) ) {
			return Boolean.TRUE;
		}
		if( form.equals( "false" ) || form.equals( "0" ) ) {
			return Boolean.FALSE;
		}
		throw new IllegalArgumentException( form );
	}

	@Override
	public Literal getLiteral(Object value) {
		// value must be a Boolean, or the cast fails.
		return TermFactory.literal( ((Boolean) value).booleanValue() );
	}
}
