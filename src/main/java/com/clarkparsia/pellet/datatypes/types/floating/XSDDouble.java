/*
 * Parses xsd:double lexical forms with the JAXB DatatypeConverter after trimming, builds double
 * literals and orders values.
 */
package com.clarkparsia.pellet.datatypes.types.floating;

import javax.xml.bind.DatatypeConverter;

import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.builtins.Datatypes;
import com.clarkparsia.pellet.api.term.entity.Literal;
import com.clarkparsia.pellet.datatypes.Datatype;

/**
 * xsd:double, a value space of its own: 5.0 as a double is no decimal.
 */
public class XSDDouble extends Datatype<Double> {
	public XSDDouble() {
		super( Datatypes.DOUBLE, Double.class );
	}

	@Override
	protected Double parse(String lexicalForm) {
		return DatatypeConverter.parseDouble( lexicalForm.trim() );
	}

	@Override
	public Literal getLiteral(Object value) {
		// Any Number is accepted and converted to double, so a BigDecimal loses digits beyond
		// double precision.
		return TermFactory.literal( ((Number) value).doubleValue() );
	}

	@Override
	public boolean isOrdered() {
		return true;
	}

	@Override
	public int compare(Double value1, Double value2) {
		// Double.compareTo ranks NaN above positive infinity and -0.0 below 0.0, giving a total
		// order.
		return value1.compareTo( value2 );
	}
}
