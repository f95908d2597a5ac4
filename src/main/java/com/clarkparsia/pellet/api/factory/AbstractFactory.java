package com.clarkparsia.pellet.api.factory;

import com.selrobex.common.base.Options;

/**
 * A factory whose default options are empty, so each option has its default value.
 */
public abstract class AbstractFactory<T> implements Factory<T> {
	@Override
	public T create() {
		// A subclass that overrides getDefaultOptions changes what this no-argument form builds.
		return create(getDefaultOptions());
	}

	@Override
	public abstract T create(Options theOptions);

	@Override
	public Options getDefaultOptions() {
		return Options.create();
	}
}
