package com.clarkparsia.pellet.owlapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.semanticweb.owlapi.apibinding.OWLManager;
import org.semanticweb.owlapi.io.StringDocumentSource;
import org.semanticweb.owlapi.model.IRI;
import org.semanticweb.owlapi.model.OWLClass;
import org.semanticweb.owlapi.model.OWLDataFactory;
import org.semanticweb.owlapi.model.OWLNamedIndividual;
import org.semanticweb.owlapi.model.OWLOntology;
import org.semanticweb.owlapi.model.OWLOntologyManager;
import org.semanticweb.owlapi.reasoner.OWLReasoner;

import com.google.common.collect.ImmutableSet;

/**
 * An OWL API program asks the reasoner the factory makes for what an ontology entails.
 */
public class PelletOWLAPIReasonerTests {
	private static final String ONTOLOGY = "Prefix(:=<urn:test:>)\n"
			+ "Ontology(<urn:test:pets>\n"
			+ "  SubClassOf(:Dog :Animal)\n"
			+ "  SubClassOf(:Cat :Animal)\n"
			+ "  SubClassOf(:Robodog ObjectIntersectionOf(:Dog :Person))\n"
			+ "  DisjointClasses(:Animal :Person)\n"
			+ "  EquivalentClasses(:Pet ObjectSomeValuesFrom(:hasOwner :Person))\n"
			+ "  ObjectPropertyDomain(:hasOwner :Animal)\n"
			+ "  ClassAssertion(:Dog :rex)\n"
			+ "  ClassAssertion(:Person :ann)\n"
			+ "  ObjectPropertyAssertion(:hasOwner :rex :ann)\n"
			+ ")";

	@Test
	public void reasonerAnswers() throws Exception {
		OWLOntologyManager manager = OWLManager.createOWLOntologyManager();
		OWLOntology ontology = manager.loadOntologyFromOntologyDocument(new StringDocumentSource(ONTOLOGY));
		OWLDataFactory factory = manager.getOWLDataFactory();
		OWLClass animal = cls(factory, "Animal"), dog = cls(factory, "Dog"), cat = cls(factory, "Cat"), pet = cls(factory, "Pet");
		OWLNamedIndividual rex = factory.getOWLNamedIndividual(IRI.create("urn:test:rex"));

		OWLReasoner reasoner = PelletOWLAPIReasonerFactory.getInstance().createReasoner(ontology);

		assertTrue(reasoner.isConsistent());
		assertFalse(reasoner.isSatisfiable(cls(factory, "Robodog")));
		assertTrue(reasoner.isSatisfiable(dog));
		assertTrue(reasoner.isEntailed(factory.getOWLSubClassOfAxiom(pet, animal)));
		assertFalse(reasoner.isEntailed(factory.getOWLSubClassOfAxiom(dog, pet)));
		assertEquals(ImmutableSet.of(dog, cat, pet), reasoner.getSubClasses(animal, true).getFlattened());
		assertEquals(ImmutableSet.of(rex), reasoner.getInstances(animal, false).getFlattened());
		assertEquals(ImmutableSet.of(dog, pet), reasoner.getTypes(rex, true).getFlattened());
		assertTrue(reasoner.getUnsatisfiableClasses().contains(cls(factory, "Robodog")));
	}

	private static OWLClass cls(OWLDataFactory factory, String name) {
		return factory.getOWLClass(IRI.create("urn:test:" + name));
	}
}
