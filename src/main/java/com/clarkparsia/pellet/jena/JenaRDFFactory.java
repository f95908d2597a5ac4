/*
 * Adapts Jena nodes and triples to the generic RDF factory interface, so shared RDF code can build
 * and inspect Jena terms. Subjects, predicates and objects are all Jena Nodes. The factory creates
 * literals, URIs, blank nodes and SPARQL variables, and reads triple parts, labels and literal
 * details back out. Its vocabulary is built once, from the factory itself.
 */
package com.clarkparsia.pellet.jena;

import com.clarkparsia.pellet.rdf.RDFFactory;
import com.clarkparsia.pellet.rdf.RDFVocabulary;
import com.hp.hpl.jena.datatypes.TypeMapper;
import com.hp.hpl.jena.graph.Node;
import com.hp.hpl.jena.graph.Triple;
import com.hp.hpl.jena.sparql.core.Var;

public class JenaRDFFactory implements RDFFactory<Triple, Node, Node, Node> {
	
	/**
	 * With the constructor package-private, this shared instance is the entry point for code
	 * outside the package.
	 */
	public static final JenaRDFFactory INSTANCE = new JenaRDFFactory();
	
	private final RDFVocabulary<Node, Node, Node> vocabulary;

	/**
	 * The vocabulary is built from this factory, so its terms are Jena nodes made by the methods
	 * below.
	 */
	JenaRDFFactory() {
		vocabulary = new RDFVocabulary<Node, Node, Node>(this);
	}

	@Override
	public Node createPlainLiteral(final String lexicalValue, final String language) {
		// The false argument marks the literal as not XML.
		return Node.createLiteral(lexicalValue, language, false);
	}

	@Override
	public Node createPlainLiteral(final String lexicalValue) {
		return Node.createLiteral(lexicalValue);
	}

	@Override
	public Node createTypedLiteral(final String lexicalValue, final String datatypeURI) {
		// getSafeTypeByName registers an unknown datatype URI instead of failing, so any IRI
		// yields a typed literal.
		return Node.createLiteral(lexicalValue, null, TypeMapper.getInstance().getSafeTypeByName(datatypeURI));
	}

	@Override
	public Node createResource() {
		return Node.createAnon();
	}

	/**
	 * Jena makes no distinction here: predicates and resources are both plain URI nodes.
	 */
	@Override
	public Node createPredicate(String iri) {
		return Node.createURI(iri);
	}

	@Override
	public Node createResource(String iri) {
		return Node.createURI(iri);
	}

	@Override
	public Triple createTriple(Node subject, Node predicate, Node object) {
		return Triple.create(subject, predicate, object);
	}

	@Override
	public Node createVariable(String name) {
		return Var.alloc(name);
	}

	@Override
	public Node getTripleObject(Triple triple) {
		return triple.getObject();
	}

	@Override
	public Node getTriplePredicate(Triple triple) {
		return triple.getPredicate();
	}

	@Override
	public Node getTripleSubject(Triple triple) {
		return triple.getSubject();
	}

	/**
	 * Returns one string for each supported node kind: the URI, blank label, lexical form or
	 * variable name. Any other node kind is rejected.
	 */
	@Override
	public String getLabel(Node node) {
		if (node.isURI()) {
			return node.getURI();
		}
		else if (node.isBlank()) {
			return node.getBlankNodeLabel();
		}
		else if (node.isLiteral()) {
			return node.getLiteralLexicalForm();
		}
		else if (node.isVariable()) {
			return node.getName();
		}

		throw new IllegalArgumentException("Not a valid node: " + node);
	}

	@Override
	public String getLiteralDatatype(Node node) {
		return node.getLiteralDatatypeURI();
	}

	@Override
	public String getLiteralLanguage(Node node) {
		// Jena reports a missing language as an empty string, which is mapped to null for callers.
		String lang = node.getLiteralLanguage();
		return lang.equals("") ? null : lang;
	}

	@Override
	public boolean isBlank(Node node) {
		return node.isBlank();
	}

	@Override
	public boolean isLiteral(Node node) {
		return node.isLiteral();
	}

	@Override
	public boolean isURI(Node node) {
		return node.isURI();
	}

	@Override
	public boolean isVariable(Node node) {
		return node.isVariable();
	}

	@Override
	public RDFVocabulary<Node, Node, Node> getVocabulary() {
		return vocabulary;
	}
}
