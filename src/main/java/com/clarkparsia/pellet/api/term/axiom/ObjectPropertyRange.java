/*
 * Narrows a property range axiom to an object property whose range is a class expression, via
 * covariant getter overrides.
 */
package com.clarkparsia.pellet.api.term.axiom;

import com.clarkparsia.pellet.api.term.entity.ClassExpression;
import com.clarkparsia.pellet.api.term.entity.ObjectProperty;

/**
 * <p>
 * Object Property Range
 * </p>
 *
 *
 */
public interface ObjectPropertyRange extends PropertyRange, PropertyAxiom {
	ObjectProperty getProperty();

	ClassExpression getRange();
}
