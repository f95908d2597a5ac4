/*
 * Records a violated constraint and the individuals found breaking it.
 */
package com.clarkparsia.pellet.ic;

import com.clarkparsia.pellet.api.term.entity.Individual;
import com.google.common.collect.Sets;

import java.util.Collections;
import java.util.Set;

/**
 * A constraint violation
 *
 */
public class ConstraintViolation {
	
	private Constraint constraint;
	
	private Set<Individual> individuals;

	/**
	 * Starts with an empty mutable set so individuals can be added later with addIndividual.
	 */
	public ConstraintViolation(Constraint constraint) {
	    this(constraint, Sets.<Individual>newHashSet());
	}

	public ConstraintViolation(Constraint constraint, Set<Individual> individuals) {
	    this.constraint = constraint;
	    // The given set is kept, not copied, so addIndividual changes it and callers see it only
	    // through the read-only view from getIndividuals.
	    this.individuals = individuals;
	}

	public void addIndividual(Individual individual) {
		individuals.add(individual);
	}

	public Constraint getConstraint() {
		return constraint;
	}
	
	public Set<Individual> getIndividuals() {
		return Collections.unmodifiableSet(individuals);
	}

}
