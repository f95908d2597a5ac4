/*
 * Annotation whose subject is narrowed from any term to an axiom.
 */
package com.clarkparsia.pellet.api.term.axiom;

public interface AxiomAnnotation extends Annotation {

	Axiom getSubject();
}
