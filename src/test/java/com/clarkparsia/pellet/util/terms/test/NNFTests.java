/*
 * Checks the NNF transformation, where a negation is pushed inward until it rests on a named term.
 * By De Morgan's laws and and or swap under negation. some and only swap, and min and max swap
 * with the number shifted by one. The same rules are checked for data ranges and data properties.
 */
package com.clarkparsia.pellet.util.terms.test;

import static com.clarkparsia.pellet.api.term.TermFactory.*;

import com.clarkparsia.pellet.api.term.entity.Type;
import com.clarkparsia.pellet.util.terms.Transformations;

import org.junit.Test;

public class NNFTests extends AbstractTransformationTests<Type, Type> {

    public NNFTests() {
        super(Transformations.NNF);
    }

    @Test
    public void testNoop() {
        assertTransformation(A, A);
        assertTransformation(not(A), not(A));
        assertTransformation(and(A, B), and(A, B));
        assertTransformation(p.some(A), p.some(A));
        assertTransformation(dp.some(DT), dp.some(DT));
    }

    @Test
    public void testDataNary() {
        assertTransformation(dataAnd(dataNot(DT1), dataNot(DT2), dataNot(DT3)), dataNot(dataOr(DT1, DT2, DT3)));
        assertTransformation(dataOr(dataNot(DT1), dataNot(DT2), dataNot(DT3)), dataNot(dataAnd(DT1, DT2, DT3)));
    }

    @Test
    public void testNary() {
        assertTransformation(and(not(A), not(B), not(C)), not(or(A, B, C)));
        assertTransformation(or(not(A), not(B), not(C)), not(and(A, B, C)));
    }

    @Test
    public void testDataRestrictions() {
        assertTransformation(dp.only(dataNot(DT)), not(dp.some(DT)));
        assertTransformation(dp.some(dataNot(DT)), not(dp.only(DT)));
        // not(min 1) means fewer than one value, so it becomes max 0; not(max 0) means more than
        // zero, so it becomes min 1.
        assertTransformation(dp.max(0, DT), not(dp.min(1, DT)));
        assertTransformation(dp.min(1, DT), not(dp.max(0, DT)));
    }

    @Test
    public void testRestrictions() {
        assertTransformation(p.only(not(C)), not(p.some(C)));
        assertTransformation(p.some(not(C)), not(p.only(C)));
        assertTransformation(p.max(0, C), not(p.min(1, C)));
        assertTransformation(p.min(1, C), not(p.max(0, C)));
        // Negating max(1, X) gives min(2, X) with the filler unchanged, and that filler
        // not(p.some(C)) is then itself pushed inward to p.only(not(C)).
        assertTransformation(p.min(2, p.only(not(C))), not(p.max(1, not(p.some(C)))));
    }
}
