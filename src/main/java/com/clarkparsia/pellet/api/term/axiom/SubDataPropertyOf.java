package com.clarkparsia.pellet.api.term.axiom;

import com.clarkparsia.pellet.api.term.entity.DataProperty;

/**
 * <p>
 * Sub Data Property Of
 * </p>
 *
 *
 */
public interface SubDataPropertyOf extends SubPropertyOf, PropertyAxiom {
	/** Get the sub data property
	 * @return the sub property
	 */
	DataProperty getSub();

	/** Get the super data property
	 * @return the super property
	 */
	DataProperty getSuper();
}
