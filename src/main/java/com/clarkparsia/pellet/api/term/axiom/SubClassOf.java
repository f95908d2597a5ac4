package com.clarkparsia.pellet.api.term.axiom;

import com.clarkparsia.pellet.api.term.Subsumption;
import com.clarkparsia.pellet.api.term.entity.ClassExpression;

/**
 * <p>
 * Sub Class Of
 * </p>
 *
 *
 */
public interface SubClassOf extends Subsumption, ClassAxiom  {
	/**
	 * <p>
	 * Returns the sub class expression
	 * </p>
	 *
	 * @return the sub class expression
	 */
	ClassExpression getSub();

	/**
	 * <p>
	 * Returns the super class expression
	 * </p>
	 *
	 * @return the super class expression
	 */
	ClassExpression getSuper();
}
