package com.clarkparsia.pellet.api.term.query;

import com.clarkparsia.pellet.api.term.entity.Individual;

/**
 * An atom over one individual plus two variables. The variables are given as plain name strings,
 * not as variable terms.
 */
public interface DescribeIndividual extends AtomicQueryAtom {

    /**
     * Get the ?propVar.
     * @return ?propVar
     */
    public String getPropertyVar();

    /**
     * Get the ?valVar.
     * @return ?valVar
     */
    public String getValueVar();

    /**
     * Get the individual to describe.
     * @return the individual
     */
    public Individual getIndividual();

}
