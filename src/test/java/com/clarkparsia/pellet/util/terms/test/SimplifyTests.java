/*
 * Checks the SIMPLIFY transformation on class expressions. An empty and becomes THING and an empty
 * or becomes NOTHING. Operands are ordered, deduplicated and flattened, and THING and NOTHING are
 * either dropped or take over the whole term. A class next to its own negation collapses the term,
 * and an existential over NOTHING becomes NOTHING.
 */
package com.clarkparsia.pellet.util.terms.test;

import static com.clarkparsia.pellet.api.term.TermFactory.*;
import static com.clarkparsia.pellet.api.term.builtins.Classes.NOTHING;
import static com.clarkparsia.pellet.api.term.builtins.Classes.THING;

import com.clarkparsia.pellet.api.term.entity.ClassExpression;
import com.clarkparsia.pellet.util.terms.Transformations;

import org.junit.Test;

public class SimplifyTests extends AbstractTransformationTests<ClassExpression, ClassExpression> {

    public SimplifyTests() {
        super(Transformations.SIMPLIFY);
    }

    @Test
    public void testAnd() {
        assertTransformation(THING, and());
        // Operands come out in a fixed order, so and(A, C, B) equals and(A, B, C).
        assertTransformation(and(A, B, C), and(A, C, B));
        assertTransformation(and(A, B), and(A, B, THING));
        assertTransformation(NOTHING, and(A, B, NOTHING));
        assertTransformation(and(A, B, C), and(A, and(B, C)));
        assertTransformation(and(A, B, C), and(A, A, and(B, and(B, C))));
        // After flattening, the operands include both C and not(C), so the whole and is NOTHING.
        // The or case in testOr gives THING the same way.
        assertTransformation(NOTHING, and(A, A, and(not(C), B, and(B, C))));
    }

    @Test
    public void testOr() {
        assertTransformation(NOTHING, or());
        assertTransformation(or(A, B, C), or(A, C, B));
        assertTransformation(THING, or(A, B, THING));
        assertTransformation(or(A, B), or(A, B, NOTHING));
        assertTransformation(or(A, B, C), or(A, or(B, C)));
        assertTransformation(or(A, B, C), or(A, A, or(B, or(B, C))));
        assertTransformation(THING, or(A, A, or(not(C), B, or(B, C))));
    }

    @Test
    public void testSome() {
        assertTransformation(some(p, THING), some(p, THING));
        assertTransformation(NOTHING, some(p, NOTHING));
    }

    @Test
    public void testOneOf() {
        assertTransformation(NOTHING, oneOf());
    }
}
