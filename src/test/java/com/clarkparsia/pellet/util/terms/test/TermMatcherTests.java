/*
 * Checks TermMatcher, which tests whether a term fits a pattern in which class variables such as
 * CLS can take the place of a class expression. Named classes must be equal, and a variable can
 * match a whole sub-expression. The constructor, and versus or, must agree. A variable used twice
 * must stand for the same term in both places.
 */
package com.clarkparsia.pellet.util.terms.test;

import static com.clarkparsia.pellet.util.Vars.CLS;
import static org.junit.Assert.assertEquals;

import com.clarkparsia.pellet.AbstractTest;
import com.clarkparsia.pellet.api.term.Term;
import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.entity.ClassVariable;
import com.clarkparsia.pellet.util.terms.TermMatcher;

import org.junit.Test;

public class TermMatcherTests extends AbstractTest {

    /**
     * A new matcher is built for each pattern and applied once to the given term.
     */
    public static void assertMatches(final boolean expected, final Term pattern, final Term term) {
        assertEquals(expected, new TermMatcher(pattern).apply(term));
    }

    @Test
    public void classes() {
        assertMatches(true, C, C);
        assertMatches(true, CLS, C);
        assertMatches(false, C, D);

        assertMatches(true, C.and(D), C.and(D));
        assertMatches(true, CLS, C.and(D));
        assertMatches(true, CLS.and(D), C.and(D));
        // CLS may take C, but E is not D, so the match fails.
        assertMatches(false, CLS.and(E), C.and(D));
        assertMatches(false, C.or(D), C.and(D));
        // The operators differ, so even a pattern with a variable does not match.
        assertMatches(false, CLS.or(D), C.and(D));
        assertMatches(false, CLS.or(E), C.and(D));
    }

    @Test
    public void subClassOf() {
        assertMatches(true, C.subClassOf(D), C.subClassOf(D));
        assertMatches(true, C.subClassOf(CLS), C.subClassOf(D));
        assertMatches(true, CLS.subClassOf(D), C.subClassOf(D));
        assertMatches(false, C.subClassOf(D), C.subClassOf(E));
        assertMatches(false, C.subClassOf(CLS), E.subClassOf(D));
        assertMatches(false, CLS.subClassOf(D), C.subClassOf(E));
        // The operands of an and are tried in every order against the rest of the pattern.
        ClassVariable other = TermFactory.classVariable("other");
        assertMatches(true, CLS.and(other).subClassOf(CLS), C.and(D).subClassOf(C));
        // Matching D needs the and operands in swapped order, with CLS taking D and other taking
        // C.
        assertMatches(true, CLS.and(other).subClassOf(CLS), C.and(D).subClassOf(D));
    }

    @Test
    public void cardinality() {
        // The number of a cardinality restriction is no sub-term, and must still be equal.
        assertMatches(true, p.min(2, CLS), p.min(2, C));
        assertMatches(false, p.min(2, CLS), p.min(3, C));
    }
}
