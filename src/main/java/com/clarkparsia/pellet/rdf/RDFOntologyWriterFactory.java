/*
 * Builds writers that send axioms to RDF output. The factory holds an RDFOutputProvider and a
 * syntax, and create(options) returns an inner writer that shares both. The writer's Writer and
 * OutputStream overloads get an RDFOutput from the provider in the factory's syntax; the Graph
 * overload gets one without a syntax. Each then calls the generic write, which calls start, passes
 * the axioms to an RDFAxiomWriter built from the options, and then calls end.
 */
package com.clarkparsia.pellet.rdf;

import com.clarkparsia.pellet.api.factory.AbstractFactory;
import com.clarkparsia.pellet.api.io.ExternalOntologyWriter;
import com.clarkparsia.pellet.api.io.OntologySyntax;
import com.clarkparsia.pellet.api.io.OntologyWriter;
import com.clarkparsia.pellet.api.io.OntologyWriterFactory;
import com.clarkparsia.pellet.api.io.impl.AbstractOntologyWriter;
import com.clarkparsia.pellet.api.term.axiom.Axiom;
import com.selrobex.common.base.Options;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;

/**
 * <p>
 * Title: Ontology writer for the RDF data model
 * </p>
 */
public class RDFOntologyWriterFactory<Graph, Node, Resource extends Node, Predicate extends Resource> extends AbstractFactory<OntologyWriter> implements OntologyWriterFactory {
	/**
	 * Used for Writer and OutputStream output and handed to every writer made by create; graph
	 * output does not use it.
	 */
	private final OntologySyntax syntax;
	/**
	 * Supplies an RDFOutput for a stream or a graph; the inner writer reaches it through its
	 * enclosing factory.
	 */
	private final RDFOutputProvider<Graph, Node, Resource, Predicate> factory;

	/**
	 * Returns the factory as the plain OntologyWriterFactory interface, hiding the type
	 * parameters.
	 */
	public static <G, N, R extends N, P extends R> OntologyWriterFactory create(RDFOutputProvider<G, N, R, P> factory, OntologySyntax syntax) {
		return new RDFOntologyWriterFactory<G, N, R, P>(factory, syntax);
	}
	
	/**
	 * Builds a factory only to call create(options) on it, so the returned writer keeps the Graph
	 * type G.
	 */
	public static <G, N, R extends N, P extends R> ExternalOntologyWriter<G> createExternalWriter(RDFOutputProvider<G, N, R, P> factory,
																								OntologySyntax syntax,
																								Options options) {
		return new RDFOntologyWriterFactory<G, N, R, P>(factory, syntax).create(options);
	}

	/**
	 * Non-static, so each writer uses the provider of the factory that made it.
	 */
	private class RDFExternalOntologyWriter extends AbstractOntologyWriter implements ExternalOntologyWriter<Graph> {
		public RDFExternalOntologyWriter(Options options, OntologySyntax syntax) {
			super(options, syntax);
		}

		/**
		 * Writes the given axioms to the RDF output, wrapped in start and end calls.
		 */
		public void write(Iterable<? extends Axiom> kb, RDFOutput<Node, Resource, Predicate> output) {
			// A new axiom writer is built on each call from this writer's options.
			RDFAxiomWriter axiomWriter = RDFAxiomWriters.create(options);

			// start and end bracket the axiom output in that order; an exception from the axiom
			// writer propagates before end is reached.
			output.start();
			axiomWriter.write(kb, output);
			output.end();
		}

		/**
		 * Character output in the factory's syntax.
		 */
		public void write(Iterable<? extends Axiom> kb, Writer writer) throws IOException {
			write(kb, factory.getOutput(writer, syntax));
		}

		/**
		 * Byte output in the same syntax as the Writer form.
		 */
		public void write(Iterable<? extends Axiom> kb, OutputStream in) throws IOException {
			write(kb, factory.getOutput(in, syntax));
		}
		
		/**
		 * Graph output takes no syntax, and this overload declares no IOException, unlike the
		 * stream forms.
		 */
		public void write(Iterable<? extends Axiom> kb, Graph graph) {
			write(kb, factory.getOutput(graph));
		}
	}

	/**
	 * The provider argument is stored in the field named factory.
	 */
	public RDFOntologyWriterFactory(RDFOutputProvider<Graph, Node, Resource, Predicate> provider, OntologySyntax syntax) {
		this.factory = provider;
		this.syntax = syntax;
	}

	/**
	 * Each call returns a new writer with its own options and this factory's provider and syntax.
	 */
	public ExternalOntologyWriter<Graph> create(Options options) {
		return new RDFExternalOntologyWriter(options, syntax);
	}

	public OntologySyntax getSyntax() {
		return syntax;
	}
}
