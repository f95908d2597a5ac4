/*
 * Exposes a Sesame Graph to the Pellet RDF layer and answers lookups by delegating to Graph.match.
 * The provider turns a byte stream or character reader into such an input. It parses the data with
 * Rio in the format mapped from the requested syntax, then wraps the parsed graph.
 */
package com.clarkparsia.pellet.sesame;

import com.clarkparsia.pellet.api.io.OntologySyntax;
import com.clarkparsia.pellet.rdf.AbstractRDFInput;
import com.clarkparsia.pellet.rdf.RDFInput;
import com.clarkparsia.pellet.rdf.RDFInputProvider;
import com.google.common.collect.ImmutableMap;

import java.io.InputStream;
import java.io.Reader;
import java.util.Iterator;
import java.util.Map;

import org.openrdf.model.Graph;
import org.openrdf.model.Resource;
import org.openrdf.model.Statement;
import org.openrdf.model.IRI;
import org.openrdf.model.Value;
import org.openrdf.rio.RDFFormat;
import org.openrdf.rio.Rio;

/**
 * <p>Title: Sesame SPARQL query evaluation inputs</p>
 * <p>Description: Class that exposes Sesame RDF data structures as {@link com.clarkparsia.pellet.rdf.RDFInput}.</p>
 *
 */
public final class SesameGraphInput extends AbstractRDFInput<Graph, Statement, Value, Resource, IRI, Iterator<Statement>> {

	public static final RDFInputProvider<Graph, Statement, Value, Resource, IRI, Iterator<Statement>> PROVIDER = new RDFInputProvider<Graph, Statement, Value, Resource, IRI, Iterator<Statement>>() {
		@Override
		@SuppressWarnings({"unchecked"})
		public RDFInput<Statement, Value, Resource, IRI, Iterator<Statement>> getInput(final InputStream in, final OntologySyntax syntax) {
			try {
				// Parsed with an empty base IRI. getFormat runs inside the try, so an unmapped
				// syntax surfaces as a RuntimeException wrapping the
				// UnsupportedOperationException, like any parse failure.
				return getInput(Rio.parse(in, "", getFormat(syntax)));
			}
			catch (Exception e) {
				throw new RuntimeException(e);
			}
		}

		@Override
		@SuppressWarnings({"unchecked"})
		public RDFInput<Statement, Value, Resource, IRI, Iterator<Statement>> getInput(final Reader in, final OntologySyntax syntax) {
			try {
				return getInput(Rio.parse(in, "", getFormat(syntax)));
			}
			catch (Exception e) {
				throw new RuntimeException(e);
			}
		}

		@Override
		public RDFInput<Statement, Value, Resource, IRI, Iterator<Statement>> getInput(final Graph graph) {
			// Both parsing paths end here and use the shared SesameRDFFactory instance.
			return new SesameGraphInput(SesameRDFFactory.INSTANCE, graph);
		}
	};

	/**
	 * Only RDF/XML and Turtle are mapped; any other syntax makes getFormat throw.
	 */
	public static final Map<OntologySyntax, RDFFormat> SYNTAX_MAPPING = ImmutableMap.of(OntologySyntax.RDF_XML, RDFFormat.RDFXML, OntologySyntax.TURTLE, RDFFormat.TURTLE);

	protected static RDFFormat getFormat(final OntologySyntax in) {
		final RDFFormat aResult =  SYNTAX_MAPPING.get(in);

		if (aResult == null) {
			throw new UnsupportedOperationException("Unsupported syntax: " + in);
		}
		else {
			return aResult;
		}
	}

	public SesameGraphInput(Graph m) {
		super(SesameRDFFactory.INSTANCE, m);
	}

	public SesameGraphInput(SesameRDFFactory factory, Graph m) {
		super(factory, m);
	}

	public void close(Iterator<Statement> i) {
	}

	public Iterator<Statement> find(Resource subj, IRI pred, Value obj) {
		// Null arguments act as wildcards in Graph.match.
		return graph.match(subj, pred, obj);
	}

	public boolean contains(Resource subj, IRI pred, Value obj) {
		// True when at least one statement matches, checked by asking the match iterator for a
		// first element.
		return graph.match(subj, pred, obj).hasNext();
	}
}
