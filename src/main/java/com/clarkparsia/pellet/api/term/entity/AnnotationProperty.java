/*
 * Builds the axioms that give an annotation property a domain, a range or a super-property, with
 * this property as the subject of each.
 */
package com.clarkparsia.pellet.api.term.entity;

import com.clarkparsia.pellet.api.term.axiom.AnnotationPropertyDomain;
import com.clarkparsia.pellet.api.term.axiom.AnnotationPropertyRange;
import com.clarkparsia.pellet.api.term.axiom.SubAnnotationPropertyOf;

/**
 * A property of annotations.
 */
public interface AnnotationProperty extends Property {

	AnnotationPropertyDomain domain(ClassExpression domain);

	AnnotationPropertyRange range(Type range);

	SubAnnotationPropertyOf subPropertyOf(AnnotationProperty sup);
}
