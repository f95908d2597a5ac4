package com.clarkparsia.pellet.api.term.axiom;

import com.clarkparsia.pellet.api.term.entity.ObjectProperty;
import com.clarkparsia.pellet.api.term.entity.ObjectPropertyList;

/**
 * <p>
 * Sub Object Property Chain
 * </p>
 *
 *
 */
public interface SubObjectPropertyChain extends SubPropertyOf, PropertyAxiom {
	/** Get the sub property
	 * @return the sub property
	 */
	ObjectPropertyList getSub();

	/** Get the super property
	 * @return the super property
	 */
	ObjectProperty getSuper();
}
