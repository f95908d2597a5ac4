/*
 * Entity that can serve as the value of an annotation and adds no members.
 */
package com.clarkparsia.pellet.api.term.axiom;

import com.clarkparsia.pellet.api.term.entity.Entity;

public interface AnnotationValue extends Entity {
}
