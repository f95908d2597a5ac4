/*
 * Stand-in for Namespaces of the maker's shared library (com.selrobex.common), which cannot be had:
 * the namespaces used by default.
 */
package com.selrobex.common.rdf.model;

import org.openrdf.model.Namespace;
import org.openrdf.model.vocabulary.OWL;
import org.openrdf.model.vocabulary.RDF;
import org.openrdf.model.vocabulary.RDFS;
import org.openrdf.model.vocabulary.XMLSchema;

import com.google.common.collect.ImmutableSet;

public final class Namespaces {
	private Namespaces() {
	}

	public static final Iterable<Namespace> DEFAULT = ImmutableSet.of(RDF.NS, RDFS.NS, OWL.NS, XMLSchema.NS);
}
