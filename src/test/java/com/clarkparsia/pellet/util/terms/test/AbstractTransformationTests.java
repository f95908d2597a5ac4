/*
 * Base for tests of one term transformation: a subclass hands the function to the constructor, and
 * each check compares the function's output by equals.
 */
package com.clarkparsia.pellet.util.terms.test;

import static org.junit.Assert.assertEquals;

import com.clarkparsia.pellet.AbstractTest;
import com.google.common.base.Function;

public class AbstractTransformationTests<F, T> extends AbstractTest {
    private Function<F, T> transformation;

    public AbstractTransformationTests(final Function<F, T> transformation) {
        this.transformation = transformation;
    }

    protected void assertTransformation(final T expected, final F from) {
        assertEquals(expected, transformation.apply(from));
    }

    /**
     * Compares two outputs with each other, so a test can require two inputs to agree without
     * fixing the exact form of the result.
     */
    protected void assertTransformationBoth(final F arg1, final F arg2) {
        assertEquals(transformation.apply(arg1), transformation.apply(arg2));
    }
}
