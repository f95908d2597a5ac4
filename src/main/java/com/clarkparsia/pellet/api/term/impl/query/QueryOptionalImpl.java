/*
 * Represents a set of query atoms treated as optional, built on the generic term set rather than
 * the conjunction term. It adds visitor dispatch, the interface type reported through termClass,
 * and its own print label.
 */
package com.clarkparsia.pellet.api.term.impl.query;

import com.clarkparsia.pellet.api.term.impl.TermSetImpl;
import com.clarkparsia.pellet.api.term.query.QueryAtom;
import com.clarkparsia.pellet.api.term.query.QueryOptional;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;

import java.util.Set;

public class QueryOptionalImpl extends TermSetImpl<QueryAtom> implements QueryOptional{

	public QueryOptionalImpl(Set<QueryAtom> args) {
		super(args);
	}

	@Override
	protected Class<QueryOptional> termClass() {
		return QueryOptional.class;
	}

	@Override
	public void accept(TermVisitorVoid visitor) {
		visitor.visit(this);
	}

	@Override
	public <T> T accept(TermVisitor<T> visitor) {
		return visitor.visit(this);
	}
	
	@Override
	public String toString() {
		// Passes the label to the inherited formatter.
		return toString("QueryOptional");
	}

}
