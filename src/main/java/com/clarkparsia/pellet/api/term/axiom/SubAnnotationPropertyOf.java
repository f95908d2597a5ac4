package com.clarkparsia.pellet.api.term.axiom;

import com.clarkparsia.pellet.api.term.entity.AnnotationProperty;

/**
 * <p>
 * Sub Annotation Property Of
 * </p>
 *
 *
 */

public interface SubAnnotationPropertyOf extends SubPropertyOf, AnnotationPropertyAxiom
{

	/** Get the sub annotation property
	 * @return the sub property
	 */
	AnnotationProperty getSub();

	/** Get the super annotation property
	 * @return the super property
	 */
	AnnotationProperty getSuper();

}
