/*
 * Represents a disjunction of query atoms, built on the generic term set with the argument set
 * passed through. It adds visitor dispatch and reports QueryOr as its type through termClass.
 */
package com.clarkparsia.pellet.api.term.impl.query;

import com.clarkparsia.pellet.api.term.impl.TermSetImpl;
import com.clarkparsia.pellet.api.term.query.QueryAtom;
import com.clarkparsia.pellet.api.term.query.QueryOr;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;

import java.util.Set;

public class QueryOrImpl extends TermSetImpl<QueryAtom> implements QueryOr {

	public QueryOrImpl(Set<QueryAtom> args) {
		// The atom set goes unchanged to the term set superclass.
		super(args);
	}

	@Override
	protected Class<QueryOr> termClass() {
		return QueryOr.class;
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
