/*
 * Models a named individual. Each method hands this object to TermFactory to build a declaration,
 * or a comment, label or general annotation. When given a plain String, the method wraps it with
 * TermFactory.literal first. The name is held by IndividualImpl, visitors dispatch through the two
 * accept overloads, and isAnon marks this individual as named, not anonymous.
 */
package com.clarkparsia.pellet.api.term.impl.entity;

import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.axiom.AnnotationValue;
import com.clarkparsia.pellet.api.term.axiom.Declaration;
import com.clarkparsia.pellet.api.term.axiom.EntityAnnotation;
import com.clarkparsia.pellet.api.term.builtins.AnnotationProperties;
import com.clarkparsia.pellet.api.term.entity.AnnotationProperty;
import com.clarkparsia.pellet.api.term.entity.NamedIndividual;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;

public class NamedIndividualImpl extends IndividualImpl implements NamedIndividual {

	public NamedIndividualImpl(String name) {
		super(name);
	}

	public void accept(TermVisitorVoid visitor) {
		visitor.visit(this);
	}

	public <T> T accept(TermVisitor<T> visitor) {
		return visitor.visit(this);
	}

	/**
	 * Constant false, which tells named individuals apart from anonymous ones sharing the
	 * IndividualImpl base.
	 */
	public boolean isAnon() {
		return false;
	}

	public Declaration declaration() {
		return TermFactory.declaration(this);
	}

	public EntityAnnotation comment(AnnotationValue value) {
		return TermFactory.annotation(this, AnnotationProperties.COMMENT, value);
	}

	/**
	 * The text is converted to a literal annotation value before the comment annotation is built.
	 */
	public EntityAnnotation comment(String value) {
		return TermFactory.annotation(this, AnnotationProperties.COMMENT, TermFactory.literal(value));
	}

	public EntityAnnotation label(String value) {
		return TermFactory.annotation(this, AnnotationProperties.LABEL, TermFactory.literal(value));
	}

	public EntityAnnotation label(AnnotationValue value) {
		return TermFactory.annotation(this, AnnotationProperties.LABEL, value);
	}

	public EntityAnnotation annotation(AnnotationProperty p, AnnotationValue value) {
		return TermFactory.annotation(this, p, value);
	}

	public EntityAnnotation annotation(AnnotationProperty p, String value) {
		return TermFactory.annotation(this, p, TermFactory.literal(value));
	}
}
