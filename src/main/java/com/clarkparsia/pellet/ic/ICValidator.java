package com.clarkparsia.pellet.ic;

import java.util.Iterator;
import java.util.Set;

public interface ICValidator {
    /**
     * Checks if any of the given integrity constraints is violated by the
     * knowledge base.
     * 
     * @param constraints the constraints to check
     * @return true if the knowledge base violates at least one of the constraints, false otherwise
     */
    public boolean isViolated(Set<Constraint> constraints);

    /**
     * Returns the violations of the given integrity constraints. If the knowledge
     * base satisfies all of them then an empty iterator is returned.
     * 
     * @param constraints the constraints to check
     * @return the violations, one per violated constraint
     */
    public Iterator<ConstraintViolation> getViolations(Set<Constraint> constraints);
}
