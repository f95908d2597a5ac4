/*
 * Runs the inherited Jena RDF round-trip tests with default options.
 */
package com.clarkparsia.pellet.jena;

import com.selrobex.common.base.Options;

public class JenaRDFRoundTripTest extends AbstractJenaRDFRoundTripTest {

	public JenaRDFRoundTripTest() {
		super(Options.create());
	}
}
