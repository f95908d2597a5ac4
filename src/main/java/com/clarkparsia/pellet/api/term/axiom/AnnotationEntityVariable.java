package com.clarkparsia.pellet.api.term.axiom;

import com.clarkparsia.pellet.api.term.entity.Variable;

/**
 * <p> Represents a variable which can be substituted by an individual, class or a property </p>
 * 
 */
public interface AnnotationEntityVariable extends AnnotationEntity, Variable {
}
