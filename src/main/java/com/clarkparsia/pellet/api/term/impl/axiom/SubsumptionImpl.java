/*
 * Stores a sub term and a super term as the two arguments of a binary term. Subsumptions are
 * compared by both sides, and each subclass chooses through termClass which interface an equal
 * object must implement.
 */
package com.clarkparsia.pellet.api.term.impl.axiom;

import com.clarkparsia.pellet.api.term.Subsumption;
import com.clarkparsia.pellet.api.term.Term;
import com.clarkparsia.pellet.api.term.impl.BinaryTermImpl;

public abstract class SubsumptionImpl<Sub extends Term, Super extends Term> extends BinaryTermImpl<Sub,Super> implements Subsumption {
    public SubsumptionImpl(Sub sub, Super sup) {
        super(sub, sup);
    }

    public Sub getSub() {
        return (Sub) arg1;
    }

    public Super getSuper() {
        return (Super) arg2;
    }

    /**
     * Subclasses return their own axiom interface here, so two different subsumption kinds that
     * share the same sides still compare unequal.
     */
    protected abstract Class<? extends Subsumption> termClass();

    public boolean equals(Object other) {
        if( !termClass().isInstance( other ) )
            return false;

        Subsumption that = (Subsumption) other;

        // Side order matters: an axiom with sub and super swapped is not equal to this one.
        return getSub().equals( that.getSub() ) && getSuper().equals( that.getSuper() );
    }
}
