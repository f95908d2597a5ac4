/*
 * Stand-in for ContextSets of the database server, which cannot be had: the set of named graphs
 * that stands for all graphs.
 */
package com.selrobex.stardog;

import java.util.Set;

import org.openrdf.model.IRI;
import org.openrdf.model.impl.SimpleValueFactory;

import com.google.common.collect.ImmutableSet;

public final class ContextSets {
	/**
	 * All graphs, as one reserved graph name.
	 */
	public static final Set<IRI> ALL = ImmutableSet.of(SimpleValueFactory.getInstance().createIRI("tag:stardog:api:context:all"));

	private ContextSets() {
	}
}
