package com.clarkparsia.pellet.api.term.axiom;

import com.clarkparsia.pellet.api.term.NamedTerm;

/**
 * <p> A named entity that can be used as an annotation subject. </p>
 *
 */
public interface NamedAnnotationEntity extends AnnotationEntity, NamedTerm {
}
