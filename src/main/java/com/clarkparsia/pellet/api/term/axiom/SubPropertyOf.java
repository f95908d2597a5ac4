package com.clarkparsia.pellet.api.term.axiom;

import com.clarkparsia.pellet.api.term.Subsumption;
import com.clarkparsia.pellet.api.term.entity.Property;
import com.clarkparsia.pellet.api.term.entity.PropertyExpression;

/**
 * <p>
 * Base interface for RDF Sub Property Of. The concrete interfaces should
 * indicate whether either the sub or super property is a Data, Object,
 * or Annotation Property.
 * </p>
 *
 *
 */
public interface SubPropertyOf extends Subsumption {

	/**
	 * <p>
	 * Get the sub property
	 * </p>
	 * 
	 * @return the sub property
	 */
	PropertyExpression getSub();

	/**
	 * <p>
	 * Get the super property
	 * </p>
	 * 
	 * @return the super property
	 */
	Property getSuper();
}
