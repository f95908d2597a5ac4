package com.clarkparsia.pellet.rdf;

/**
 * A parse error raised when a required subject–predicate pair has no triple.
 */
public class MissingTripleException extends RDFParseException {

	/**
	 * <p>
	 * Constructor for MissingTripleException.
	 * </p>
	 * 
	 * @param theSubject
	 *            a {@link java.lang.String} object.
	 * @param thePredicate
	 *            a {@link java.lang.String} object.
	 */
	public MissingTripleException(final String theSubject, final String thePredicate) {
		// Arguments are labels, not nodes; note that the predicate is named first in the message.
		super("Expected to find " + thePredicate + " for subject " + theSubject);
	}
}
