package com.clarkparsia.pellet.datatypes.types.real;

import java.math.BigDecimal;
import java.math.BigInteger;

import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.entity.Literal;
import com.clarkparsia.pellet.api.term.entity.NamedDatatype;
import com.clarkparsia.pellet.datatypes.Datatype;

/**
 * xsd:decimal and the datatypes derived from it, xsd:integer, xsd:byte and the others: one value
 * space of decimal numbers, each datatype a range of it, maybe of integers only. So 1 and
 * "1"^^xsd:byte are the same value.
 */
public class XSDDecimal extends Datatype<BigDecimal> {
	private final boolean integerOnly;

	private final BigDecimal min;

	private final BigDecimal max;

	/**
	 * @param min the least value, null for none
	 * @param max the greatest value, null for none
	 */
	public XSDDecimal(NamedDatatype name, boolean integerOnly, Number min, Number max) {
		super( name, BigDecimal.class );
		this.integerOnly = integerOnly;
		// Bounds are normalized like values, so getMin and getMax equal the values they bound.
		this.min = min == null ? null : toValue( min );
		this.max = max == null ? null : toValue( max );
	}

	/**
	 * The value of a number: a decimal without trailing zeros, so that equal numbers are equal.
	 */
	public static BigDecimal toValue(Object number) {
		// Integral boxed types go through longValue; anything else, such as a Double, goes through
		// its toString, so 0.1 stays 0.1 rather than its binary expansion.
		BigDecimal value = number instanceof BigDecimal ? (BigDecimal) number
			: number instanceof BigInteger ? new BigDecimal( (BigInteger) number )
			: number instanceof Long || number instanceof Integer || number instanceof Short || number instanceof Byte
				? BigDecimal.valueOf( ((Number) number).longValue() )
				: new BigDecimal( number.toString() );
		// Every zero maps to ZERO itself so all zeros share one scale; 1.50 becomes 1.5, and 100
		// becomes 1E+2 with scale -2.
		return value.signum() == 0 ? BigDecimal.ZERO : value.stripTrailingZeros();
	}

	public boolean isIntegerOnly() {
		return integerOnly;
	}

	public BigDecimal getMin() {
		return min;
	}

	public BigDecimal getMax() {
		return max;
	}

	@Override
	protected BigDecimal parse(String lexicalForm) {
		String form = lexicalForm.trim();
		// For integer-only datatypes BigInteger rejects a fraction, so "1.0" fails for
		// xsd:integer. The range is not checked here; contains checks it.
		return toValue( integerOnly ? new BigDecimal( new BigInteger( form ) ) : new BigDecimal( form ) );
	}

	@Override
	public Literal getLiteral(Object value) {
		BigDecimal decimal = toValue( value );
		// A normalized integer has scale zero or below, such as 1E+2, which toBigInteger prints as
		// 100 rather than in exponent form.
		String lexicalForm = decimal.scale() <= 0 ? decimal.toBigInteger().toString() : decimal.toPlainString();
		return TermFactory.literal( lexicalForm, getName() );
	}

	@Override
	public boolean contains(Object value) {
		if( !(value instanceof BigDecimal) ) {
			return false;
		}
		BigDecimal decimal = (BigDecimal) value;
		// Values must be normalized first: 1.0 stripped to 1 has scale 0 and passes, while an
		// unstripped 1.0 has scale 1 and fails.
		return (!integerOnly || decimal.scale() <= 0)
				&& (min == null || decimal.compareTo( min ) >= 0)
				&& (max == null || decimal.compareTo( max ) <= 0);
	}

	@Override
	public boolean isOrdered() {
		return true;
	}

	@Override
	public int compare(BigDecimal value1, BigDecimal value2) {
		return value1.compareTo( value2 );
	}
}
