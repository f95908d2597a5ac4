package com.clarkparsia.pellet.api.term.axiom;

/**
 * <p>
 * Positive Property Assertion
 * </p>
 *
 *
 */
public interface PositivePropertyAssertion extends PropertyAssertion {


}
