package com.clarkparsia.pellet.api.term.axiom;

import com.clarkparsia.pellet.api.term.entity.Property;

/**
 * <p>
 * Property axiom with a single property.
 * </p>
 * 
 */
public interface UnaryPropertyAxiom extends PropertyAxiom {
	/**
	 * <p>
	 * Returns the property
	 * </p>
	 *
	 * @return the property
	 */
	Property getProperty();
}
