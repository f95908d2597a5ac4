/*
 * Annotates an axiom with a property and a value, all held, hashed and compared by AnnotationImpl.
 * This class adds visitor dispatch and its own kind.
 */
package com.clarkparsia.pellet.api.term.impl.axiom;

import com.clarkparsia.pellet.api.term.axiom.AnnotationValue;
import com.clarkparsia.pellet.api.term.axiom.Axiom;
import com.clarkparsia.pellet.api.term.axiom.AxiomAnnotation;
import com.clarkparsia.pellet.api.term.entity.AnnotationProperty;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;

/**
 * An annotation of an axiom.
 */
public class AxiomAnnotationImpl extends AnnotationImpl<Axiom> implements AxiomAnnotation {
	public AxiomAnnotationImpl(Axiom subject, AnnotationProperty p, AnnotationValue value) {
		super(subject, p, value);
	}

	@Override
	public void accept(TermVisitorVoid visitor) {
		visitor.visit(this);
	}

	@Override
	public <T> T accept(TermVisitor<T> visitor) {
		return visitor.visit(this);
	}

	/**
	 * Makes equals accept only AxiomAnnotation instances, so an entity annotation with the same
	 * three parts is not equal.
	 */
	@Override
	protected Class<AxiomAnnotation> termClass() {
		return AxiomAnnotation.class;
	}
}
