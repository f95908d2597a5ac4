package com.clarkparsia.pellet.api.term.axiom;

import com.clarkparsia.pellet.api.term.entity.Individual;
import com.clarkparsia.pellet.api.term.entity.Property;
import com.clarkparsia.pellet.api.term.entity.Value;

/**
 * <p>
 * Property Assertion
 * </p>
 *
 *
 */
public interface PropertyAssertion extends Assertion {
	/**
	 * <p>
	 * Returns the object
	 * </p>
	 *
	 * @return the object
	 */
	Value getObject();

	/**
	 * <p>
	 * Returns the property
	 * </p>
	 *
	 * @return the property
	 */
	Property getProperty();

	/**
	 * <p>
	 * Returns the subject
	 * </p>
	 *
	 * @return the subject
	 */
	Individual getSubject();


}
