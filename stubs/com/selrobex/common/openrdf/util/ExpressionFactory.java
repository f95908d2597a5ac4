/*
 * Stand-in for ExpressionFactory of the maker's shared library (com.selrobex.common), which cannot
 * be had: makes expressions of statements; two expressions with the same statements are equal.
 */
package com.selrobex.common.openrdf.util;

import java.util.Arrays;
import java.util.Iterator;

import org.openrdf.model.Model;
import org.openrdf.model.Statement;

import com.selrobex.common.openrdf.model.Models2;

public final class ExpressionFactory {
	private ExpressionFactory() {
	}

	public static Expression fromStatements(final Statement... theStatements) {
		return fromStatements(Arrays.asList(theStatements));
	}

	public static Expression fromStatements(final Iterable<Statement> theStatements) {
		return new ModelExpression(Models2.newModel(theStatements).unmodifiable());
	}

	private static final class ModelExpression implements Expression {
		private final Model mModel;

		private ModelExpression(final Model theModel) {
			mModel = theModel;
		}

		@Override
		public Model model() {
			return mModel;
		}

		@Override
		public Iterator<Statement> iterator() {
			return mModel.iterator();
		}

		@Override
		public boolean equals(final Object theObject) {
			return theObject instanceof Expression && mModel.equals(((Expression) theObject).model());
		}

		@Override
		public int hashCode() {
			return mModel.hashCode();
		}

		@Override
		public String toString() {
			return mModel.toString();
		}
	}
}
