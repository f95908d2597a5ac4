package com.clarkparsia.pellet.tableau.abox;

/**
 * A contradiction found in the completion graph, with what it rests on.
 */
public class Clash {
	/**
	 * The node where the contradiction showed; depends gives what it rests on.
	 */
	private final Node node;

	private final DependencySet depends;

	private final String message;

	public Clash(Node node, DependencySet depends, String message) {
		this.node = node;
		this.depends = depends;
		this.message = message;
	}

	public Node getNode() {
		return node;
	}

	public DependencySet getDepends() {
		return depends;
	}

	@Override
	public String toString() {
		// For logging: the message, the node and the reasons.
		return message + " at " + node + " " + depends;
	}
}
