/*
 * Converts each axiom term to an OWL API axiom and adds it to an ontology. When writing to a
 * character stream, it first fills a new in-memory ontology and then saves it in the format picked
 * from the writer's syntax. Every axiom is therefore converted before any output is written.
 */
package com.clarkparsia.pellet.owlapi;

import java.io.IOException;
import java.io.Writer;

import org.semanticweb.owlapi.apibinding.OWLManager;
import org.semanticweb.owlapi.io.RDFXMLOntologyFormat;
import org.semanticweb.owlapi.io.WriterDocumentTarget;
import org.semanticweb.owlapi.model.OWLAxiom;
import org.semanticweb.owlapi.model.OWLDataFactory;
import org.semanticweb.owlapi.model.OWLEntity;
import org.semanticweb.owlapi.model.OWLException;
import org.semanticweb.owlapi.model.OWLOntology;
import org.semanticweb.owlapi.model.OWLOntologyFormat;
import org.semanticweb.owlapi.model.OWLOntologyManager;
import org.coode.owlapi.turtle.TurtleOntologyFormat;

import com.clarkparsia.pellet.api.io.ExternalOntologyWriter;
import com.clarkparsia.pellet.api.io.OntologySyntax;
import com.clarkparsia.pellet.api.io.OntologyWriterOptions;
import com.clarkparsia.pellet.api.io.OntologyWriterOptions.DeclarationHandling;
import com.clarkparsia.pellet.api.io.impl.AbstractOntologyWriter;
import com.clarkparsia.pellet.api.term.axiom.Axiom;
import com.clarkparsia.pellet.api.term.axiom.Declaration;
import com.selrobex.common.base.Options;

/**
 * Writes axioms into an OWL API ontology, or through one in RDF/XML or Turtle. Declarations are
 * written as the declaration handling option says: none, the asserted ones, or every entity the
 * axioms use, individuals typed owl:Thing with WRITE_ALL_OWL_THING.
 */
public class OWLAPIOntologyWriter extends AbstractOntologyWriter implements ExternalOntologyWriter<OWLOntology> {

	public OWLAPIOntologyWriter(final Options theOptions, final OntologySyntax theSyntax) {
		super(theOptions, theSyntax);
	}

	@Override
	public void write(final Iterable<? extends Axiom> theAxioms, final OWLOntology theOntology) {
		OWLOntologyManager manager = theOntology.getOWLOntologyManager();
		OWLDataFactory factory = manager.getOWLDataFactory();
		DeclarationHandling handling = options.get(OntologyWriterOptions.DECLARATION_HANDLING);
		TermConverter converter = new TermConverter();
		for (Axiom axiom : theAxioms) {
			// With WRITE_NONE, asserted declarations are dropped; with any other handling they are
			// converted and added like other axioms.
			if (axiom instanceof Declaration && handling == DeclarationHandling.WRITE_NONE) {
				continue;
			}
			OWLAxiom owlAxiom = converter.convert(axiom);
			manager.addAxiom(theOntology, owlAxiom);
			// For both WRITE_ALL modes, each non-built-in entity in the axiom's signature gets one
			// more axiom, so an entity used in three axioms has its declaration added three times,
			// once after each.
			if (handling == DeclarationHandling.WRITE_ALL || handling == DeclarationHandling.WRITE_ALL_OWL_THING) {
				for (OWLEntity entity : owlAxiom.getSignature()) {
					if (!entity.isBuiltIn()) {
						// With WRITE_ALL_OWL_THING, a named individual gets a class assertion to
						// owl:Thing instead of a declaration; classes, properties and datatypes
						// still get declarations.
						manager.addAxiom(theOntology, entity.isOWLNamedIndividual() && handling == DeclarationHandling.WRITE_ALL_OWL_THING
							? factory.getOWLClassAssertionAxiom(factory.getOWLThing(), entity.asOWLNamedIndividual())
							: factory.getOWLDeclarationAxiom(entity));
					}
				}
			}
		}
	}

	@Override
	public void write(final Iterable<? extends Axiom> theAxioms, final Writer theWriter) throws IOException {
		OWLOntologyManager manager = OWLManager.createOWLOntologyManager();
		try {
			OWLOntology ontology = manager.createOntology();
			write(theAxioms, ontology);
			// For syntaxes other than RDF/XML and Turtle, getFormat throws
			// UnsupportedOperationException here, after the axioms are in the ontology but before
			// anything is written; it is not caught. OWLException from creating or saving becomes
			// an IOException.
			manager.saveOntology(ontology, getFormat(), new WriterDocumentTarget(theWriter));
		}
		catch (OWLException e) {
			throw new IOException(e);
		}
		// Flushed only after a successful save; the writer is not closed, so the caller still owns
		// it.
		theWriter.flush();
	}

	private OWLOntologyFormat getFormat() {
		if (syntax == OntologySyntax.RDF_XML) {
			return new RDFXMLOntologyFormat();
		}
		if (syntax == OntologySyntax.TURTLE) {
			return new TurtleOntologyFormat();
		}
		throw new UnsupportedOperationException("Syntax not supported by the OWL API writer: " + syntax);
	}
}
