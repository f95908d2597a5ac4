package com.clarkparsia.pellet.api.term.entity;

import com.clarkparsia.pellet.api.term.NamedTerm;
import com.clarkparsia.pellet.api.term.axiom.AnnotationValue;
import com.clarkparsia.pellet.api.term.axiom.Declaration;
import com.clarkparsia.pellet.api.term.axiom.EntityAnnotation;

/**
 * An entity with a name.
 */
public interface NamedEntity extends Entity, NamedTerm {

	/**
	 * The entity of the given kind with the same name (punning); this entity itself if it is of
	 * that kind.
	 */
	<T extends NamedEntity> T as(Class<T> entityType);

	/**
	 * Declares that the name exists as this kind of entity.
	 */
	Declaration declaration();

	EntityAnnotation comment(AnnotationValue value);

	/**
	 * The String forms take plain text in place of an AnnotationValue.
	 */
	EntityAnnotation comment(String value);

	EntityAnnotation label(String value);

	EntityAnnotation label(AnnotationValue value);

	EntityAnnotation annotation(AnnotationProperty p, AnnotationValue value);

	EntityAnnotation annotation(AnnotationProperty p, String value);
}
