package com.clarkparsia.pellet.api.term.axiom;

import com.clarkparsia.pellet.api.term.entity.Individual;
import com.clarkparsia.pellet.api.term.entity.ObjectProperty;

/**
 * <p> Represents negative object property assertion </p>
 * 
 */
public interface NegativeObjectPropertyAssertion extends NegativePropertyAssertion {

	/**
	 * For object properties the object is always an individual.
	 */
	Individual getObject();

	ObjectProperty getProperty();
}
