/*
 * Annotates an entity with a property and a value, all held, hashed and compared by
 * AnnotationImpl. This class adds visitor dispatch and its own kind.
 */
package com.clarkparsia.pellet.api.term.impl.axiom;

import com.clarkparsia.pellet.api.term.axiom.AnnotationEntity;
import com.clarkparsia.pellet.api.term.axiom.AnnotationValue;
import com.clarkparsia.pellet.api.term.axiom.EntityAnnotation;
import com.clarkparsia.pellet.api.term.entity.AnnotationProperty;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;

/**
 * An annotation of an entity.
 */
public class EntityAnnotationImpl extends AnnotationImpl<AnnotationEntity> implements EntityAnnotation {
	public EntityAnnotationImpl(AnnotationEntity subject, AnnotationProperty p, AnnotationValue value) {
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
	 * Makes equals accept only EntityAnnotation instances, so an axiom annotation with the same
	 * three parts is not equal.
	 */
	@Override
	protected Class<EntityAnnotation> termClass() {
		return EntityAnnotation.class;
	}
}
