/*
 * Represents a conjunction of query atoms, passing the argument set to the generic conjunction
 * term and adding only visitor dispatch and the interface type reported through termClass.
 */
package com.clarkparsia.pellet.api.term.impl.query;

import com.clarkparsia.pellet.api.term.impl.AndImpl;
import com.clarkparsia.pellet.api.term.query.QueryAnd;
import com.clarkparsia.pellet.api.term.query.QueryAtom;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;

import java.util.Set;

public class QueryAndImpl extends AndImpl<QueryAtom> implements QueryAnd {

	public QueryAndImpl(Set<QueryAtom> args) {
		// The set of atoms is handed unchanged to the conjunction superclass.
		super(args);
	}

	@Override
	protected Class<QueryAnd> termClass() {
		return QueryAnd.class;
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
