/*
 * Annotation value that can itself be annotated. Each method returns an EntityAnnotation for this
 * subject, with a given property, as a label or as a comment, taking the value either as an
 * AnnotationValue or as a String.
 */
package com.clarkparsia.pellet.api.term.axiom;

import com.clarkparsia.pellet.api.term.entity.AnnotationProperty;

public interface AnnotationEntity extends AnnotationValue {

	EntityAnnotation annotation(AnnotationProperty prop, AnnotationValue value);

	EntityAnnotation annotation(AnnotationProperty prop, String value);

	EntityAnnotation label(AnnotationValue value);

	EntityAnnotation label(String value);

	EntityAnnotation comment(String value);

	EntityAnnotation comment(AnnotationValue value);
}
