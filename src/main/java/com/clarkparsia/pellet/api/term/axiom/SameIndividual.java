package com.clarkparsia.pellet.api.term.axiom;

import com.clarkparsia.pellet.api.term.TermSet;
import com.clarkparsia.pellet.api.term.entity.Individual;

/**
 * <p>
 * Same Individual
 * </p>
 *
 *
 */
public interface SameIndividual extends TermSet<Individual>, Assertion {
}
