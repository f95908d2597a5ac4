/*
 * Parses xsd:float lexical forms with the JAXB DatatypeConverter after trimming, builds float
 * literals and orders values.
 */
package com.clarkparsia.pellet.datatypes.types.floating;

import javax.xml.bind.DatatypeConverter;

import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.builtins.Datatypes;
import com.clarkparsia.pellet.api.term.entity.Literal;
import com.clarkparsia.pellet.datatypes.Datatype;

/**
 * xsd:float, a value space of its own: 5.0 as a float is no decimal.
 */
public class XSDFloat extends Datatype<Float> {
	public XSDFloat() {
		super( Datatypes.FLOAT, Float.class );
	}

	@Override
	protected Float parse(String lexicalForm) {
		return DatatypeConverter.parseFloat( lexicalForm.trim() );
	}

	@Override
	public Literal getLiteral(Object value) {
		// Any Number is accepted and converted to float, so a double or BigDecimal loses
		// precision.
		return TermFactory.literal( ((Number) value).floatValue() );
	}

	@Override
	public boolean isOrdered() {
		return true;
	}

	@Override
	public int compare(Float value1, Float value2) {
		// Float.compareTo ranks NaN above positive infinity and -0.0 below 0.0, giving a total
		// order.
		return value1.compareTo( value2 );
	}
}
