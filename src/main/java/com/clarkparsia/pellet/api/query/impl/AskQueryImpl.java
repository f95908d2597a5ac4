/*
 * ASK query: accept dispatches to the visitor's AskQuery method, and equality adds only a query
 * kind check to the shared fields.
 */
package com.clarkparsia.pellet.api.query.impl;

import com.clarkparsia.pellet.api.query.AskQuery;
import com.clarkparsia.pellet.api.query.QueryVisitor;
import com.clarkparsia.pellet.api.query.QueryVisitorVoid;

public class AskQueryImpl extends AbstractQueryImpl<Boolean> implements AskQuery {

	@Override
	public void accept(QueryVisitorVoid visitor) {
		visitor.visit(this);
	}

	@Override
	public <T> T accept(QueryVisitor<T> visitor) {
		return visitor.visit(this);
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * super.hashCode();
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		// An equal query must also be an AskQuery, not merely share body, graphs and modifiers.
		return obj instanceof AskQuery && super.equals(obj);
	}
}
