package com.clarkparsia.pellet.api.io;

import com.selrobex.common.base.Option;
import com.selrobex.common.util.PrefixMapping;

/**
 *
 * @link {@link OntologyWriter}
 */
public class OntologyWriterOptions {
	/**
	 * Writer side of declaration handling; the default for DECLARATION_HANDLING is WRITE_ALL. This
	 * enum is separate from the reader's DeclarationHandling.
	 */
	public enum DeclarationHandling {
		WRITE_ALL,
		WRITE_ALL_OWL_THING,
		WRITE_ASSERTED,
		WRITE_NONE;
	}

	/**
	 * Controls how declarations are handled when generating axioms
	 */
	public static final Option<DeclarationHandling> DECLARATION_HANDLING = Option.create("WRITE_DECLARATION_HANDLING", DeclarationHandling.WRITE_ALL);

	/**
	 * Sets the writer into query mode
	 */
	public static final Option<Boolean> QUERY_MODE = Option.create("QUERY_MODE", false);

	/**
	 * Allow mapping of prefixes when writing prefix URIs
	 */
	public static final Option<PrefixMapping > PREFIX_MAPPING = Option.create("PREFIX_MAPPING", PrefixMapping.GLOBAL);

	/**
	 * If true, auto generate prefixes for any unknown namespaces
	 */
	public static final Option<Boolean> AUTO_GENERATE_PREFIXES = Option.create("AUTO_GENERATE_PREFIXES", true);

	/**
	 * Write prefixes, if the writer can
	 */
	public static final Option<Boolean> WRITE_PREFIXES = Option.create("WRITE_PREFIXES", false);

	/**
	 * If possible, write messages using colors
	 */
	public static final Option<Boolean> ANSI_COLOR = Option.create("ANSI_COLOR", false);



	/**
	 * Holds constants only and is never instantiated.
	 */
	private OntologyWriterOptions() {
	}
}
