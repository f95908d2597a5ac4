package com.clarkparsia.blackout;

import com.selrobex.common.base.Options;

import java.util.Set;

/**
 * Interface for classes that rewrite clauses
 * 
 */
public interface ClauseRewriter {

    /**
     * Rewrites a set of clauses
     * 
     * @param theClauses
     *            the clauses to rewrite
     * @param theOptions
     *            the options of the rewriting process
     * @return the rewritten clauses
     * @throws IllegalRewritingException
     *             if an error occurs during the rewriting process
     */
    Set<Clause> rewrite(Set<Clause> theClauses, Options theOptions) throws IllegalRewritingException;
}
