package com.clarkparsia.pellet.api.kb;

import com.clarkparsia.pellet.util.progress.ProgressMonitor;
import com.clarkparsia.pellet.util.progress.SilentProgressMonitor;
import com.selrobex.common.base.Option;

/**
 * <p>
 * Options for controlling Pellet reasoner behaviors.
 * </p>
 */
public class PelletReasoningOptions {

	/**
	 * Never instantiated; the class only holds option constants. The progress monitor option is
	 * keyed "USE_PROGRESS_MONITOR", not by its field name. Its default is one
	 * SilentProgressMonitor, created once when the class loads.
	 */
	private PelletReasoningOptions() {

	}

	/**
	 * Option controlling whether a new taxonomy is generated from the existing taxonomy incrementally as the result
	 * of the KB changing ({@code true}) or re-constructed from scratch ({@code false}).  By default, the incremental
	 * classifier is not used.
	 */
	public static final Option<Boolean> USE_INCREMENTAL_CLASSIFIER = Option.create("USE_INCREMENTAL_CLASSIFIER", false);

	/**
	 * Option controlling whether inverse caching is enabled or not.  By default, this is enabled.
	 */
	public static final Option<Boolean> USE_INVERSE_CACHING = Option.create("USE_INVERSE_CACHING", true);

	/**
	 * Option controlling whether axiom removal performs incremental classification.  By default, it is
	 * enabled.
	 */
	public static final Option<Boolean> USE_INCREMENTAL_DELETION = Option.create("USE_INCREMENTAL_DELETION", true);

	/**
	 * Option controlling whether an EL reasoner is used in classification (applies only to classification).  By default,
	 * it is enabled.
	 */
	public static final Option<Boolean> USE_EL_CLASSIFIER = Option.create("USE_EL_CLASSIFIER", true);

	/**
	 * Option controlling whether SWRL rules are interpreted (ie, populate property assertions based on the rules)
	 */
	public static final Option<Boolean> RULE_REASONING = Option.create("RULE_REASONING", true);

	/**
	 * Option specifying the progress monitor to be used.  By default, a silent progress monitor is used which
	 * does nothing.
	 */
	public static final Option<ProgressMonitor> PROGRESS_MONITOR = Option.create("USE_PROGRESS_MONITOR", new SilentProgressMonitor());
}
