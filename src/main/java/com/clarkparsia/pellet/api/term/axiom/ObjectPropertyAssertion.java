package com.clarkparsia.pellet.api.term.axiom;

import com.clarkparsia.pellet.api.term.entity.Individual;
import com.clarkparsia.pellet.api.term.entity.ObjectProperty;

/**
 * <p>
 * Object Property Assertion
 * </p>
 *
 *
 */
public interface ObjectPropertyAssertion extends PositivePropertyAssertion {
	/**
	 * <p>
	 * Returns the object property object
	 * </p>
	 *
	 * @return the object property object
	 */
	Individual getObject();

	/**
	 * <p>
	 * Returns the object property
	 * </p>
	 *
	 * @return the object property
	 */
	ObjectProperty getProperty();
}
