package com.clarkparsia.pellet.api.exceptions;

/**
 * Thrown when a question is asked of an inconsistent knowledge base.
 */
public class InconsistentOntologyException extends PelletException {

	/**
	 * The message is fixed, and no constructor takes a cause.
	 */
	public InconsistentOntologyException() {
		super("The ontology is inconsistent");
	}
}
