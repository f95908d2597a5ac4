/*
 * Property axiom that relates two object properties, a property and its inverse.
 */
package com.clarkparsia.pellet.api.term.axiom;

import com.clarkparsia.pellet.api.term.entity.ObjectProperty;

public interface InverseProperties extends PropertyAxiom {

	ObjectProperty getProperty();

	ObjectProperty getInverseProperty();
}
