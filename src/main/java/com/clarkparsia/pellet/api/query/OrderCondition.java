package com.clarkparsia.pellet.api.query;

import com.clarkparsia.pellet.api.term.entity.Variable;

/**
 * <p>An ordering condition within the {@code ORDER BY} clause of a SPARQL query</p>
 *
 */
public interface OrderCondition {

    /**
     * Get the Variable which is being ordered
     *
     *
     * @return the variable ordered by this condition
     */
    Variable getVariable();

    /**
     * If the variable should be in ascending order
     *
     *
     * @return if the ordering is for ascending order
     */
    boolean isAscending();
}
