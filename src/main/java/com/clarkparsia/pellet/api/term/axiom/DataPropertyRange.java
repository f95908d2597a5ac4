/*
 * Property range axiom for a data property, with its range given as a Datatype.
 */
package com.clarkparsia.pellet.api.term.axiom;

import com.clarkparsia.pellet.api.term.entity.DataProperty;
import com.clarkparsia.pellet.api.term.entity.Datatype;

public interface DataPropertyRange extends PropertyRange, PropertyAxiom {

	DataProperty getProperty();

	Datatype getRange();
}
