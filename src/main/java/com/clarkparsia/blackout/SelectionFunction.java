/*
 * Decides which atoms of a clause resolution may use.
 */
package com.clarkparsia.blackout;

interface SelectionFunction {
    public SelectionInfo selectAtoms(final Clause theClause);    
}
