/*
 * Property domain axiom whose property is narrowed to an annotation property.
 */
package com.clarkparsia.pellet.api.term.axiom;

import com.clarkparsia.pellet.api.term.entity.AnnotationProperty;

public interface AnnotationPropertyDomain extends PropertyDomain, AnnotationPropertyAxiom {

	AnnotationProperty getProperty();
}
