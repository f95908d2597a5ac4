/*
 * Fans each axiom add or remove event out to every registered listener, so an owner can hold one
 * listener field and notify all subscribers with one call. Listeners sit in a hash set, so
 * registering the same one twice keeps one copy, and the order of calls is unspecified.
 */
package com.clarkparsia.pellet.api.kb.impl;

import com.clarkparsia.pellet.api.kb.AxiomListener;
import com.clarkparsia.pellet.api.term.axiom.Axiom;
import com.google.common.collect.Sets;

import java.util.Set;

public class AxiomListenerCollection implements AxiomListener {

    private Set<AxiomListener> listeners = Sets.newHashSet();

    public void add(AxiomListener l) {
        listeners.add(l);
    }

    public void remove(AxiomListener l) {
        listeners.remove(l);
    }

    public void axiomAdded(Axiom axiom) {
        if( !listeners.isEmpty() ) {
            for( AxiomListener l : listeners ) {
                l.axiomAdded(axiom);
            }
        }
    }

    public void axiomRemoved(Axiom axiom) {
        if( !listeners.isEmpty() ) {
            for( AxiomListener l : listeners ) {
                l.axiomRemoved(axiom);
            }
        }
    }
}
