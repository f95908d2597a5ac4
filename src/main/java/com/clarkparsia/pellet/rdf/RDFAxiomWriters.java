/*
 * Builds the default axiom writer; the no-argument form passes freshly created options.
 */
package com.clarkparsia.pellet.rdf;

import com.selrobex.common.base.Options;

public class RDFAxiomWriters {
	public static RDFAxiomWriter create() {
		return create(Options.create());
	}

	public static RDFAxiomWriter create(final Options theOpts) {
		return new DefaultRDFAxiomWriter(theOpts);
	}
}
