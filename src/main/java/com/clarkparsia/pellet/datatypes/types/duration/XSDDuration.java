/*
 * Parses xsd:duration lexical forms into javax.xml.datatype Duration values and orders them. The
 * constructor is private, so the one shared instance from getInstance is the only one. compare
 * goes through Duration.compare and maps indeterminate results to 1.
 */
package com.clarkparsia.pellet.datatypes.types.duration;

import javax.xml.datatype.DatatypeConstants;
import javax.xml.datatype.Duration;

import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.builtins.Datatypes;
import com.clarkparsia.pellet.api.term.entity.Literal;
import com.clarkparsia.pellet.datatypes.Datatype;

/**
 * xsd:duration. Durations that cannot be ordered, such as one month and 30 days, compare as
 * greater.
 */
public class XSDDuration extends Datatype<Duration> {
	private static final XSDDuration INSTANCE = new XSDDuration();

	private XSDDuration() {
		super( Datatypes.DURATION, Duration.class );
	}

	public static XSDDuration getInstance() {
		return INSTANCE;
	}

	@Override
	protected Duration parse(String lexicalForm) {
		return FACTORY.newDuration( lexicalForm.trim() );
	}

	@Override
	public Literal getLiteral(Object value) {
		return TermFactory.literal( value.toString(), getName() );
	}

	@Override
	public boolean isOrdered() {
		return true;
	}

	@Override
	public int compare(Duration value1, Duration value2) {
		int result = value1.compare( value2 );
		// P1M against P30D is indeterminate, so compare gives 1 in both orders; callers cannot
		// rely on compare(a, b) being -compare(b, a).
		return result == DatatypeConstants.INDETERMINATE ? 1 : result;
	}
}
