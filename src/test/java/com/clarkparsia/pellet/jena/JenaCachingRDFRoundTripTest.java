/*
 * Reruns the Jena RDF round-trip tests with the reader's MINIMIZE_QUERIES option turned on.
 */
package com.clarkparsia.pellet.jena;

import com.clarkparsia.pellet.rdf.RDFAxiomReaderOptions;
import com.selrobex.common.base.Options;

public class JenaCachingRDFRoundTripTest extends AbstractJenaRDFRoundTripTest {
	public JenaCachingRDFRoundTripTest() {
		super(Options.of(RDFAxiomReaderOptions.MINIMIZE_QUERIES, Boolean.TRUE));
	}
}
