package com.clarkparsia.blackout;

import com.selrobex.common.base.Copyable;
import com.google.common.collect.ImmutableList;

/**
 * Interface for clause objects
 * 
 */
public interface Clause extends Copyable<Clause> {

    /**
     * Returns the head of the clause
     * 
     * @return the head of the clause
     */
    Term getHead();

    /**
     * Returns the body of the clause
     * 
     * @return the body of the clause
     */
    ImmutableList<Term> getBody();

    /**
     * Returns the variables appearing in the clause
     * 
     * @return the variables appearing in the clause
     */
    ImmutableList<Variable> getVariables();

    /**
     * Return the maximum depth of the clause
     * 
     * @return the maximum depth of the clause
     */
    int depth();

    /**
     * Return the maximum depth of the clause's body
     * 
     * @return the maximum depth of the clause's body
     */
    int bodyDepth();

    /**
     * Returns whether the clause is a tautology
     * 
     * @return whether the clause is a tautology
     */
    boolean isTautology();
}
