/*
 * Stand-in for OWL2 of the maker's shared library (com.selrobex.common), which cannot be had:
 * the OWL 2 terms that Sesame's OWL vocabulary lacks.
 */
package com.selrobex.common.openrdf.util;

import org.openrdf.model.IRI;
import org.openrdf.model.impl.SimpleValueFactory;
import org.openrdf.model.vocabulary.OWL;

public final class OWL2 {
	private OWL2() {
	}

	public static final IRI NAMED_INDIVIDUAL = SimpleValueFactory.getInstance().createIRI(OWL.NAMESPACE, "NamedIndividual");
}
