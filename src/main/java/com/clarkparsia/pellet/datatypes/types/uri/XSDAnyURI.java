/*
 * Parses xsd:anyURI lexical forms with URI.create after trimming and turns URI values back into
 * literals.
 */
package com.clarkparsia.pellet.datatypes.types.uri;

import java.net.URI;

import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.builtins.Datatypes;
import com.clarkparsia.pellet.api.term.entity.Literal;
import com.clarkparsia.pellet.datatypes.Datatype;

/**
 * xsd:anyURI.
 */
public class XSDAnyURI extends Datatype<URI> {
	public XSDAnyURI() {
		super( Datatypes.ANY_URI, URI.class );
	}

	@Override
	protected URI parse(String lexicalForm) {
		// URI.create throws IllegalArgumentException on a form that is not a valid URI, such as
		// one holding a space.
		return URI.create( lexicalForm.trim() );
	}

	@Override
	public Literal getLiteral(Object value) {
		return TermFactory.literal( (URI) value );
	}
}
