/*
 * Stand-in for Vocabulary of the maker's shared library (com.selrobex.common), which cannot be had:
 * the base of a vocabulary whose terms share one namespace.
 */
package com.selrobex.common.openrdf.vocabulary;

import org.openrdf.model.IRI;
import org.openrdf.model.impl.SimpleValueFactory;

public abstract class Vocabulary {
	private final String mNamespace;

	protected Vocabulary(final String theNamespace) {
		mNamespace = theNamespace;
	}

	protected IRI term(final String theLocalName) {
		return SimpleValueFactory.getInstance().createIRI(mNamespace + theLocalName);
	}
}
