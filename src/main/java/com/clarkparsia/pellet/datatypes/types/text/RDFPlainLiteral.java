package com.clarkparsia.pellet.datatypes.types.text;

import java.util.Locale;

import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.builtins.Datatypes;
import com.clarkparsia.pellet.api.term.entity.Literal;
import com.clarkparsia.pellet.api.term.entity.PlainLiteral;
import com.clarkparsia.pellet.datatypes.Datatype;

/**
 * rdf:PlainLiteral: the value of a plain literal without a language tag is its string, as for
 * xsd:string; with a tag, the literal with its tag in lower case, so "test"@en and "test"@fr are
 * two values.
 */
public class RDFPlainLiteral extends Datatype<Object> {
	public RDFPlainLiteral() {
		super( Datatypes.PLAIN_LITERAL, Object.class );
	}

	@Override
	public Object getValue(Literal literal) {
		// Only plain literals may reach here; any other literal throws ClassCastException.
		PlainLiteral plain = (PlainLiteral) literal;
		if( !plain.hasLanguage() ) {
			return plain.getLexicalValue();
		}
		// A fixed locale keeps the lowercasing independent of the default locale; "test"@EN and
		// "test"@en are then one value.
		return TermFactory.literal( plain.getLexicalValue(), plain.getLanguage().toLowerCase( Locale.ENGLISH ) );
	}

	@Override
	protected Object parse(String lexicalForm) {
		return lexicalForm;
	}

	@Override
	public Literal getLiteral(Object value) {
		return value instanceof PlainLiteral ? (PlainLiteral) value : TermFactory.literal( (String) value );
	}

	@Override
	public boolean contains(Object value) {
		// Any string or plain literal is in; language tags are not checked.
		return value instanceof String || value instanceof PlainLiteral;
	}
}
