/*
 * Property domain axiom whose property is narrowed to a data property.
 */
package com.clarkparsia.pellet.api.term.axiom;

import com.clarkparsia.pellet.api.term.entity.DataProperty;

public interface DataPropertyDomain extends PropertyDomain, PropertyAxiom {

	DataProperty getProperty();
}
