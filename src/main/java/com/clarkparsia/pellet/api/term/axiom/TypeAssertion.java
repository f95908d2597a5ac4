package com.clarkparsia.pellet.api.term.axiom;

import com.clarkparsia.pellet.api.term.entity.ClassExpression;
import com.clarkparsia.pellet.api.term.entity.Individual;

/**
 * <p>
 * Type Assertion
 * </p>
 *
 *
 */
public interface TypeAssertion extends Assertion {
	/**
	 * <p>
	 * Returns the class expression type
	 * </p>
	 *
	 * @return the class expression type
	 */
	ClassExpression getType();

	/**
	 * <p>
	 * Returns the individual
	 * </p>
	 *
	 * @return the individual
	 */
	Individual getIndividual();
}
