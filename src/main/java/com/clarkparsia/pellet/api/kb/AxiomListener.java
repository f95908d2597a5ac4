package com.clarkparsia.pellet.api.kb;

import com.clarkparsia.pellet.api.term.axiom.Axiom;

/**
 * A listener for axiom events.
 * <p>
 * For additions, axiomAdded will be called after the axiom has been added
 * and axiomRemoved before it's removed.
 * 
 */
public interface AxiomListener {

    /**
     * Invoked after a new axiom has been added.
     * 
     * @param theAxiom
     *            the axiom that was added
     */
    void axiomAdded(Axiom theAxiom);

    /**
     * Invoked before an axiom is removed.
     * 
     * @param theAxiom
     *            the axiom that was removed
     */
    void axiomRemoved(Axiom theAxiom);
}
