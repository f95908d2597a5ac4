/*
 * Exercises a knowledge base's file I/O and its ontology lifecycle. The tests read files into a
 * standalone ontology and into one accumulating knowledge base, write it out in two syntaxes and
 * parse one back, and load and unload ontologies linked by imports, including a cycle. Each test
 * builds its own knowledge base from the default factory, so no state passes between tests.
 */
package com.clarkparsia.pellet.api.kb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringWriter;

import com.clarkparsia.pellet.AbstractTest;
import com.clarkparsia.pellet.api.io.OntologySyntax;
import com.clarkparsia.pellet.api.kb.impl.DefaultKnowledgeBaseFactory;
import com.clarkparsia.pellet.api.term.TermFactory;
import com.google.common.collect.ImmutableSet;

import org.junit.Test;

public class KnowledgeBaseIOTests extends AbstractTest {
	private static final String T = "urn:test:";

	private static final String WINE = "urn:test:wine#";

	@Test
	public void readIntoOntologyAndKnowledgeBase() throws IOException {
		// readOntology takes a plain path, whereas KnowledgeBase.read below takes a file: URI.
		final Ontology ontology = OntologyFactory.readOntology("test/data/modularity/wine.owl");
		assertTrue(ontology.contains(TermFactory.namedClass(WINE + "Winery").disjointWith(TermFactory.namedClass(WINE + "Wine"))));

		final KnowledgeBase kb = DefaultKnowledgeBaseFactory.getInstance().create();
		kb.read("file:test/data/misc/people.ttl");
		kb.read("file:test/data/modularity/wine.owl");
		// Reading two files into the same knowledge base adds to its contents rather than
		// replacing them, so terms from both files appear together.
		assertTrue(kb.getClasses().containsAll(ImmutableSet.of(TermFactory.namedClass(T + "Parent"), TermFactory.namedClass(WINE + "WhiteWine"))));
		assertTrue(kb.getObjectProperties().contains(TermFactory.namedObjectProperty(T + "hasChild")));
		assertTrue(kb.getDataProperties().contains(TermFactory.namedDataProperty(T + "age")));
		assertTrue(kb.getAnnotationProperties().contains(TermFactory.namedAnnotationProperty(T + "note")));
		assertTrue(kb.getIndividuals().containsAll(ImmutableSet.of(TermFactory.namedIndividual(T + "bob"), TermFactory.namedIndividual(WINE + "Mountadam"))));
	}

	@Test
	public void writeAndReadBack() throws IOException {
		final KnowledgeBase kb = DefaultKnowledgeBaseFactory.getInstance().create();
		kb.read("file:test/data/misc/people.ttl");

		final ByteArrayOutputStream rdf = new ByteArrayOutputStream();
		kb.write(rdf, OntologySyntax.RDF_XML);
		final Ontology readBack = OntologyFactory.readOntology(new ByteArrayInputStream(rdf.toByteArray()), OntologySyntax.RDF_XML);
		// Both sides are copied into sets, so the comparison ignores order and duplicates;
		// equality shows the RDF/XML round trip neither lost nor added an axiom.
		assertEquals(ImmutableSet.copyOf(kb.getAxioms()), ImmutableSet.copyOf(readBack.getAxioms()));

		final StringWriter terp = new StringWriter();
		kb.write(terp, OntologySyntax.TERP);
		// For the TERP output only a substring is checked, not that the text parses back.
		assertTrue(terp.toString().contains("hasChild"));
	}

	@Test
	public void loadAndUnload() {
		final Ontology imported = OntologyFactory.createOntology(A.subClassOf(B), a.annotation(ap, litPlain));
		final Ontology ontology = OntologyFactory.createOntology(C.subClassOf(A));
		ontology.addImport(imported);

		final KnowledgeBase kb = DefaultKnowledgeBaseFactory.getInstance().create();
		kb.load(ontology);
		// Entities of loaded axioms, annotation properties among them, are the knowledge base's.
		assertTrue(kb.getClasses().containsAll(ImmutableSet.of(A, B, C)));
		assertTrue(kb.getAnnotationProperties().contains(ap));
		// With false, only directly loaded ontologies are reported; true adds those reached
		// through imports.
		assertEquals(ImmutableSet.of(ontology), kb.getOntologies(false));
		assertEquals(ImmutableSet.of(ontology, imported), kb.getOntologies(true));

		kb.unload(ontology);
		// Unloading the only loaded ontology also drops its import, since no other loaded ontology
		// still needs it.
		assertTrue(kb.getOntologies(true).isEmpty());
		assertFalse(kb.contains(A.subClassOf(B)));
		assertTrue(kb.getAxioms().isEmpty());

		// Unloading an ontology that another loaded ontology still imports keeps its own imports.
		final Ontology importer = OntologyFactory.createOntology(D.subClassOf(C));
		importer.addImport(ontology);
		kb.load(importer);
		kb.load(ontology);
		kb.unload(ontology);
		// The explicit unload leaves ontology in place because importer, still loaded, imports it;
		// imported stays in turn through ontology.
		assertEquals(ImmutableSet.of(importer, ontology, imported), kb.getOntologies(true));
		assertTrue(kb.contains(A.subClassOf(B)));
		kb.unload(importer);
		assertTrue(kb.getAxioms().isEmpty());

		// An import cycle alone keeps nothing loaded.
		imported.addImport(ontology);
		kb.load(ontology);
		// Unloading must clear both members of the cycle even though each is still imported by the
		// other.
		kb.unload(ontology);
		assertTrue(kb.getAxioms().isEmpty());
		kb.load(importer);
		kb.unload(importer);
		assertTrue(kb.getAxioms().isEmpty());
	}
}
