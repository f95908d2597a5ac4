package com.clarkparsia.pellet.api.term.axiom;

import com.clarkparsia.pellet.api.term.entity.DataProperty;
import com.clarkparsia.pellet.api.term.entity.Literal;

/**
 * <p> Represents a positive property assertion for data properties</p>
 * 
 */
public interface DataPropertyAssertion extends PositivePropertyAssertion {

	/**
	 * For data properties the object is always a literal, not an individual.
	 */
	Literal getObject();

	DataProperty getProperty();
}
