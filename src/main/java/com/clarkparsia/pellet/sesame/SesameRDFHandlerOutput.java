/*
 * Streams triples into a Sesame RDF handler, such as a Rio writer, for Pellet's RDF output layer.
 * The provider turns an output stream or writer plus a syntax into a Rio writer and wraps it here.
 * Callers run start, then add for each triple, then end, the order Rio writers expect. Handler
 * failures are rethrown as unchecked RuntimeExceptions.
 */
package com.clarkparsia.pellet.sesame;

import com.clarkparsia.pellet.api.io.OntologySyntax;
import com.clarkparsia.pellet.rdf.AbstractRDFOutput;
import com.clarkparsia.pellet.rdf.RDFOutput;
import com.clarkparsia.pellet.rdf.RDFOutputProvider;
import com.google.common.collect.ImmutableMap;

import java.io.OutputStream;
import java.io.Writer;
import java.util.Map;

import org.openrdf.model.Resource;
import org.openrdf.model.Statement;
import org.openrdf.model.IRI;
import org.openrdf.model.Value;
import org.openrdf.rio.RDFFormat;
import org.openrdf.rio.RDFHandler;
import org.openrdf.rio.RDFHandlerException;
import org.openrdf.rio.Rio;

public class SesameRDFHandlerOutput extends AbstractRDFOutput<RDFHandler, Statement, Value, Resource, IRI> {
	/**
	 * Mapping of Pellet to Sesame RDF Format to use when creating writers
	 */
	public static final Map<OntologySyntax, RDFFormat> SYNTAX_MAPPING = ImmutableMap.of(OntologySyntax.RDF_XML, RDFFormat.RDFXML, OntologySyntax.TURTLE, RDFFormat.TURTLE);

	/**
	 * Return the RDF format for the RDF syntax
	 * @param syntax the syntax
	 * @return the RDF format
	 */
	protected static RDFFormat getFormat(final OntologySyntax syntax) {
		// Only RDF/XML and Turtle are mapped; any other syntax throws.
		RDFFormat aFormat = SYNTAX_MAPPING.get(syntax);

		if (aFormat == null) {
			throw new UnsupportedOperationException("Unsupported syntax: " + syntax);
		}
		else {
			return aFormat;
		}
	}

	/**
	 * The provider for creating instances of this type
	 */
	public static final RDFOutputProvider<RDFHandler, Value, Resource, IRI> PROVIDER = new RDFOutputProvider<RDFHandler, Value, Resource, IRI>() {
		@Override
		public RDFOutput<Value, Resource, IRI> getOutput(final OutputStream out, final OntologySyntax syntax) {
			// Both stream and writer overloads build a Rio writer for the mapped format, then wrap
			// it through the handler overload.
			return getOutput(Rio.createWriter(SesameRDFHandlerOutput.getFormat(syntax), out));
		}

		@Override
		public RDFOutput<Value, Resource, IRI> getOutput(final Writer writer, final OntologySyntax syntax) {
			return getOutput(Rio.createWriter(SesameRDFHandlerOutput.getFormat(syntax), writer));
		}

		@Override
		public RDFOutput<Value, Resource, IRI> getOutput(final RDFHandler graph) {
			return new SesameRDFHandlerOutput(graph);
		}
	};

	public SesameRDFHandlerOutput(final RDFHandler graph) {
		// Statements are built with the shared Sesame factory.
		this(graph, SesameRDFFactory.INSTANCE);
	}

	public SesameRDFHandlerOutput(final RDFHandler graph, final SesameRDFFactory factory) {
		super(graph, factory);
	}

	@Override
	public void start() {
		try {
			graph.startRDF();
		}
		catch (RDFHandlerException e) {
			// Checked handler errors surface as unchecked RuntimeExceptions, here and in end and
			// add.
			throw new RuntimeException(e);
		}
	}

	@Override
	public void end() {
		try {
			graph.endRDF();
		}
		catch (RDFHandlerException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void add(final Resource subj, final IRI pred, final Value obj) {
		try {
			// Each triple is built and handed to the handler at once; nothing is buffered here.
			graph.handleStatement(factory.createTriple(subj, pred, obj));
		}
		catch (RDFHandlerException e) {
			throw new RuntimeException(e);
		}
	}
}
