/*
 * Visitor that gathers accepted axioms into an insertion-ordered set, keeping only rules and
 * logging a warning for every other term; subclasses accept more kinds by overriding visit methods
 * and adding to the same protected set.
 */
package com.clarkparsia.blackout;

import com.clarkparsia.pellet.api.term.axiom.Axiom;
import com.clarkparsia.pellet.api.term.rule.Rule;
import com.clarkparsia.pellet.api.term.visitor.BaseTermVisitorVoid;
import com.google.common.collect.Sets;

import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProfileFilter extends BaseTermVisitorVoid {

    /**
     * Profile axioms to return.
     */
    protected Set<Axiom> mProfileAxioms = Sets.newLinkedHashSet();

    protected static final Logger LOGGER = LoggerFactory.getLogger(ProfileFilter.class);

    @Override
    public void defaultVisit(com.clarkparsia.pellet.api.term.Term theTerm) {
        LOGGER.warn("Unsupported axiom: {} ", theTerm.toString());
    }

    @Override
    public void visit(Rule axiom) {
        mProfileAxioms.add(axiom);
    }

    /**
     * Return the profile axioms.
     */
    public Set<Axiom> getResult() {
        // Returns the live set, so later visits still change what a caller holds.
        return mProfileAxioms;
    }
}
