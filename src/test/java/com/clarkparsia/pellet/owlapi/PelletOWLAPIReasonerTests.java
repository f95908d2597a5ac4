/*
 * Loads small functional-syntax ontologies from strings and asks a reasoner made by the factory
 * about consistency, satisfiability, entailment, hierarchies, disjointness, inverses, domains and
 * ranges. A further test checks a configured timeout. Two more check how buffering and
 * non-buffering reasoners handle ontology changes and how precomputation is reported.
 */
package com.clarkparsia.pellet.owlapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;

import org.junit.Test;
import org.semanticweb.owlapi.apibinding.OWLManager;
import org.semanticweb.owlapi.io.StringDocumentSource;
import org.semanticweb.owlapi.model.IRI;
import org.semanticweb.owlapi.model.OWLAxiom;
import org.semanticweb.owlapi.model.OWLClass;
import org.semanticweb.owlapi.model.OWLDataFactory;
import org.semanticweb.owlapi.model.OWLDataProperty;
import org.semanticweb.owlapi.model.OWLNamedIndividual;
import org.semanticweb.owlapi.model.OWLObjectProperty;
import org.semanticweb.owlapi.model.OWLOntology;
import org.semanticweb.owlapi.model.OWLOntologyCreationException;
import org.semanticweb.owlapi.model.OWLOntologyManager;
import org.semanticweb.owlapi.reasoner.InferenceType;
import org.semanticweb.owlapi.reasoner.OWLReasoner;
import org.semanticweb.owlapi.reasoner.SimpleConfiguration;

import com.google.common.collect.ImmutableSet;

/**
 * An OWL API program asks the reasoner the factory makes for what an ontology entails.
 */
public class PelletOWLAPIReasonerTests {
	/**
	 * Robodog is both Dog, hence Animal, and Person, which is disjoint with Animal, so it is
	 * unsatisfiable. Anything with an owner is an Animal by the domain, so Pet is under Animal.
	 * rex is owned by the Person ann, so rex is a Pet.
	 */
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
		// The string is parsed as a document, so no file or network access is needed.
		OWLOntology ontology = manager.loadOntologyFromOntologyDocument(new StringDocumentSource(ONTOLOGY));
		OWLDataFactory factory = manager.getOWLDataFactory();
		OWLClass animal = cls(factory, "Animal"), dog = cls(factory, "Dog"), cat = cls(factory, "Cat"), pet = cls(factory, "Pet");
		OWLNamedIndividual rex = factory.getOWLNamedIndividual(IRI.create("urn:test:rex"));

		OWLReasoner reasoner = PelletOWLAPIReasonerFactory.getInstance().createReasoner(ontology);

		assertTrue(reasoner.isConsistent());
		// The disjointness clash leaves Robodog with no possible instance.
		assertFalse(reasoner.isSatisfiable(cls(factory, "Robodog")));
		assertTrue(reasoner.isSatisfiable(dog));
		// Pet follows from the equivalence and the domain of hasOwner.
		assertTrue(reasoner.isEntailed(factory.getOWLSubClassOfAxiom(pet, animal)));
		assertFalse(reasoner.isEntailed(factory.getOWLSubClassOfAxiom(dog, pet)));
		// Direct subclasses of Animal are Dog, Cat and Pet. Robodog is unsatisfiable, so it is not
		// among them.
		assertEquals(ImmutableSet.of(dog, cat, pet), reasoner.getSubClasses(animal, true).getFlattened());
		// ann is a Person and so cannot be an Animal, which leaves only rex.
		assertEquals(ImmutableSet.of(rex), reasoner.getInstances(animal, false).getFlattened());
		// rex's most specific types are Dog and the inferred Pet; Animal is implied by both and so
		// is not direct.
		assertEquals(ImmutableSet.of(dog, pet), reasoner.getTypes(rex, true).getFlattened());
		assertTrue(reasoner.getUnsatisfiableClasses().contains(cls(factory, "Robodog")));
	}

	/**
	 * A Man and Woman partition under Person, with the child relation and its inverse, disjoint
	 * object and data properties, and ann, a Woman, with her child bob, a Man.
	 */
	private static final String FAMILY = "Prefix(:=<urn:test:>)\n"
			+ "Ontology(<urn:test:family>\n"
			+ "  SubClassOf(:Man :Person) SubClassOf(:Woman :Person) DisjointClasses(:Man :Woman) SubClassOf(:Parent :Person)\n"
			+ "  ObjectPropertyDomain(:hasChild :Parent) ObjectPropertyRange(:hasChild :Person)\n"
			+ "  InverseObjectProperties(:hasChild :hasParent) DisjointObjectProperties(:hasChild :hasSpouse)\n"
			+ "  DataPropertyDomain(:age :Person) DisjointDataProperties(:age :height)\n"
			+ "  ClassAssertion(:Woman :ann) ClassAssertion(:Man :bob) ObjectPropertyAssertion(:hasChild :ann :bob)\n"
			+ "  DifferentIndividuals(:ann :bob)\n"
			+ ")";

	/**
	 * JUnit builds a new instance per test, so each test gets its own manager and factory.
	 */
	private final OWLOntologyManager manager = OWLManager.createOWLOntologyManager();

	private final OWLDataFactory factory = manager.getOWLDataFactory();

	/**
	 * Entities built from the urn:test: names used in FAMILY.
	 */
	private final OWLClass man = cls(factory, "Man"), woman = cls(factory, "Woman"), person = cls(factory, "Person"), parent = cls(factory, "Parent");

	private final OWLObjectProperty hasChild = factory.getOWLObjectProperty(IRI.create("urn:test:hasChild"));

	private final OWLDataProperty age = factory.getOWLDataProperty(IRI.create("urn:test:age"));

	private final OWLNamedIndividual ann = factory.getOWLNamedIndividual(IRI.create("urn:test:ann")),
			bob = factory.getOWLNamedIndividual(IRI.create("urn:test:bob"));

	/**
	 * Loads FAMILY into this instance's manager each time it is called.
	 */
	private OWLOntology family() throws OWLOntologyCreationException {
		return manager.loadOntologyFromOntologyDocument(new StringDocumentSource(FAMILY));
	}

	@Test
	public void queriesOnFamily() throws Exception {
		OWLReasoner reasoner = PelletOWLAPIReasonerFactory.getInstance().createReasoner(family());

		// owl:Nothing is disjoint with every class, so it is returned alongside Woman.
		assertEquals(ImmutableSet.of(woman, factory.getOWLNothing()), reasoner.getDisjointClasses(man).getFlattened());
		// The bottom property is disjoint with all properties, so it appears next to hasSpouse.
		assertEquals(ImmutableSet.of(property("hasSpouse"), factory.getOWLBottomObjectProperty()), reasoner.getDisjointObjectProperties(hasChild).getFlattened());
		assertEquals(ImmutableSet.of(factory.getOWLDataProperty(IRI.create("urn:test:height")), factory.getOWLBottomDataProperty()),
				reasoner.getDisjointDataProperties(age).getFlattened());
		assertEquals(ImmutableSet.of(bob), reasoner.getDifferentIndividuals(ann).getFlattened());
		// The inverse axiom makes hasParent the inverse of hasChild.
		assertEquals(ImmutableSet.of(property("hasParent")), reasoner.getInverseObjectProperties(hasChild).getEntities());
		// Every domain, not only direct ones: Parent, then Person above it, and Thing.
		assertEquals(ImmutableSet.of(parent, person, factory.getOWLThing()), reasoner.getObjectPropertyDomains(hasChild, false).getFlattened());
		// With direct set, only the most specific domain, Parent, is left.
		assertEquals(ImmutableSet.of(parent), reasoner.getObjectPropertyDomains(hasChild, true).getFlattened());
		assertEquals(ImmutableSet.of(person), reasoner.getObjectPropertyRanges(hasChild, true).getFlattened());
		assertEquals(ImmutableSet.of(person), reasoner.getDataPropertyDomains(age, true).getFlattened());
		assertEquals(ImmutableSet.of(factory.getOWLTopObjectProperty()), reasoner.getTopObjectPropertyNode().getEntities());
		assertEquals(ImmutableSet.of(factory.getOWLBottomDataProperty()), reasoner.getBottomDataPropertyNode().getEntities());
		// direct queries on class expressions
		assertEquals(ImmutableSet.of(parent),
				reasoner.getSuperClasses(factory.getOWLObjectIntersectionOf(person, factory.getOWLObjectSomeValuesFrom(hasChild, man)), true).getFlattened());
		// The union is the direct superclass of both Man and Woman.
		assertEquals(ImmutableSet.of(man, woman), reasoner.getSubClasses(factory.getOWLObjectUnionOf(man, woman), true).getFlattened());
	}

	@Test
	public void configuredTimeOut() throws Exception {
		// Read from a path relative to the working directory.
		OWLOntology primer = manager.loadOntologyFromOntologyDocument(new File("test/data/modularity/OWL2Primer.owl"));
		// The timeout is 10 milliseconds, given through the configuration.
		OWLReasoner reasoner = PelletOWLAPIReasonerFactory.getInstance().createReasoner(primer, new SimpleConfiguration(10));

		assertEquals(10, reasoner.getTimeOut());
		try {
			// The consistency check is expected to run over the 10 milliseconds and throw a
			// runtime exception whose message mentions timeout.
			reasoner.isConsistent();
			fail("Expecting timeout");
		}
		catch (RuntimeException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("timeout"));
		}
	}

	@Test
	public void bufferingAndFlush() throws Exception {
		OWLOntology ontology = family();
		// The buffering reasoner sees ontology changes only after flush, while the non-buffering
		// one sees them at once.
		OWLReasoner buffering = PelletOWLAPIReasonerFactory.getInstance().createReasoner(ontology);
		OWLReasoner nonBuffering = PelletOWLAPIReasonerFactory.getInstance().createNonBufferingReasoner(ontology);
		OWLNamedIndividual carl = factory.getOWLNamedIndividual(IRI.create("urn:test:carl"));
		OWLAxiom added = factory.getOWLClassAssertionAxiom(man, carl);

		// carl becomes a Man and hence a Person.
		manager.addAxiom(ontology, added);

		assertEquals(ImmutableSet.of(ann, bob, carl), nonBuffering.getInstances(person, false).getFlattened());
		// The buffering reasoner still answers from the ontology as it was, without carl.
		assertEquals(ImmutableSet.of(ann, bob), buffering.getInstances(person, false).getFlattened());
		assertEquals(1, buffering.getPendingChanges().size());
		// The single pending change is the addition made above.
		assertEquals(ImmutableSet.of(added), buffering.getPendingAxiomAdditions());
		// Flushing applies the pending change and empties the queue.
		buffering.flush();
		assertEquals(ImmutableSet.of(ann, bob, carl), buffering.getInstances(person, false).getFlattened());
		assertTrue(buffering.getPendingChanges().isEmpty());

		manager.removeAxiom(ontology, added);
		// Removing the axiom is queued again; the buffering reasoner keeps it until the next
		// flush.
		assertEquals(ImmutableSet.of(added), buffering.getPendingAxiomRemovals());
		// The non-buffering reasoner drops carl at once.
		assertEquals(ImmutableSet.of(ann, bob), nonBuffering.getInstances(person, false).getFlattened());
	}

	@Test
	public void precomputation() throws Exception {
		OWLReasoner reasoner = PelletOWLAPIReasonerFactory.getInstance().createReasoner(family());

		// Class assertions are not precomputed when the reasoner is created.
		assertFalse(reasoner.isPrecomputed(InferenceType.CLASS_ASSERTIONS));
		reasoner.precomputeInferences(InferenceType.CLASS_HIERARCHY, InferenceType.CLASS_ASSERTIONS);
		assertTrue(reasoner.isPrecomputed(InferenceType.CLASS_HIERARCHY));
		assertTrue(reasoner.isPrecomputed(InferenceType.CLASS_ASSERTIONS));
		// Inference types that were not requested stay unprecomputed.
		assertFalse(reasoner.isPrecomputed(InferenceType.SAME_INDIVIDUAL));
	}

	/**
	 * An object property named under the urn:test: prefix.
	 */
	private OWLObjectProperty property(String name) {
		return factory.getOWLObjectProperty(IRI.create("urn:test:" + name));
	}

	/**
	 * A class named under the urn:test: prefix; it is static so that field initializers can call
	 * it.
	 */
	private static OWLClass cls(OWLDataFactory factory, String name) {
		return factory.getOWLClass(IRI.create("urn:test:" + name));
	}
}
