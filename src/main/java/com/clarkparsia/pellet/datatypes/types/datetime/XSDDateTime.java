package com.clarkparsia.pellet.datatypes.types.datetime;

import javax.xml.datatype.DatatypeConstants;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.namespace.QName;

import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.builtins.Datatypes;
import com.clarkparsia.pellet.api.term.entity.Literal;
import com.clarkparsia.pellet.api.term.entity.NamedDatatype;
import com.clarkparsia.pellet.datatypes.Datatype;

/**
 * xsd:dateTime, xsd:dateTimeStamp (a dateTime with a time zone), xsd:date and xsd:time. Values of
 * different kinds are never equal; two values with and without a time zone may not be ordered.
 */
public class XSDDateTime extends Datatype<XMLGregorianCalendar> {
	private final QName kind;

	private final boolean timezoneRequired;

	public XSDDateTime(NamedDatatype name, QName kind) {
		super( name, XMLGregorianCalendar.class );
		this.kind = kind;
		// Only xsd:dateTimeStamp requires a time zone; the other kinds take values with or without
		// one.
		this.timezoneRequired = name.equals( Datatypes.DATE_TIME_STAMP );
	}

	@Override
	protected XMLGregorianCalendar parse(String lexicalForm) {
		XMLGregorianCalendar value = FACTORY.newXMLGregorianCalendar( lexicalForm.trim() );
		// The factory accepts every calendar form, so a date given as xsd:dateTime is rejected
		// here by its kind.
		if( !value.getXMLSchemaType().equals( kind ) ) {
			throw new IllegalArgumentException( lexicalForm );
		}
		return value;
	}

	@Override
	public Literal getLiteral(Object value) {
		return TermFactory.literal( ((XMLGregorianCalendar) value).toXMLFormat(), getName() );
	}

	@Override
	public boolean contains(Object value) {
		// A value of another kind, or a stamp without a time zone, is not in this datatype.
		return value instanceof XMLGregorianCalendar && ((XMLGregorianCalendar) value).getXMLSchemaType().equals( kind )
				&& (!timezoneRequired || ((XMLGregorianCalendar) value).getTimezone() != DatatypeConstants.FIELD_UNDEFINED);
	}

	@Override
	public boolean isOrdered() {
		return true;
	}

	/**
	 * Values that cannot be ordered, with and without a time zone, compare as greater.
	 */
	@Override
	public int compare(XMLGregorianCalendar value1, XMLGregorianCalendar value2) {
		int result = value1.compare( value2 );
		// An INDETERMINATE result becomes 1 in both argument orders, so compare(a, b) and
		// compare(b, a) can both be 1.
		return result == DatatypeConstants.INDETERMINATE ? 1 : result;
	}
}
