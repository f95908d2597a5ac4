package com.clarkparsia.pellet.datatypes;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;

import com.clarkparsia.pellet.api.term.entity.Literal;
import com.clarkparsia.pellet.api.term.entity.NamedDatatype;
import com.clarkparsia.pellet.datatypes.exceptions.InvalidLiteralException;

/**
 * The values of a named datatype: reads them from literals, writes them as literals, and tells
 * which values belong to it. Datatypes whose values can be the same, such as xsd:integer and
 * xsd:byte, use the same Java class for them, so equal values are equal objects.
 */
public abstract class Datatype<T> {
	public static final DatatypeFactory FACTORY;

	static {
		try {
			FACTORY = DatatypeFactory.newInstance();
		}
		catch( DatatypeConfigurationException e ) {
			// Without a DatatypeFactory the class cannot work, so loading fails rather than
			// leaving FACTORY null.
			throw new ExceptionInInitializerError( e );
		}
	}

	private final NamedDatatype name;

	private final Class<T> valueClass;

	protected Datatype(NamedDatatype name, Class<T> valueClass) {
		this.name = name;
		this.valueClass = valueClass;
	}

	public NamedDatatype getName() {
		return name;
	}

	/**
	 * The class of this datatype's values; datatypes whose values share a class share a value
	 * space.
	 */
	public Class<T> getValueClass() {
		return valueClass;
	}

	/**
	 * The value of a literal of this datatype.
	 * 
	 * @throws InvalidLiteralException if the lexical form is not one of this datatype's
	 */
	public T getValue(Literal literal) {
		T value;
		try {
			// parse signals a bad lexical form by IllegalArgumentException, which is rewrapped
			// here. A parsed value outside this datatype's range is rejected next.
			value = parse( literal.getLexicalValue() );
		}
		catch( IllegalArgumentException e ) {
			throw new InvalidLiteralException( "Invalid literal for " + name + ": " + literal, e );
		}
		if( !contains( value ) ) {
			throw new InvalidLiteralException( "Value out of the range of " + name + ": " + literal );
		}
		return value;
	}

	/**
	 * The value of a lexical form, throwing IllegalArgumentException for a form that is not one of
	 * this datatype's.
	 */
	protected abstract T parse(String lexicalForm);

	/**
	 * The literal of this datatype for the value.
	 */
	public abstract Literal getLiteral(Object value);

	/**
	 * Whether the value is one of this datatype's.
	 */
	public boolean contains(Object value) {
		// By default, any value of the value class belongs. A datatype with a narrower range than
		// its class must override this.
		return valueClass.isInstance( value );
	}

	/**
	 * Whether values of this datatype can be compared, so that range facets apply to them.
	 */
	public boolean isOrdered() {
		// A datatype that returns true here must also override compare.
		return false;
	}

	/**
	 * Compares two values of this datatype's value space.
	 */
	public int compare(T value1, T value2) {
		throw new UnsupportedOperationException( "The values of " + name + " are not ordered" );
	}

	@Override
	public String toString() {
		return name.toString();
	}
}
