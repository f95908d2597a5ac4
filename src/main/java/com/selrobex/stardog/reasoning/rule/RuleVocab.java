/*
 * Holds one shared vocabulary instance whose IRI fields are built for rules under a fixed tag
 * namespace.
 */
package com.selrobex.stardog.reasoning.rule;

import com.selrobex.common.openrdf.vocabulary.Vocabulary;

import org.openrdf.model.IRI;

public final class RuleVocab extends Vocabulary {

	private RuleVocab() {
		super("tag:stardog:api:rule:");
	}

	private static final RuleVocab ONTOLOGY = new RuleVocab();

	public static RuleVocab ontology() {
		return ONTOLOGY;
	}

	/**
	 * These initializers run after the super constructor call returns, once for the single
	 * instance.
	 */
	public final IRI content = term("content");
	public final IRI SPARQLRule = term("SPARQLRule");
	public final IRI SWRLRule = term("SWRLRule");

}
