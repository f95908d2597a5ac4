package com.clarkparsia.pellet.api.io;

/**
 * The syntaxes ontologies are read and written in.
 */
public enum OntologySyntax {
	RDF_XML("RDF/XML"),
	TURTLE("TURTLE"),
	TERP("TERP");

	private final String name;

	private OntologySyntax(final String name) {
		this.name = name;
	}

	/**
	 * The name of the syntax, as Jena knows it.
	 */
	public String getName() {
		return name;
	}

	/**
	 * The syntax of a file, by its extension: Turtle for .ttl, else RDF/XML.
	 */
	public static OntologySyntax forFile(final String theFile) {
		// Case is ignored, so "a.TTL" is Turtle; no extension, or any other, gives RDF/XML.
		return theFile.toLowerCase().endsWith(".ttl") ? TURTLE : RDF_XML;
	}
}
