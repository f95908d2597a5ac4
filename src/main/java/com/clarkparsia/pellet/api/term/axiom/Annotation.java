/*
 * Axiom that attaches an annotation value to a subject term through an annotation property. It is
 * also an atomic query atom.
 */
package com.clarkparsia.pellet.api.term.axiom;

import com.clarkparsia.pellet.api.term.Term;
import com.clarkparsia.pellet.api.term.entity.AnnotationProperty;
import com.clarkparsia.pellet.api.term.query.AtomicQueryAtom;

public interface Annotation extends Axiom, AtomicQueryAtom {

	Term getSubject();

	AnnotationProperty getProperty();

	AnnotationValue getObject();
}
