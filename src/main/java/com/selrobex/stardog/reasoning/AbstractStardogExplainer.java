/*
 * Accumulates explainer settings in one Options object through chained setters that each return
 * this. It then hands the stored expression and those options to the subclass's proofs
 * implementation. Setting the same option again overwrites its earlier value.
 */
package com.selrobex.stardog.reasoning;

import com.selrobex.common.base.Options;
import com.selrobex.stardog.StardogException;
import com.google.common.collect.Iterables;

import java.util.Collection;
import java.util.concurrent.TimeUnit;

import org.openrdf.model.IRI;

/**
 * <p>
 * Base implementation of the {@link StardogExplainer} to keep track of options which are set.
 * </p>
 */
public abstract class AbstractStardogExplainer<E> implements StardogExplainer {

	/**
	 * Options object of explainer settings.
	 */
	private final Options mOptions = Options.create();

	private final E mExpression;

	protected AbstractStardogExplainer(E theExpression) {
		mExpression = theExpression;
	}

	/** {@inheritDoc} */
	@Override
	public StardogExplainer countLimit(int theLimit) {
		mOptions.set(StardogExplainerOptions.COUNT_LIMIT, theLimit);
		return this;
	}

	/** {@inheritDoc} */
	@Override
	public StardogExplainer timeLimit(long theLimit, TimeUnit theUnit) {
		// Stored in milliseconds; for example, timeLimit(2, SECONDS) stores 2000.
		mOptions.set(StardogExplainerOptions.TIME_LIMIT_MS, theUnit.toMillis(theLimit));
		return this;
	}

	/** {@inheritDoc} */
	@Override
	public StardogExplainer computeNamedGraphs() {
		mOptions.set(StardogExplainerOptions.COMPUTE_NAMED_GRAPHS, true);
		return this;
	}

	@Override
	public StardogExplainer mergeExplanations() {
		mOptions.set(StardogExplainerOptions.MERGE_EXPLANATIONS, true);
		return this;
	}

	@Override
	public StardogExplainer activeGraphs(Collection<IRI> theActiveGraphs) {
		mOptions.set(StardogExplainerOptions.ACTIVE_GRAPHS, theActiveGraphs);
		return this;
	}

	/** {@inheritDoc} */
	@Override
	public Iterable<Proof> proofs() throws StardogException {
		return proofs(mExpression, mOptions);
	}

	/** {@inheritDoc} */
	@Override
	public Proof proof() throws StardogException {
		// This overwrites the stored count limit and leaves it at 1, so later proofs() calls on
		// this explainer also run with COUNT_LIMIT 1; null is returned when there are no proofs.
		countLimit(1);
		return Iterables.getFirst(proofs(mExpression, mOptions), null);
	}

	/**
	 * Subclasses compute proofs for the expression under whatever options have been set so far.
	 */
	protected abstract Iterable<Proof> proofs(E theExpression, Options theOptions) throws StardogException;
}
