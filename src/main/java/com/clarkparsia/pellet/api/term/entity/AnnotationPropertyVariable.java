package com.clarkparsia.pellet.api.term.entity;

/**
 * A variable standing for an annotation property.
 */
public interface AnnotationPropertyVariable extends AnnotationProperty, Variable {
}
