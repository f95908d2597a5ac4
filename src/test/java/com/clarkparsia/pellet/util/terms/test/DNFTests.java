/*
 * Checks the DNF transformation by pairing each input type with its expected result. Terms already
 * in form stay unchanged, and nested or and nested and are flattened into one n-ary term. An and
 * over ors is distributed into an or of ands, and an enumeration of several members is split into
 * an or of one-member enumerations, for classes and data ranges alike.
 */
package com.clarkparsia.pellet.util.terms.test;

import static com.clarkparsia.pellet.api.term.TermFactory.*;

import com.clarkparsia.pellet.api.term.entity.Type;
import com.clarkparsia.pellet.util.terms.Transformations;

import org.junit.Test;

public class DNFTests extends AbstractTransformationTests<Type, Type> {

    public DNFTests() {
        super(Transformations.DNF);
    }

    @Test
    public void testNoop() {
        assertTransformation(A, A);
        assertTransformation(or(A, B), or(A, B));
        assertTransformation(or(A, B, C), or(A, B, C));
        assertTransformation(dataOr(DT1, DT2, DT3), dataOr(DT1, DT2, DT3));
        assertTransformation(and(A, B), and(A, B));
        assertTransformation(and(A, B, C), and(A, B, C));
        assertTransformation(dataAnd(DT1, DT2, DT3), dataAnd(DT1, DT2, DT3));
        assertTransformation(some(p, A), some(p, A));
    }

    @Test
    public void testFlatten() {
        assertTransformation(or(A, B, C), or(or(A, B), C));
        assertTransformation(or(A, B, and(C, D)), or(or(A, B), and(C, D)));
        assertTransformation(and(A, B, C), and(A, and(B, C)));
    }

    @Test
    public void testMisc() {
        // and(or(A, B), or(C, D)) takes one operand from each or, giving 2 x 2 = 4 conjuncts in
        // the order A-C, A-D, B-C, B-D.
        assertTransformation(or(and(A, C), and(B, C)), and(or(A, B), C));
        assertTransformation(or(and(A, C), and(A, D), and(B, C), and(B, D)), and(or(A, B), or(C, D)));
        // Distributing A over the inner or yields and(A, and(C, D)), which is then flattened to
        // and(A, C, D).
        assertTransformation(or(and(A, B), and(A, C, D)), and(A, or(B, and(C, D))));
    }

    @Test
    public void testOneOf() {
        assertTransformation(or(oneOf(a), oneOf(b), oneOf(c)), oneOf(a, b, c));
        assertTransformation(dataOr(dataOneOf(literal("a")), dataOneOf(literal("b")), dataOneOf(literal("c"))),
                             dataOneOf(literal("a"), literal("b"), literal("c")));
    }
}
