package com.clarkparsia.pellet.rdf;

import com.clarkparsia.pellet.api.exceptions.PelletException;

/**
 * <p>
 * Title: RDF Parse Exception
 * </p>
 * <p>
 * Description: Thrown when an error occurs while parsing an RDF document
 * </p>
 */
public class RDFParseException extends PelletException {

	/**
	 * Constructors only pass their arguments to PelletException, so message and cause behave as in
	 * the superclass.
	 */
	public RDFParseException() {
		super();
	}

	public RDFParseException(String msg) {
		super(msg);
	}

	public RDFParseException(String message, Throwable cause) {
		super(message, cause);
	}

	public RDFParseException(Throwable cause) {
		super(cause);
	}
}
