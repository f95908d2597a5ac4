/*
 * Stand-in for ModelBuildingRDFHandler of the maker's shared library (com.selrobex.common), which
 * cannot be had: an RDF handler that adds the statements and namespaces it is given to a model.
 */
package com.selrobex.common.openrdf.util;

import org.openrdf.model.Model;
import org.openrdf.model.Statement;
import org.openrdf.rio.helpers.AbstractRDFHandler;

public class ModelBuildingRDFHandler extends AbstractRDFHandler {
	private final Model mModel;

	public ModelBuildingRDFHandler(final Model theModel) {
		mModel = theModel;
	}

	@Override
	public void handleNamespace(final String thePrefix, final String theURI) {
		mModel.setNamespace(thePrefix, theURI);
	}

	@Override
	public void handleStatement(final Statement theStatement) {
		mModel.add(theStatement);
	}
}
