/*
 * Represents the negation of a single query atom, built on the generic negation term with visitor
 * dispatch and the interface type supplied through termClass.
 */
package com.clarkparsia.pellet.api.term.impl.query;

import com.clarkparsia.pellet.api.term.impl.NotImpl;
import com.clarkparsia.pellet.api.term.query.QueryAtom;
import com.clarkparsia.pellet.api.term.query.QueryNot;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;

public class QueryNotImpl extends NotImpl<QueryAtom> implements QueryNot {

	public QueryNotImpl(QueryAtom arg) {
		// The one atom being negated is passed unchanged to the negation superclass.
		super(arg);
	}

	@Override
	protected Class<QueryNot> termClass() {
		return QueryNot.class;
	}

	@Override
	public void accept(TermVisitorVoid visitor) {
		visitor.visit(this);
	}

	@Override
	public <T> T accept(TermVisitor<T> visitor) {
		return visitor.visit(this);
	}
}
