/*
 * Annotation whose subject is narrowed to an annotatable entity.
 */
package com.clarkparsia.pellet.api.term.axiom;

public interface EntityAnnotation extends Annotation {

	AnnotationEntity getSubject();
}
