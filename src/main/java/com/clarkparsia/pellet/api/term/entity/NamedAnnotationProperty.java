package com.clarkparsia.pellet.api.term.entity;

/**
 * A named annotation property.
 */
public interface NamedAnnotationProperty extends AnnotationProperty, NamedProperty {
}
