package com.clarkparsia.blackout;

import com.clarkparsia.pellet.api.query.SelectQuery;
import com.selrobex.common.base.Options;
import com.selrobex.common.base.Pair;
import com.google.common.base.Throwables;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;

/**
 * Main interface to the Blackout rewriter.
 * 
 */
public final class Blackout {

    /**
     * Clausification of the KB
     */
    private final ClausificationResult mClausificationResult;

    /**
     * Data oracle
     */
    private final DataOracle mOracle;

    /**
     * Rewriting pipeline for the KB
     */
    private final ClauseRewriterPipeline mRewriterPipeline;

    /**
     * Rewriting options
     */
    private final Options mOptions;

    /**
     * Cache used for rewritings of SPARQL queries
     */
    private final LoadingCache<Pair<SelectQuery, Options>, OrtizRewritingResult> mQueryRewriteCache = CacheBuilder.newBuilder()
                                                                                                                  .maximumSize(1000)
                                                                                                                  .build(new CacheLoader<Pair<SelectQuery, Options>, OrtizRewritingResult>() {
                                                                                                                      @Override
                                                                                                                      public OrtizRewritingResult load(final Pair<SelectQuery, Options> theSelectQuery) throws Exception {
                                                                                                                          // The select variables are copied into a list once
                                                                                                                          // so the same order is passed to clausification and
                                                                                                                          // stored in the result.
                                                                                                                          List<com.clarkparsia.pellet.api.term.entity.Variable> vars = Lists.newArrayList(theSelectQuery.first.getSelectVariables());
                                                                                                                          // The query's clause is wrapped in a one-element set
                                                                                                                          // because the pipeline rewrites sets of clauses, and
                                                                                                                          // the rewriting runs with the options carried in the
                                                                                                                          // key, not the instance options.
                                                                                                                          return new OrtizRewritingResult(theSelectQuery.first, vars,
                                                                                                                                                          mRewriterPipeline.rewrite(Sets.newHashSet(BlackoutUtilities.clausify(theSelectQuery.first, vars)),
                                                                                                                                                                                    theSelectQuery.second));
                                                                                                                      }
                                                                                                                  });

    /**
     * Cache used for rewritings of sets of clauses (CQs)
     */
    private final LoadingCache<Pair<? extends Set<Clause>, Options>, RewritingResult> mClauseRewriteCache = CacheBuilder.newBuilder()
                                                                                                                               .maximumSize(1000)
                                                                                                                               .build(new CacheLoader<Pair<? extends Set<Clause>, Options>, RewritingResult>() {
                                                                                                                                   @Override
                                                                                                                                   public RewritingResult load(final Pair<? extends Set<Clause>, Options> theClauses) throws Exception {
                                                                                                                                       // The key's options are used here, so the same
                                                                                                                                       // clause set rewritten under two option sets yields
                                                                                                                                       // two separate cache entries.
                                                                                                                                       return new RewritingResult(mRewriterPipeline.rewrite(theClauses.first, theClauses.second));
                                                                                                                                   }
                                                                                                                               });

    /**
     * Create a new Blackout object for the given clausification result
     * 
     * @param aClausificationResult
     *            the clausification result
     */
    public Blackout(final ClausificationResult aClausificationResult) {
        // A null oracle leaves the internal DataOracle without a data source, since the full
        // constructor only sets one when it is non-null.
        this(aClausificationResult, null, RewriterOptions.DEFAULT);
    }

    /**
     * Create a new Blackout object for the given clausification result
     * 
     * @param aClausificationResult
     *            the clausification result
     * @param anOracle
     *            the data oracle
     */
    public Blackout(final ClausificationResult aClausificationResult, final DataSourceOracle anOracle) {
        this(aClausificationResult, anOracle, RewriterOptions.DEFAULT);
    }

    /**
     * Create a new Blackout object for the given clausification result
     * 
     * @param aClausificationResult
     *            the clausification result
     * @param theOptions
     *            the rewriting options
     */
    public Blackout(final ClausificationResult aClausificationResult, final Options theOptions) {
        this(aClausificationResult, null, theOptions);
    }

    /**
     * Create a new Blackout object for the given clausification result and rewriting options
     * 
     * @param aClausificationResult
     *            the clausification result
     * @param anOracle
     *            the data oracle
     * @param theOptions
     *            the rewriting options
     */
    public Blackout(final ClausificationResult aClausificationResult, final DataSourceOracle anOracle, final Options theOptions) {
        this.mClausificationResult = aClausificationResult;
        // The DataOracle is created once and handed to the pipeline; later oracle changes replace
        // its data source in place, so the pipeline sees them without being rebuilt.
        this.mOracle = new DataOracle();
        // Null is allowed here, unlike the rewrite overloads that take an oracle, which pass it on
        // unchecked.
        if (anOracle != null) {
            this.mOracle.setDataSourceOracle(anOracle);
        }
        this.mOptions = theOptions;
        // The pipeline is built last so it receives the clausification result and the oracle
        // already stored in the fields.
        this.mRewriterPipeline = new ClauseRewriterPipeline(this.mClausificationResult, this.mOracle);
    }

    /**
     * Returns the clauses of the KB
     * 
     * @return the clauses of the KB
     */
    public Iterable<Clause> getKBClauses() {
        return this.mClausificationResult.getClauses();
    }

    /**
     * Return the current data source oracle
     * 
     * @return the data source oracle
     */
    public DataSourceOracle getDataSourceOracle() {
        return this.mOracle.getDataSourceOracle();
    }

    /**
     * Rewrite the given clause
     * 
     * @param theQueryClause
     *            the clause to rewrite
     * @return the rewritten clauses
     * @throws IllegalRewritingException
     *             if an error occurs during the rewriting process
     */
    public RewritingResult rewrite(final Clause theQueryClause) throws IllegalRewritingException {
        // Delegates to the set overload, so a single clause shares cache entries with the equal
        // one-element set under the instance options.
        return this.rewrite(Sets.newHashSet(theQueryClause));
    }

    /**
     * Rewrite the given clause
     * 
     * @param theQueryClause
     *            the clause to rewrite
     * @param anOracle
     *            the new data source oracle
     * @return the rewritten clauses
     * @throws IllegalRewritingException
     *             if an error occurs during the rewriting process
     */
    public RewritingResult rewrite(final Clause theQueryClause, final DataSourceOracle anOracle) throws IllegalRewritingException {
        // Changing the oracle can change rewriting outcomes, so both caches are cleared
        // afterwards; a stale entry from the previous oracle would otherwise be returned.
        this.mOracle.setDataSourceOracle(anOracle);
        // Both caches are cleared, not just the clause one, because query rewritings also run
        // through the same pipeline and oracle.
        this.mQueryRewriteCache.invalidateAll();
        this.mClauseRewriteCache.invalidateAll();
        return this.rewrite(theQueryClause);
    }

    /**
     * Rewrite the given clause
     * 
     * @param theQueryClause
     *            the clause to rewrite
     * @param theOptions
     *            the options for the rewriting process
     * @return the rewritten clauses
     * @throws IllegalRewritingException
     *             if an error occurs during the rewriting process
     */
    public RewritingResult rewrite(final Clause theQueryClause, final Options theOptions) throws IllegalRewritingException {
        try {
            // The result is cached per clause and options pair, so repeated calls with equal
            // options return the same RewritingResult object.
            return this.mClauseRewriteCache.get(Pair.create(Sets.newHashSet(theQueryClause), theOptions));
        } catch (ExecutionException e) {
            // The cache wraps checked loader failures in ExecutionException; a rewriting exception
            // is rethrown as is, anything else becomes a rewriting exception carrying only the
            // message.
            Throwables.propagateIfInstanceOf(e.getCause(), IllegalRewritingException.class);
            throw new IllegalRewritingException(e.getMessage());
        }
    }

    /**
     * Rewrite the given set of clauses
     * 
     * @param theClauses
     *            the clauses to rewrite
     * @return the rewritten clauses
     * @throws IllegalRewritingException
     *             if an error occurs during the rewriting process
     */
    public RewritingResult rewrite(final Set<Clause> theClauses) throws IllegalRewritingException {
        try {
            // The caller's set is used as part of the cache key, so mutating it after the call can
            // make the entry unreachable or collide with another key.
            return this.mClauseRewriteCache.get(Pair.create(theClauses, this.mOptions));
        } catch (ExecutionException e) {
            Throwables.propagateIfInstanceOf(e.getCause(), IllegalRewritingException.class);
            throw new IllegalRewritingException(e.getMessage());
        }
    }

    /**
     * Rewrite a SPARQL conjunctive query
     * 
     * @param query
     *            the query to rewrite
     * @return the rewritten query
     * @throws IllegalRewritingException if some error occurs during the rewriting process
     * @throws InvalidQueryException if this is a malformed query
     */
    public OrtizRewritingResult rewrite(final SelectQuery query) throws IllegalRewritingException, InvalidQueryException {
        try {
            // Failures of the loader reach here wrapped by the cache; a malformed query is
            // reported as InvalidQueryException, a rewriting failure as IllegalRewritingException.
            return this.mQueryRewriteCache.get(Pair.create(query, this.mOptions));
        } catch (ExecutionException e) {
            Throwables.propagateIfInstanceOf(e.getCause(), InvalidQueryException.class);
            Throwables.propagateIfInstanceOf(e.getCause(), IllegalRewritingException.class);
            throw new IllegalRewritingException(e.getMessage());
        }
    }

    /**
     * Rewrite a SPARQL conjunctive query
     * 
     * @param query
     *            the query to rewrite
     * @param anOracle
     *            the new data oracle
     * @return the rewritten query
     * @throws IllegalRewritingException if some error occurs during the rewriting process
     * @throws InvalidQueryException if this is a malformed query
     */
    public OrtizRewritingResult rewrite(final SelectQuery query, final DataSourceOracle anOracle) throws IllegalRewritingException, InvalidQueryException {
        // As with the clause overload, the oracle is replaced and both caches are emptied before
        // rewriting, so the result reflects the new oracle.
        this.mOracle.setDataSourceOracle(anOracle);
        this.mQueryRewriteCache.invalidateAll();
        this.mClauseRewriteCache.invalidateAll();
        return this.rewrite(query);
    }

    /**
     * Returns the rewriter options used to do the rewritings
     * 
     * @return the options
     */
    public Options getRewriterOptions() {
        return this.mOptions;
    }
}
