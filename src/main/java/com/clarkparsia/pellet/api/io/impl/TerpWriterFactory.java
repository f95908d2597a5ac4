/*
 * Produces TerpWriter instances for the TERP syntax. The no-argument create builds its options
 * with Options.create() on each call, so writers made that way get their own default bundle rather
 * than a shared one.
 */
package com.clarkparsia.pellet.api.io.impl;

import com.clarkparsia.pellet.api.io.OntologySyntax;
import com.clarkparsia.pellet.api.io.OntologyWriter;
import com.clarkparsia.pellet.api.io.OntologyWriterFactory;
import com.selrobex.common.base.Options;

/**
 * @see com.clarkparsia.pellet.api.io.impl.TerpWriter
 *
 */
public class TerpWriterFactory implements OntologyWriterFactory  {

    @Override
    public OntologyWriter create() {
        // Routes through the options overload so both creation paths construct the writer the same
        // way.
        return create(getDefaultOptions());
    }

    @Override
    public OntologyWriter create(final Options theOptions) {
        return new TerpWriter(theOptions);
    }

    @Override
    public Options getDefaultOptions() {
        return Options.create();
    }

    @Override
    public OntologySyntax getSyntax() {
        return OntologySyntax.TERP;
    }
}
