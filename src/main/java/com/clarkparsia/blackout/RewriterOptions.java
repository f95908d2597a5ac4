/*
 * Declares the rewriter's settings as typed option constants, each created from a key string and a
 * default value: four timeouts in milliseconds, a cap on how many predicates are unfolded, and six
 * boolean switches for optimizations, sorting the result and reverting when unfolding does not
 * finish.
 */
package com.clarkparsia.blackout;

import com.selrobex.common.base.Option;
import com.selrobex.common.base.Options;

import java.util.concurrent.TimeUnit;

public final class RewriterOptions {

	public static final Option<Long> CLAUSIFICATION_TIMEOUT = Option.create("CLAUSIFICATION_TIMEOUT", TimeUnit.MINUTES.toMillis(5));

	public static final Option<Long> SATURATION_TIMEOUT = Option.create("SATURATION_TIMEOUT", TimeUnit.MINUTES.toMillis(5));

	/**
	 * Unlike the other three timeouts, which default to five minutes (300000 ms), unfolding
	 * defaults to one second (1000 ms).
	 */
	public static final Option<Long> UNFOLDING_TIMEOUT = Option.create("UNFOLDING_TIMEOUT", TimeUnit.SECONDS.toMillis(1));

	public static final Option<Long> CONDENSATION_TIMEOUT = Option.create("CONDENSATION_TIMEOUT", TimeUnit.MINUTES.toMillis(5));

	/**
	 * The default is Integer.MAX_VALUE, the widest limit an int can express.
	 */
	public static final Option<Integer> MAX_NUMBER_OF_PREDICATES_TO_UNFOLD = Option.create("MAX_NUMBER_OF_PREDICATES_TO_UNFOLD", Integer.MAX_VALUE);

	public static final Option<Boolean> DEPENDENCY_GRAPH_OPTIMIZATION = Option.create("DEPENDENCY_GRAPH_OPTIMIZATION", true);

	public static final Option<Boolean> EMPTY_EDBS_OPTIMIZATION = Option.create("EMPTY_EDBS_OPTIMIZATION", true);

	public static final Option<Boolean> REDUNDANT_ATOMS_OPTIMIZATION = Option.create("REDUNDANT_ATOMS_OPTIMIZATION", true);

	public static final Option<Boolean> QUERY_SUBSUMPTION_OPTIMIZATION = Option.create("QUERY_SUBSUMPTION_OPTIMIZATION", true);

	public static final Option<Boolean> SORT_RESULT = Option.create("SORT_RESULT", true);

	public static final Option<Boolean> REVERT_IF_UNFOLDING_NOT_COMPLETED = Option.create("REVERT_IF_UNFOLDING_NOT_COMPLETED", true);

	/**
	 * An empty Options instance that holds no explicit setting for any of the options above.
	 */
	public static final Options DEFAULT = Options.empty();

	/**
	 * Hidden constructor.
	 */
	private RewriterOptions() {
	}
}
