package com.clarkparsia.pellet.api.term;

import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;

/**
 * <p> Base interface for representing individuals, properties and datatypes </p>
 * 
 */
public interface Term {

	/**
	 * Accept a term visitor.
	 * 
	 * @param <T> the visitor return type
	 * @param visitor the visitor to use
	 * @return the result of visiting this term
	 */
	<T> T accept(TermVisitor<T> visitor);

	/**
	 * Accept a term visitor.
	 * 
	 * @param visitor the visitor to use
	 */
	void accept(TermVisitorVoid visitor);

	/**
	 * Whether this term is named. NamedTerm exposes the name itself.
	 */
	boolean isNamed();
}
