/*
 * Checks TermCollector.collect, which gathers the sub-terms of a term that pass a filter given
 * either as a class or as a predicate. One compound term is queried with several classes. The
 * expected sets show which sub-terms each class reaches. The inverse property counts as an object
 * property but not as a named entity, while the named property inside it is still found.
 */
package com.clarkparsia.pellet.util.terms.test;

import static com.clarkparsia.pellet.api.term.TermFactory.and;
import static com.google.common.base.Predicates.instanceOf;
import static com.google.common.base.Predicates.or;
import static com.google.common.collect.ImmutableSet.of;
import static org.junit.Assert.assertEquals;

import com.clarkparsia.pellet.AbstractTest;
import com.clarkparsia.pellet.api.term.Term;
import com.clarkparsia.pellet.api.term.entity.InverseObjectProperty;
import com.clarkparsia.pellet.api.term.entity.NamedClass;
import com.clarkparsia.pellet.api.term.entity.NamedEntity;
import com.clarkparsia.pellet.api.term.entity.NamedIndividual;
import com.clarkparsia.pellet.api.term.entity.NamedObjectProperty;
import com.clarkparsia.pellet.api.term.entity.NamedProperty;
import com.clarkparsia.pellet.api.term.entity.ObjectProperty;
import com.clarkparsia.pellet.api.term.entity.Restriction;
import com.clarkparsia.pellet.api.term.entity.SomeRestriction;
import com.clarkparsia.pellet.util.terms.TermCollector;
import com.google.common.base.Predicate;

import java.util.Set;

import org.junit.Test;

public class TermCollectorTests extends AbstractTest {

    @Test
    public void testClassType() {
        Term term = and(A, p.some(C), q.inverse().value(a));
        assertCollect(of(A, C), term, NamedClass.class);
        assertCollect(of(p, q), term, NamedObjectProperty.class);
        assertCollect(of(p, q, q.inverse()), term, ObjectProperty.class);
        assertCollect(of(q.inverse()), term, InverseObjectProperty.class);
        assertCollect(of(a), term, NamedIndividual.class);
        assertCollect(of(A, C, p, q, a), term, NamedEntity.class);
        assertCollect(of(p.some(C), q.inverse().value(a)), term, Restriction.class);
        // The value restriction on the inverse is a Restriction but not a SomeRestriction, so only
        // p.some(C) remains.
        assertCollect(of(p.some(C)), term, SomeRestriction.class);
    }

    @Test
    public void testMisc() {
        Term term = A.or(p.only(C)).subClassOf(q.min(2, B));
        // Two instanceOf checks are joined with or. This collects named classes and named
        // properties from both sides of the subclass axiom, including the fillers nested inside
        // the restrictions.
        assertCollect(of(A, B, C, p, q),
                      term,
                      or(instanceOf(NamedClass.class), instanceOf(NamedProperty.class)));
    }

    @Test
    public void testHasKey() {
        // The key class is walked as well as the key properties.
        assertCollect(of(A, C), A.or(C).hasKey(p, dp), NamedClass.class);
    }

    protected void assertCollect(final Set<? extends Term> expected, final Term term, final Predicate<? super Term> predicate) {
        assertEquals(expected, TermCollector.collect(term, predicate));
    }

    /**
     * The Class overload lets tests filter by type without building a predicate.
     */
    protected void assertCollect(final Set<? extends Term> expected, final Term term, final Class<? extends Term> classType) {
        assertEquals(expected, TermCollector.collect(term, classType));
    }
}
