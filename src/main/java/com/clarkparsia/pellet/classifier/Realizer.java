package com.clarkparsia.pellet.classifier;

import java.util.Set;

import com.clarkparsia.pellet.api.term.entity.Individual;
import com.selrobex.common.base.DataKey;

/**
 * Finds the most specific named classes of individuals in a classified hierarchy, and stores each
 * individual under {@link #INSTANCES} on the nodes of those classes.
 */
public interface Realizer {
	/**
	 * The individuals whose most specific classes a node holds.
	 */
	DataKey<Set<Individual>> INSTANCES = DataKey.create(Realizer.class.getName() + ".INSTANCES");

	/**
	 * Realizes every individual of the knowledge base.
	 */
	void realize();

	/**
	 * Realizes one individual, storing it under INSTANCES on the nodes of its most specific
	 * classes.
	 */
	void realize(Individual ind);
}
