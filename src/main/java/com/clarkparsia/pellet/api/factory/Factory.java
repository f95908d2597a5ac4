package com.clarkparsia.pellet.api.factory;

import com.selrobex.common.base.Options;

/**
 * Creates objects configured by options.
 */
public interface Factory<T> {
	/**
	 * An object with the default options.
	 */
	T create();

	T create(Options theOptions);

	/**
	 * The options the no-argument create uses.
	 */
	Options getDefaultOptions();
}
