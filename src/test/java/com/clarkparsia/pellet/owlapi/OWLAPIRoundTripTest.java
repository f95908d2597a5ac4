/*
 * Checks that axioms survive a trip through the OWL API. roundTrip writes the expected axioms into
 * a fresh in-memory OWL API ontology with the RDF/XML writer, writing asserted declarations, then
 * reads that ontology back into a new Pellet ontology and returns its axioms. read loads a file
 * with the reader for the given syntax. The extra test checks that an annotation property range
 * round-trips, and that an assertion on an inverse property is read back as the plain assertion
 * with subject and object swapped.
 */
package com.clarkparsia.pellet.owlapi;

import com.clarkparsia.pellet.AbstractRoundTripTest;
import com.clarkparsia.pellet.api.io.OntologySyntax;
import com.clarkparsia.pellet.api.io.OntologyWriterOptions;
import com.clarkparsia.pellet.api.kb.Ontology;
import com.clarkparsia.pellet.api.kb.OntologyFactory;
import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.axiom.Axiom;
import com.clarkparsia.pellet.api.term.builtins.Datatypes;
import com.selrobex.common.base.Options;
import com.google.common.base.Throwables;
import com.google.common.collect.ImmutableSet;

import java.io.IOException;

import org.junit.Test;
import org.semanticweb.owlapi.apibinding.OWLManager;
import org.semanticweb.owlapi.model.IRI;
import org.semanticweb.owlapi.model.OWLAxiom;
import org.semanticweb.owlapi.model.OWLDataFactory;
import org.semanticweb.owlapi.model.OWLObjectProperty;
import org.semanticweb.owlapi.model.OWLOntology;
import org.semanticweb.owlapi.model.OWLOntologyCreationException;
import org.semanticweb.owlapi.model.OWLOntologyManager;

/**
 * <p>
 * Tests that Pellet's OWLAPI interface can parse various syntax.
 * </p>
 */
public class OWLAPIRoundTripTest extends AbstractRoundTripTest {

	public OWLAPIRoundTripTest() {
		super(Options.create());
	}

	@Override
	public Iterable<Axiom> roundTrip(final Iterable<Axiom> expectedAxioms, final Options readerOptions) {
		try {
			OntologySyntax syntax = OntologySyntax.RDF_XML;

			OWLOntologyManager manager = OWLManager.createOWLOntologyManager();
			OWLOntology source = manager.createOntology();

			// write the axioms into the OWL API ontology
			OWLAPIOntologyWriter writer = new OWLAPIOntologyWriterFactory(syntax).create(Options.of(OntologyWriterOptions.DECLARATION_HANDLING, OntologyWriterOptions.DeclarationHandling.WRITE_ASSERTED));

			// Writes into the in-memory ontology, with no file in between.
			writer.write(expectedAxioms, source);

			Ontology target = OntologyFactory.createOntology();
			new OWLAPIOntologyReaderFactory(syntax).create(readerOptions).read(target, source);

			// Returns only the axioms the reader asserted, which the base class compares with the
			// expected ones.
			return target.getAxioms();
		}
		catch (OWLOntologyCreationException e) {
			// Rethrown unchecked because roundTrip declares no checked exceptions.
			throw Throwables.propagate(e);
		}
	}

	@Override
	public Iterable<Axiom> read(final String fileURL, final OntologySyntax syntax, final Options readerOptions) throws IOException {
		Ontology ont = OntologyFactory.createOntology();
		new OWLAPIOntologyReaderFactory(syntax).create(readerOptions).read(ont, fileURL);

		return ont.getAxiomClosure();
	}

	@Test
	public void testInverseAssertionAndAnnotationRange() throws OWLOntologyCreationException {
		testRoundTrip(TermFactory.range(ap, Datatypes.STRING));

		OWLOntologyManager manager = OWLManager.createOWLOntologyManager();
		OWLDataFactory factory = manager.getOWLDataFactory();
		OWLObjectProperty owlP = factory.getOWLObjectProperty(IRI.create(p.getName()));
		// The assertion inverse(p)(a, b) is built directly with the OWL API data factory,
		// bypassing the writer.
		OWLOntology source = manager.createOntology(ImmutableSet.<OWLAxiom> of(factory.getOWLObjectPropertyAssertionAxiom(
				factory.getOWLObjectInverseOf(owlP), factory.getOWLNamedIndividual(IRI.create(a.getName())), factory.getOWLNamedIndividual(IRI.create(b.getName())))));
		Ontology target = OntologyFactory.createOntology();
		new OWLAPIOntologyReaderFactory(OntologySyntax.RDF_XML).create(Options.create()).read(target, source);

		// The reader must turn inverse(p)(a, b) into the single fact b p a.
		assertContentEquals(target.getAxioms(), b.fact(p, a));
	}
}
