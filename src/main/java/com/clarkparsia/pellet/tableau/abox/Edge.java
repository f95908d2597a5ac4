package com.clarkparsia.pellet.tableau.abox;

import com.clarkparsia.pellet.tableau.rbox.Role;

/**
 * An edge of the completion graph: an individual related to a node by a role.
 */
public class Edge {
	private final Role role;

	private final IndNode from;

	private final Node to;

	private final DependencySet depends;

	public Edge(Role role, IndNode from, Node to, DependencySet depends) {
		this.role = role;
		this.from = from;
		this.to = to;
		this.depends = depends;
	}

	public Role getRole() {
		return role;
	}

	public IndNode getFrom() {
		return from;
	}

	public Node getTo() {
		return to;
	}

	public DependencySet getDepends() {
		return depends;
	}

	/**
	 * The other end of the edge.
	 */
	public Node getNeighbor(Node node) {
		// Compares by identity; a node that is neither end gets from back, and a self-loop gives
		// the same node either way.
		return node == from ? to : from;
	}

	@Override
	public String toString() {
		return from + " -" + role + "-> " + to;
	}
}
