/*
 * Stand-in for Models2 of the maker's shared library (com.selrobex.common), which cannot be had:
 * makes models of statements.
 */
package com.selrobex.common.openrdf.model;

import java.util.Iterator;

import org.openrdf.model.Model;
import org.openrdf.model.Statement;
import org.openrdf.model.impl.LinkedHashModel;

import com.google.common.collect.Iterables;
import com.google.common.collect.Iterators;

public final class Models2 {
	private Models2() {
	}

	public static Model newModel(final Iterable<? extends Statement> theStatements) {
		final Model aModel = new LinkedHashModel();
		Iterables.addAll(aModel, theStatements);
		return aModel;
	}

	public static Model newModel(final Iterator<? extends Statement> theStatements) {
		final Model aModel = new LinkedHashModel();
		Iterators.addAll(aModel, theStatements);
		return aModel;
	}
}
