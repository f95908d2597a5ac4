package com.clarkparsia.pellet.api.kb;

import com.clarkparsia.pellet.modularity.ModuleExtractor;
import com.clarkparsia.pellet.util.progress.ConsoleProgressMonitor;
import com.clarkparsia.pellet.util.progress.ProgressMonitor;
import com.selrobex.common.base.Option;

/**
 * These options are passed to reasoners, KBs, and ontologies in order to specify configuration options for the reasoner.
 * <p>
 * Different reasoning implementations do not have to utilize the options available in a KB.
 * </p>
 * 
 * 
 */
public class ReasoningOptions {
	/**
	 * Not instantiable; this class only holds Option constants. MODULE_EXTRACTOR has no default
	 * value. PROGRESS_MONITOR is registered under the key "USE_PROGRESS_MONITOR", not under its
	 * field name.
	 */
	private ReasoningOptions() {

	}

	/**
	 * Whether the classification mechanism should use the incremental classifier.
	 */
	public static final Option<Boolean> USE_INCREMENTAL_CLASSIFIER = Option.create("USE_INCREMENTAL_CLASSIFIER", false);

	/**
	 * Whether the inverse roles should be cached.
	 */
	public static final Option<Boolean> USE_INVERSE_CACHING = Option.create("USE_INVERSE_CACHING", true);

	/**
	 * Whether deletions on the KB should be handled incrementally or should result in rebuilding of the entire KB.
	 */
	public static final Option<Boolean> USE_INCREMENTAL_DELETION = Option.create("USE_INCREMENTAL_DELETION", true);

	/**
	 * Whether the classification mechanism should use the EL classifier.
	 */
	public static final Option<Boolean> USE_EL_CLASSIFIER = Option.create("USE_EL_CLASSIFIER", true);

	/**
	 * Specifies the module extractor to be used.
	 * <p>
	 * It is recommended that this be provided by the consumer of the API.
	 * </p>
	 */
	public static final Option<ModuleExtractor> MODULE_EXTRACTOR = Option.create("MODULE_EXTRACTOR");

	/**
	 * Specifies the progress monitor used.
	 */
	public static final Option<ProgressMonitor> PROGRESS_MONITOR = Option.create("USE_PROGRESS_MONITOR", new ConsoleProgressMonitor());

}
