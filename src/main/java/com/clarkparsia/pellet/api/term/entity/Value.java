package com.clarkparsia.pellet.api.term.entity;

import com.clarkparsia.pellet.api.term.axiom.AnnotationValue;

/**
 * An individual or a literal.
 */
public interface Value extends AnnotationValue {
}
