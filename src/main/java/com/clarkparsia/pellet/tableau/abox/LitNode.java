package com.clarkparsia.pellet.tableau.abox;

import com.clarkparsia.pellet.api.term.entity.Literal;
import com.clarkparsia.pellet.api.term.entity.Value;

/**
 * A literal node: the value of a literal, or a value the completion graph needs but does not name.
 */
public class LitNode extends Node {
	private final Literal term;

	private final Object value;

	/**
	 * Literal nodes have only in-edges, since an edge always starts at an individual node.
	 */
	final EdgeList inEdges = new EdgeList();

	/**
	 * @param term the literal of the node, null for a value the graph does not name
	 * @param value the value of the literal, null when unknown
	 */
	LitNode(DefaultABox abox, Value name, Literal term, Object value) {
		// The name is the value given, whether or not the graph names a literal for it.
		super(abox, name);
		this.term = term;
		this.value = value;
	}

	@Override
	public Literal getTerm() {
		return term;
	}

	/**
	 * The value of the literal, null when the node has none or its datatype is unknown.
	 */
	public Object getValue() {
		return value;
	}

	@Override
	public boolean isLiteral() {
		return true;
	}

	public EdgeList getInEdges() {
		return inEdges;
	}

	@Override
	public LitNode getSame() {
		return (LitNode) super.getSame();
	}
}
