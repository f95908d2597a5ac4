package com.clarkparsia.pellet.api.term.axiom;

import com.clarkparsia.pellet.api.term.entity.ClassExpression;
import com.clarkparsia.pellet.api.term.entity.Property;

/**
 * <p>
 * Property Domain
 * </p>
 *
 *
 */
public interface PropertyDomain extends PropertyAxiom {
	/**
	 * <p>
	 * Returns  the class expression
	 * </p>
	 *
	 * @return the class expression
	 */
	ClassExpression getDomain();

	/**
	 * <p>
	 * Returns the property
	 * </p>
	 *
	 * @return the property
	 */
	Property getProperty();

}
