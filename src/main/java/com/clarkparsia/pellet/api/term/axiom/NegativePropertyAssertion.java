package com.clarkparsia.pellet.api.term.axiom;

/**
 * <p> Represents a negative property assertion</p>
 * 
 */
public interface NegativePropertyAssertion extends PropertyAssertion {
}
