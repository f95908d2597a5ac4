package com.clarkparsia.pellet.api.io;

import com.clarkparsia.pellet.util.progress.ProgressMonitor;
import com.clarkparsia.pellet.util.progress.SilentProgressMonitor;
import com.selrobex.common.base.Option;

/**
 *
 * @link {@link OntologyReader}
 */
public class OntologyReaderOptions {
	/**
	 * Reader side of declaration handling; the default for DECLARATION_HANDLING is
	 * CREATE_ASSERTED. This enum is distinct from the writer's enum of the same simple name.
	 */
	public enum DeclarationHandling {
		CREATE_ALL,
		CREATE_ASSERTED,
		CREATE_NONE,
	}

	/**
	 * Limits what the reader reads: schema axioms only, instance axioms only, or both. SCOPE
	 * defaults to ALL.
	 */
	public enum Scope {
		SCHEMA,
		INSTANCE,
		ALL;
	}

	/**
	 * Controls how declarations are handled when generating axioms
	 */
	public static final Option<DeclarationHandling> DECLARATION_HANDLING = Option.create("READ_DECLARATION_HANDLING", DeclarationHandling.CREATE_ASSERTED);

	/**
	 * Whether individuals should be read
	 */
	@Deprecated
	public static final Option<Boolean> READ_INDIVIDUALS = Option.create("READ_INDIVIDUALS", true);

	/**
	 * Controls if only schema/instance,or both are read
	 */
	public static final Option<Scope> SCOPE = Option.create("SCOPE", Scope.ALL);

	/**
	 * A custom progress callback
	 */
	public static final Option<ProgressMonitor> PROGRESS_MONITOR = Option.create("PROGRESS_MONITOR", new SilentProgressMonitor());



	/**
	 * Holds constants only and is never instantiated.
	 */
	private OntologyReaderOptions() {
	}
}
