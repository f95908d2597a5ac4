package com.clarkparsia.pellet.rdf;

import com.clarkparsia.pellet.api.io.OntologySyntax;

import java.io.OutputStream;
import java.io.Writer;

/**
 * <p>
 * Title: RDF Output Provider
 * </p>
 * <p>
 * Description: The <code>RDFOutputProvider</code> is used to get an
 * <code>RDFOutput</code> object for writing.
 * </p>
 */
public interface RDFOutputProvider<Graph, Node, Resource extends Node, Predicate extends Resource> {
	/**
	 * The syntax lets the provider choose a serialization. The Graph overload needs none.
	 */
	public RDFOutput<Node, Resource, Predicate> getOutput(OutputStream out, OntologySyntax syntax);

	public RDFOutput<Node, Resource, Predicate> getOutput(Writer out, OntologySyntax syntax);

	public RDFOutput<Node, Resource, Predicate> getOutput(Graph graph);
}
