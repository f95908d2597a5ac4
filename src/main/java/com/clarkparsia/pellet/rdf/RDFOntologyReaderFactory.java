/*
 * Builds readers that load RDF input into an AxiomStore. The factory holds an RDFInputProvider and
 * a syntax, and create(options) returns an inner reader that shares both. The reader's Reader and
 * InputStream overloads ask the provider for an RDFInput using the factory's syntax; the Graph
 * overload asks without a syntax. All three pass that input to the generic read, which builds an
 * RDFAxiomReader from the reader's options and feeds it a handler from RDFAxiomHandlers.addTo(kb).
 * The static helpers make a factory, or a reader, in one call.
 */
package com.clarkparsia.pellet.rdf;

import com.clarkparsia.pellet.api.factory.AbstractFactory;
import com.clarkparsia.pellet.api.io.ExternalOntologyReader;
import com.clarkparsia.pellet.api.io.OntologyReader;
import com.clarkparsia.pellet.api.io.OntologyReaderFactory;
import com.clarkparsia.pellet.api.io.OntologySyntax;
import com.clarkparsia.pellet.api.io.impl.AbstractOntologyReader;
import com.clarkparsia.pellet.api.kb.AxiomStore;
import com.selrobex.common.base.Options;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.util.Iterator;

/**
 * <p>
 * Title: Ontology reader for the RDF data model
 * </p>
 */
public class RDFOntologyReaderFactory<Graph, Triple, Node, 
									  Resource extends Node, Predicate extends Resource, 
									  ClosableIterator extends Iterator<Triple>> extends AbstractFactory<OntologyReader> implements OntologyReaderFactory { 
	
	/**
	 * Passed to the provider for Reader and InputStream input and handed to every reader made by
	 * create; graph input does not use it.
	 */
	private final OntologySyntax syntax;
	/**
	 * Turns streams or a graph into RDFInput; the inner reader reaches it through its enclosing
	 * factory instance.
	 */
	private final RDFInputProvider<Graph, Triple, Node, Resource, Predicate, ClosableIterator> factory;

	/**
	 * Returns the factory as the plain OntologyReaderFactory interface, so callers don't carry the
	 * six type parameters.
	 */
	public static <G, T, N, R extends N, P extends R, CI extends Iterator<T>> OntologyReaderFactory create(RDFInputProvider<G, T, N, R, P, CI> factory, OntologySyntax syntax) {
		return new RDFOntologyReaderFactory<G, T, N, R, P, CI>(factory, syntax);
	}
	
	/**
	 * Builds a factory only to call create(options) on it, so the returned reader keeps the Graph
	 * type G.
	 */
	public static <G, T, N, R extends N, P extends R, CI extends Iterator<T>> ExternalOntologyReader<G> createExternalReader(RDFInputProvider<G, T, N, R, P, CI> factory, OntologySyntax syntax, Options options) {
		return new RDFOntologyReaderFactory<G, T, N, R, P, CI>(factory, syntax).create(options);
	}

	/**
	 * Non-static, so every reader uses the provider of the factory that made it.
	 */
	private class RDFExternalOntologyReader extends AbstractOntologyReader implements ExternalOntologyReader<Graph> {
		public RDFExternalOntologyReader(Options options, OntologySyntax syntax) {
			super(options, syntax);
		}

		/**
		 * Reads the axioms of the given RDF input into the axiom store.
		 */
		public <T> void read(AxiomStore kb, RDFInput<Triple, Node, Resource, Predicate, ClosableIterator> provider) {
			// A new axiom reader is built on each call, configured from the options this reader
			// was created with.
			RDFAxiomReader axiomReader = RDFAxiomReaders.create(options);

			// Parsed axioms go to the handler built for this store rather than straight into kb.
			axiomReader.read(provider, RDFAxiomHandlers.addTo(kb));
		}

		/**
		 * Character input: the provider parses it in the factory's syntax.
		 */
		public void read(AxiomStore kb, Reader reader) throws IOException {
			read(kb, factory.getInput(reader, syntax));
		}

		/**
		 * Byte input: parsed in the same syntax as the Reader form.
		 */
		public void read(AxiomStore kb, InputStream in) throws IOException {
			read(kb, factory.getInput(in, syntax));
		}

		/**
		 * A graph that is already parsed needs no syntax, so only the graph goes to the provider.
		 */
		public void read(AxiomStore kb, Graph graph) throws IOException {
			read(kb, factory.getInput(graph));
		}
	}

	/**
	 * The provider argument is stored in the field named factory.
	 */
	public RDFOntologyReaderFactory(RDFInputProvider<Graph, Triple, Node, Resource, Predicate, ClosableIterator> provider, OntologySyntax syntax) {
		this.factory = provider;
		this.syntax = syntax;
	}

	/**
	 * Each call returns a new reader; readers share this factory's provider and syntax but each
	 * keeps its own options.
	 */
	public ExternalOntologyReader<Graph> create(Options options) {
		return new RDFExternalOntologyReader(options, syntax);
	}

	public OntologySyntax getSyntax() {
		return syntax;
	}

}
