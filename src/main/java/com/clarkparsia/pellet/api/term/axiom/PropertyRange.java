package com.clarkparsia.pellet.api.term.axiom;

import com.clarkparsia.pellet.api.term.entity.Property;
import com.clarkparsia.pellet.api.term.entity.Type;

/**
 * <p>
 * Property Range
 * </p>
 *
 *
 */

public interface PropertyRange extends PropertyAxiom
{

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
	 * Returns the range
	 * </p>
	 *
	 * @return the range
	 */
	Type getRange();
}
