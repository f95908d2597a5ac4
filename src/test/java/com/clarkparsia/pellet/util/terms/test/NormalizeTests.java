/*
 * Checks the NORMALIZE transformation on class expressions. In the expected terms, some is written
 * as the negation of all over the negated filler, and max n as the negation of min n+1, with
 * double negations removed. all, min and enumerations are kept. The second test compares two
 * normalized inputs, so it fixes only that they agree, not the exact output.
 */
package com.clarkparsia.pellet.util.terms.test;

import static com.clarkparsia.pellet.api.term.TermFactory.*;
import static com.clarkparsia.pellet.api.term.builtins.Classes.NOTHING;
import static com.clarkparsia.pellet.api.term.builtins.Classes.THING;

import com.clarkparsia.pellet.api.term.entity.ClassExpression;
import com.clarkparsia.pellet.util.terms.Transformations;

import org.junit.Test;

public class NormalizeTests extends AbstractTransformationTests<ClassExpression, ClassExpression> {

    public NormalizeTests() {
        super(Transformations.NORMALIZE);
    }

    @Test
    public void assertTransformation() {
        assertTransformation(not(all(p, C)), some(p, not(C)));
        assertTransformation(all(p, not(C)), all(p, not(C)));
        assertTransformation(all(p, not(all(q, not(C)))), all(p, some(q, C)));
        assertTransformation(min(p, 1, C), min(p, 1, not(not(C))));
        assertTransformation(min(p, 1, not(all(p, not(C)))), min(p, 1, some(p, C)));
        // A min 0 restriction always holds, so it becomes THING; min 1 over NOTHING can never
        // hold, so it becomes NOTHING.
        assertTransformation(THING, min(p, 0, C));
        assertTransformation(NOTHING, min(p, 1, NOTHING));
        assertTransformation(not(min(p, 1, C)), max(p, 0, C));
        assertTransformation(not(min(p, 2, C)), max(p, 1, C));
        // max(p, 1, X) becomes not(min(p, 2, X)). The filler not(some(p, not(not(C)))) loses its
        // double negation and turns into all(p, not(C)).
        assertTransformation(not(min(p, 2, all(p, not(C)))), max(p, 1, not(some(p, not(not(C))))));
        assertTransformation(THING, max(p, 1, NOTHING));
        assertTransformation(oneOf(a), oneOf(a));
        assertTransformation(not(oneOf(a)), not(oneOf(a)));
        assertTransformation(not(all(p, oneOf(a))), some(p, not(oneOf(a))));
        assertTransformation(not(all(dp, DT)), some(dp, dataNot(DT)));
        assertTransformation(all(dp, dataNot(DT)), all(dp, dataNot(DT)));
        assertTransformation(all(p, not(all(dq, dataNot(DT)))), all(p, some(dq, DT)));
    }

    @Test
    public void testDoubleNormalize() {
        // Operand order, repeated operands and nesting must not change the normalized result.
        assertTransformationBoth(and(A, B, C, D), and(D, C, A, B));
        assertTransformationBoth(and(A, B, C, D), and(D, C, A, B, B, D, A, C));
        assertTransformationBoth(and(A, and(B, C)), and(A, B, C));

        assertTransformationBoth(or(A, B, C, D), or(D, C, A, B));
        assertTransformationBoth(or(A, B, C, D), or(D, C, A, B, B, D, A, C));
        assertTransformationBoth(or(A, or(B, C)), or(A, B, C));

        assertTransformationBoth(not(and(not(oneOf(a)), not(oneOf(b)), not(oneOf(c)))), oneOf(a, b, c));
        assertTransformationBoth(and(not(oneOf(a)), not(oneOf(b)), not(oneOf(c))), not(oneOf(a, b, c)));
    }
}
