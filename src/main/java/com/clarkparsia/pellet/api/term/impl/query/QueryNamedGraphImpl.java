/*
 * Restricts one query atom to a named graph, keeping the graph entity in the first argument slot
 * and the atom in the second. The getters read those slots back, the accept methods dispatch to
 * visitors, and equality compares both the atom and the graph.
 */
package com.clarkparsia.pellet.api.term.impl.query;

import com.clarkparsia.pellet.api.term.axiom.AnnotationEntity;
import com.clarkparsia.pellet.api.term.impl.BinaryTermImpl;
import com.clarkparsia.pellet.api.term.query.QueryAtom;
import com.clarkparsia.pellet.api.term.query.QueryNamedGraph;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;

public class QueryNamedGraphImpl extends BinaryTermImpl<AnnotationEntity, QueryAtom> implements QueryNamedGraph {

	public QueryNamedGraphImpl(AnnotationEntity graph, QueryAtom atom) {
		super(graph, atom);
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
	public QueryAtom getArg() {
		// The wrapped atom is the second constructor argument, so it comes from arg2.
		return arg2;
	}

	@Override
	public AnnotationEntity getGraph() {
		// The graph is the first constructor argument, so it comes from arg1.
		return arg1;
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof QueryNamedGraph)) {
			return false;
		}
		QueryNamedGraph that = (QueryNamedGraph) other;
		return getArg().equals(that.getArg()) && getGraph().equals(that.getGraph());
	}

	@Override
	public String toString() {
		// Calls the inherited toString(String), so the term prints under the GRAPH label.
		return toString("GRAPH");
	}
	
}
