package com.clarkparsia.pellet.api.term.axiom;

import com.clarkparsia.pellet.api.term.entity.DataProperty;

/**
 * <p>
 * Data property axiom with a single property.
 * </p>
 *
 *
 */
public interface UnaryDataPropertyAxiom extends UnaryPropertyAxiom {
	/**
	 * <p>
	 * Returns the data property
	 * </p>
	 *
	 * @return the data property
	 */
	DataProperty getProperty();
}
