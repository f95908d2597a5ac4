package com.clarkparsia.pellet.api.term.axiom;

import com.clarkparsia.pellet.api.term.entity.ObjectProperty;

/**
 * <p>
 * Object property axiom with a single property.
 * This encompasses functional, inverse functional, reflexive, etc.
 * </p>
 *
 *
 */
public interface UnaryObjectPropertyAxiom extends UnaryPropertyAxiom {
	/**
	 * <p>
	 * Returns the object property of the axiom
	 * </p>
	 *
	 * @return the object property
	 */
	ObjectProperty getProperty();
}
