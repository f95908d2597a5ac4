package com.clarkparsia.pellet.api.term.axiom;

import com.clarkparsia.pellet.api.term.TermSet;
import com.clarkparsia.pellet.api.term.entity.Individual;

/**
 * <p> Represents different individuals </p>
 * 
 */
public interface DifferentIndividuals extends TermSet<Individual>, Assertion {
}
