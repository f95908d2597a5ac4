package com.clarkparsia.pellet.api.query;

import com.clarkparsia.pellet.api.query.impl.ConstructQueryImpl;
import com.clarkparsia.pellet.api.term.axiom.Axiom;
import com.google.common.collect.ImmutableSet;

import java.util.Set;

/**
 * <p>A builder which creates {@link ConstructQuery}s</p>
 *
 */
class ConstructQueryBuilder extends QueryBuilder<ConstructQuery> {

    /**
     * Private, so instances come only from the static createConstruct methods. Each one starts
     * from a new ConstructQueryImpl.
     */
    private ConstructQueryBuilder() {
        super(new ConstructQueryImpl());
    }

    /**
     * Create a Construct builder with the given axioms set as the construct template
     *
     *
     * @param theAxioms the axioms to add to the construct template
     * @return the initial builder
     */
    static ConstructQueryBuilder createConstruct(final Set<Axiom> theAxioms) {
        ConstructQueryBuilder aBuilder = new ConstructQueryBuilder();
        // The template is set only here. The builder offers no method to change it afterwards.
        aBuilder.query.setConstructTemplate(theAxioms);
        return aBuilder;
    }

    /**
     * Create a Construct builder with the given axioms set as the construct template
     *
     *
     * @param theAxiom the axiom to add to the construct template
     * @return the initial builder
     */
    static ConstructQueryBuilder createConstruct(final Axiom theAxiom) {
        // ImmutableSet.of throws NullPointerException for a null axiom.
        return createConstruct(ImmutableSet.of(theAxiom));
    }

    /**
     * Create a Construct builder with the given axioms set as the construct template
     *
     *
     * @param theAxioms the axiom to add to the construct template
     * @return the initial builder
     */
    static ConstructQueryBuilder createConstruct(final Axiom... theAxioms) {
        // copyOf drops duplicate axioms and rejects null elements. An empty array gives an empty
        // template.
        return createConstruct(ImmutableSet.copyOf(theAxioms));
    }
}
