package com.clarkparsia.pellet.api.term.axiom;

import com.clarkparsia.pellet.api.term.entity.ObjectProperty;

/**
 * <p>
 * Sub Object Property Of
 * </p>
 *
 *
 */
public interface SubObjectPropertyOf  extends SubPropertyOf, PropertyAxiom
{
	/** Get the sub property
	 * @return the sub property
	 */
	ObjectProperty getSub();

	/** Get the super property
	 * @return the super property
	 */
	ObjectProperty getSuper();
}
