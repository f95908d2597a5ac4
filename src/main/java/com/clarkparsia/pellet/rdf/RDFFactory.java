/*
 * Bridge to one RDF library's node and triple types. It creates literals, resources, predicates,
 * variables and triples, takes triples apart into subject, predicate and object, classifies nodes,
 * and reads literal datatype and language. The caching axiom reader uses getTripleSubject,
 * getTripleObject and isBlank to index triples, and getLabel to build error messages.
 */
package com.clarkparsia.pellet.rdf;

public interface RDFFactory<Triple, Node, Resource extends Node, Predicate extends Resource> {
	Node createPlainLiteral(final String theLiteral);

	Node createPlainLiteral(final String theLiteral, final String theLang);

	Node createTypedLiteral(final String theLiteral, final String theType);

	Predicate createPredicate(final String theURI);

	Resource createResource();

	Resource createResource(final String theURI);

	Resource createVariable(final String theName);

	Triple createTriple(Resource theSubject, Predicate thePredicate, Node theObject);

	Node getTripleObject(Triple theTriple);

	Predicate getTriplePredicate(Triple theTriple);

	Resource getTripleSubject(Triple theTriple);

	boolean isBlank(final Node theNode);

	boolean isLiteral(final Node theNode);

	boolean isURI(final Node theNode);

	boolean isVariable(final Node theNode);

	String getLabel(Node theNode);

	String getLiteralDatatype(final Node theLiteral);

	String getLiteralLanguage(final Node theLiteral);

	RDFVocabulary<Node, Resource, Predicate> getVocabulary();
}
