package com.selrobex.stardog.reasoning;

import com.selrobex.common.base.Option;
import com.selrobex.common.base.Options;
import com.selrobex.stardog.ContextSets;

import java.util.Collection;
import java.util.concurrent.TimeUnit;

import org.openrdf.model.IRI;

/**
 * Defaults: 10 proofs, and 30 seconds expressed as 30000 ms for the time option.
 */
public class StardogExplainerOptions {
	private StardogExplainerOptions() {
		throw new AssertionError();
	}

	public static final int DEFAULT_COUNT_LIMIT = 10;
	public static final int DEFAULT_TIME_LIMIT_SEC = 30;

	/**
	 * The maximum number of proofs that will be returned for reasoning
	 */
	public static final Option<Integer> COUNT_LIMIT = Option.create("explanations.limit.count", DEFAULT_COUNT_LIMIT);

	/**
	 * Maximum time limit to compute an explanation (in milliseconds)
	 */
	public static final Option<Long> TIME_LIMIT_MS = Option.create("explanations.limit.time", TimeUnit.SECONDS.toMillis(DEFAULT_TIME_LIMIT_SEC));

	/**
	 * When enabled, as many proof trees as possible will be merged into a single proof tree that should be equivalent
	 * to the result returned without this option being enabled.  Note, however, that the limits will be all that apply,
	 * and as such, the countable limit will first be observed and then, for each proof, the time limit will be applied
	 * per-proof.
	 *
	 * Defaults to `false`
	 *
	 * @see StardogExplainer#mergeExplanations()
	 */
	public static final Option<Boolean> MERGE_EXPLANATIONS = Option.create("explanations.merge", false);

	/**
	 * When enabled, a summary of all named graphs contributing to a proof will be computed and stored in the
	 * {@link Proof#getNamedGraphs()} of the top most proof node.  This only makes sense if using quads and for the
	 * implicit graphs to be logically added to the store.
	 *
	 * Defaults to `false`
	 *
	 * @see StardogExplainer#computeNamedGraphs()
	 */
	public static final Option<Boolean> COMPUTE_NAMED_GRAPHS = Option.create("explanations.compute.named.graphs", false);

	/**
	 * In the case of a quads database, specify an override for the names graphs which should be used when computing
	 * explanations.  By default, the analogous set to `T`, {@link com.selrobex.stardog.ContextSets#ALL}, is used.
	 *
	 * @see StardogExplainer#activeGraphs(java.util.Collection)
	 */
	public static final Option<Collection<IRI>> ACTIVE_GRAPHS = Option.create("explanations.active.named.graphs", ContextSets.ALL);

	public static StardogExplainer configure(final StardogExplainer theExplainer, final Options theOptions) {
		// The time limit is read in milliseconds, so the unit here must stay MILLISECONDS.
		theExplainer.countLimit(theOptions.get(COUNT_LIMIT));
		theExplainer.timeLimit(theOptions.get(TIME_LIMIT_MS), TimeUnit.MILLISECONDS);

		// Merging and named-graph computation are only ever switched on here, never off; active
		// graphs are always set and default to all graphs.
		if (theOptions.is(MERGE_EXPLANATIONS)) {
			theExplainer.mergeExplanations();
		}

		if (theOptions.is(COMPUTE_NAMED_GRAPHS)) {
			theExplainer.computeNamedGraphs();
		}

		theExplainer.activeGraphs(theOptions.get(ACTIVE_GRAPHS));

		return theExplainer;
	}
}
