/*
 * Holds a subject, an annotation property and a value as one annotation term, and leaves the
 * subject's type to subclasses. Equality and hashing cover all three parts. Equals accepts only
 * instances of the kind that each subclass names through termClass.
 */
package com.clarkparsia.pellet.api.term.impl.axiom;

import com.clarkparsia.pellet.api.term.Term;
import com.clarkparsia.pellet.api.term.axiom.Annotation;
import com.clarkparsia.pellet.api.term.axiom.AnnotationValue;
import com.clarkparsia.pellet.api.term.entity.AnnotationProperty;
import com.clarkparsia.pellet.api.term.impl.TermImpl;
import com.google.common.base.Objects;

/**
 * An annotation of a subject with a value for an annotation property.
 */
public abstract class AnnotationImpl<S extends Term> extends TermImpl implements Annotation {
	private final S subject;

	private final AnnotationProperty property;

	private final AnnotationValue value;

	public AnnotationImpl(S subject, AnnotationProperty property, AnnotationValue value) {
		this.subject = subject;
		this.property = property;
		this.value = value;
	}

	@Override
	public S getSubject() {
		return subject;
	}

	@Override
	public AnnotationProperty getProperty() {
		return property;
	}

	@Override
	public AnnotationValue getObject() {
		return value;
	}

	/**
	 * The kind that equals checks. Each concrete subclass returns its own interface, so an axiom
	 * annotation never equals an entity annotation with the same parts.
	 */
	protected abstract Class<? extends Annotation> termClass();

	@Override
	protected void computeHashCode() {
		hashCode = Objects.hashCode(subject, property, value);
	}

	@Override
	public boolean equals(Object other) {
		// isInstance is false for null, so a null argument returns false here.
		if (!termClass().isInstance(other)) {
			return false;
		}
		Annotation that = (Annotation) other;
		return subject.equals(that.getSubject()) && property.equals(that.getProperty()) && value.equals(that.getObject());
	}

	@Override
	public String toString() {
		// Every subclass prints with the same Annotation(...) label, whatever its subject kind.
		return "Annotation(" + subject + ", " + property + ", " + value + ")";
	}
}
