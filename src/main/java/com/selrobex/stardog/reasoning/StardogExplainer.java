package com.selrobex.stardog.reasoning;

import com.selrobex.common.openrdf.util.Expression;
import com.selrobex.common.openrdf.util.ExpressionFactory;
import com.selrobex.stardog.StardogException;

import java.util.Collection;
import java.util.concurrent.TimeUnit;

import org.openrdf.model.IRI;
import org.openrdf.model.Statement;

/**
 * <p>Interface for computing proofs that explain reasoning results.</p>
 */
public interface StardogExplainer {
    /**
     * This is the expression when a database is inconsistent but empty.
     */
    public static final Expression INCONSISTENCY = ExpressionFactory.fromStatements(new Statement[0]);

    /**
     * The setters return the explainer so calls can be chained; the no-argument ones turn a
     * feature on.
     */
    public StardogExplainer countLimit(int theCountLimit);

    public StardogExplainer timeLimit(final long theTimeLimit, final TimeUnit theUnit);

    public StardogExplainer computeNamedGraphs();

    public StardogExplainer mergeExplanations();

    public StardogExplainer activeGraphs(final Collection<IRI> theGraphs);

    /**
     * Computes (or returns previously computed) explanations about reasoning for the Stardog connection.
     *
     * @return the list of proofs
     * @throws StardogException if there is a problem while interacting with the database
     */
    public Iterable<Proof> proofs() throws StardogException;

    /**
     * We limit ourselves to a single explanation for now. This proof may contain a branch and thus allow for a tree of
     * reasoning.
     *
     * @return a single proof
     * @throws StardogException if there is a problem interacting with the database
     */
    public Proof proof() throws StardogException;
}
