package com.clarkparsia.pellet.api.term.axiom;

import com.clarkparsia.pellet.api.term.entity.ObjectProperty;

/**
 * <p>
 * Object Proeprty Domain
 * </p>
 *
 *
 */
public interface ObjectPropertyDomain extends PropertyDomain, PropertyAxiom {
	/**
	 * <p>
	 * Returns the object property
	 * </p>
	 *
	 * @return the object property
	 */
	ObjectProperty getProperty();
}
