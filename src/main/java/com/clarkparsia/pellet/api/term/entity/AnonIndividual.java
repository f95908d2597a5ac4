package com.clarkparsia.pellet.api.term.entity;

import com.clarkparsia.pellet.api.term.axiom.AnnotationEntity;

/**
 * An anonymous individual.
 */
public interface AnonIndividual extends Individual, AnnotationEntity {
}
