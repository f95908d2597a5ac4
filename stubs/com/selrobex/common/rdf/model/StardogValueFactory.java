/*
 * Stand-in for StardogValueFactory of the maker's shared library (com.selrobex.common), which
 * cannot be had: the shared value factory, Sesame's simple one.
 */
package com.selrobex.common.rdf.model;

import org.openrdf.model.impl.SimpleValueFactory;

public final class StardogValueFactory extends SimpleValueFactory {
	private static final StardogValueFactory INSTANCE = new StardogValueFactory();

	private StardogValueFactory() {
	}

	public static StardogValueFactory instance() {
		return INSTANCE;
	}
}
