package com.clarkparsia.pellet.api.term.axiom;

import com.clarkparsia.pellet.api.term.entity.DataProperty;
import com.clarkparsia.pellet.api.term.entity.Literal;

/**
 * <p> Represents negative data property assertions </p>
 * 
 */
public interface NegativeDataPropertyAssertion extends NegativePropertyAssertion {

	/**
	 * For data properties the object is always a literal.
	 */
	Literal getObject();

	DataProperty getProperty();
}
