/*
 * Pairs an RDFTermEnumeration entry with its node in some RDF model and five flags read from a
 * feature set at construction. The flags don't change afterwards. getURI and toString both return
 * the entry's URI.
 */
package com.clarkparsia.pellet.rdf;

import java.util.Set;

/**
 * <p>
 * Title: RDF Term
 * </p>
 * <p>
 * Description: A predefined RDF term together with its node and its features.
 * </p>
 */
public class RDFTerm<Node> {

	/**
	 * Each constant sets the matching boolean in the constructor.
	 */
	public enum Feature {
		ABOX,
		EXPRESSION,
		PREDICATE,
		SYNTAX,
		PREDEFINED
	};

	private Node							node;
	private RDFTermEnumeration	enumeration;
	private boolean						isABox;
	private boolean						isPredicate;
	private boolean						isPredefined;
	private boolean						isExpression;
	private boolean						isSyntax;

	/**
	 * The feature set is read once and not kept, so later changes to it do not affect the term;
	 * features missing from the set leave their flag false.
	 */
	public RDFTerm(RDFTermEnumeration enumeration, Node node, Set<Feature> features) {
		this.node = node;
		this.enumeration = enumeration;

		isSyntax = features.contains(Feature.SYNTAX);
		isPredicate = features.contains(Feature.PREDICATE);
		isPredefined = features.contains(Feature.PREDEFINED);
		isABox = features.contains(Feature.ABOX);
		isExpression = features.contains(Feature.EXPRESSION);
	}

	public RDFTermEnumeration getEnumeration() {
		return enumeration;
	}

	public boolean isExpression() {
		return isExpression;
	}

	public String getURI() {
		return enumeration.getURI();
	}

	public Node getNode() {
		return node;
	}

	public boolean isABox() {
		return isABox;
	}

	public boolean isPredefined() {
		return isPredefined;
	}

	public boolean isPredicate() {
		return isPredicate;
	}

	public boolean isSyntax() {
		return isSyntax;
	}

	/**
	 * Prints the term as its full URI.
	 */
	public String toString() {
		return getURI();
	}
}
