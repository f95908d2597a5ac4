/*
 * Builds RDF inputs for one RDF library, either by parsing a byte stream or character reader in
 * the named ontology syntax, or by wrapping an existing graph. The round-trip test uses the stream
 * form and the graph form.
 */
package com.clarkparsia.pellet.rdf;

import com.clarkparsia.pellet.api.io.OntologySyntax;

import java.io.InputStream;
import java.io.Reader;
import java.util.Iterator;

public interface RDFInputProvider<Graph, Triple, Node, Resource extends Node, Predicate extends Resource, ClosableIterator extends Iterator<Triple>> {
	RDFInput<Triple, Node, Resource, Predicate, ClosableIterator> getInput(InputStream theStream, OntologySyntax theSyntax);

	RDFInput<Triple, Node, Resource, Predicate, ClosableIterator> getInput(Reader theReader, OntologySyntax theSyntax);

	RDFInput<Triple, Node, Resource, Predicate, ClosableIterator> getInput(Graph theReader);
}
