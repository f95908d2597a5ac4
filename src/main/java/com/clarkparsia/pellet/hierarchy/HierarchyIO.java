/*
 * Converts class hierarchies to and from ontologies. Writing turns each node into declarations,
 * subClassOf axioms toward its direct supers, an equivalence axiom for nodes with several elements
 * and type assertions for instances stored under Realizer.INSTANCES, then serializes the result as
 * RDF/XML. Reading parses the stream into a fresh knowledge base and rebuilds the hierarchy in
 * ordered passes: equivalence nodes first, then top and bottom links and subclass edges, then
 * individuals attached as node data.
 */
package com.clarkparsia.pellet.hierarchy;

import com.clarkparsia.pellet.api.io.OntologySyntax;
import com.clarkparsia.pellet.api.kb.KnowledgeBase;
import com.clarkparsia.pellet.api.kb.Ontology;
import com.clarkparsia.pellet.api.kb.OntologyFactory;
import com.clarkparsia.pellet.api.kb.impl.DefaultKnowledgeBaseFactory;
import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.axiom.Axiom;
import com.clarkparsia.pellet.api.term.axiom.EquivalentClasses;
import com.clarkparsia.pellet.api.term.axiom.SubClassOf;
import com.clarkparsia.pellet.api.term.axiom.TypeAssertion;
import com.clarkparsia.pellet.api.term.builtins.Classes;
import com.clarkparsia.pellet.api.term.entity.ClassExpression;
import com.clarkparsia.pellet.api.term.entity.Individual;
import com.clarkparsia.pellet.api.term.entity.NamedClass;
import com.clarkparsia.pellet.classifier.Realizer;
import com.clarkparsia.pellet.util.Vars;
import com.google.common.collect.Iterables;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Logger;

/**
 * <p>
 * I/O operations for <code>Hierarchy</code> objects.
 * </p>
 *
 */
public class HierarchyIO {

	public static final Logger log = Logger.getLogger(HierarchyIO.class.getName());

	/**
	 * Write a class hierarchy as RDF/XML.
	 */
	public static void write(Hierarchy<NamedClass> hierarchy, OutputStream outputStream) throws IOException {
		Ontology ont = createHierarchyOntology(hierarchy);
		ont.write(new OutputStreamWriter(outputStream), OntologySyntax.RDF_XML);
		outputStream.flush();
	}

	private static Ontology createHierarchyOntology(Hierarchy<NamedClass> hierarchy) {
		Ontology ont = OntologyFactory.createOntology();
		
		// Declare all classes and their instances
		HashSet<NamedClass> processedEquivalentClasses = new HashSet<NamedClass>();
		for (HierarchyNode<NamedClass> taxonomyNode : hierarchy) {
			// A node whose representative was already recorded as an element of an earlier node is
			// skipped, so each equivalence set is emitted once.
			if (processedEquivalentClasses.contains(taxonomyNode.getElement())) continue;
			processedEquivalentClasses.addAll(taxonomyNode.getElements());
			for (NamedClass owlClass : taxonomyNode.getElements()) {
				ont.add(owlClass.declaration());
				// Every element gets an axiom toward each direct super's representative; for a
				// node {A, A1} under B this adds A ⊑ B and A1 ⊑ B.
				for (HierarchyNode<NamedClass> superNode : taxonomyNode.getSupers()) {
					ont.add(owlClass.subClassOf(superNode.getElement()));
				}
			}
			// A single-element node needs no equivalence axiom.
			if (taxonomyNode.getElements().size() > 1) {
				ont.add((Axiom) TermFactory.equivalentClasses(taxonomyNode.getElements()));
			}
			// Nodes with no instance data, or an empty collection, produce no type assertions.
			Collection<Individual> instances = taxonomyNode.getData(Realizer.INSTANCES);
			if (instances == null || instances.isEmpty()) {
				continue;
			}
			for (Individual ind : instances) {
				ont.add(ind.type(taxonomyNode.getElement()));
			}
		}
		
		return ont;
	}

	/**
	 * Returns the set of NamedClass objects that are directly a
	 * superclass of owlClass.
	 */
	private static Set<NamedClass> getSuperClasses(KnowledgeBase kb, NamedClass owlClass) {
		HashSet<NamedClass> superClasses = new HashSet<NamedClass>();
		
		// The pattern matches SubClassOf axioms with owlClass as the sub and any super; only named
		// supers are kept, so complex class expressions are dropped.
		for (SubClassOf superClassAxiom : kb.getAxioms(owlClass.subClassOf(Vars.CLS))) {
			ClassExpression owlSuperDescription = superClassAxiom.getSuper();
			if (owlSuperDescription instanceof NamedClass) {
				superClasses.add((NamedClass) owlSuperDescription);
			}
		}
		
		return superClasses;
	}

	private static Hierarchy<NamedClass> createHierarchy(final KnowledgeBase kb) {
		final Hierarchy<NamedClass> hierarchy = HierarchyFactory.createClassHierachy();
		
		// Declare all classes
		HashSet<NamedClass> processedEquivalentClasses = new HashSet<NamedClass>();
		// Marking THING and NOTHING as processed means they are never added as ordinary classes,
		// and removeAll below strips them from every equivalence group.
		processedEquivalentClasses.add(Classes.THING);
		processedEquivalentClasses.add(Classes.NOTHING);
		for (NamedClass owlClass : kb.getClasses()) {
			if (processedEquivalentClasses.contains(owlClass)) continue;
			
			HashSet<NamedClass> equivalentClasses = new HashSet<NamedClass>();
			boolean equivalentToThing = false;
			boolean equivalentToNothing = false;
			// Collects the named classes of every equivalence axiom for owlClass and notes whether
			// THING or NOTHING appears, which decides whose node the group joins.
			for (EquivalentClasses equivalentAxiom : kb.getAxioms(owlClass.equivalentTo(Vars.CLS))) {
				Iterables.addAll(equivalentClasses, Iterables.filter(equivalentAxiom, NamedClass.class));
				if (equivalentAxiom.contains(Classes.NOTHING)) equivalentToNothing = true;
				if (equivalentAxiom.contains(Classes.THING)) equivalentToThing = true;
			}
			equivalentClasses.removeAll(processedEquivalentClasses);
			// Declare any equivalent classes
			if (equivalentToThing) {
				for (NamedClass c : equivalentClasses) {
					hierarchy.addEquivalent(Classes.THING, c);
				}
			} else if (equivalentToNothing) {
				for (NamedClass c : equivalentClasses) {
					hierarchy.addEquivalent(Classes.NOTHING, c);
				}
			} else {
				// owlClass gets its own node first and is taken out of the group, so only the
				// other classes are then declared equivalent to it.
				if (equivalentClasses.contains(owlClass)) {
					equivalentClasses.remove(owlClass);
				}
				hierarchy.add(owlClass);
	
				for (NamedClass c : equivalentClasses) {
					hierarchy.addEquivalent(owlClass, c);
				}
			}
			
			// Marking the whole group lets later iterations skip its members: with A ≡ B,
			// processing A adds B to A's node and B is then skipped.
			processedEquivalentClasses.add(owlClass);
			processedEquivalentClasses.addAll(equivalentClasses);
		}
		
		// Detach the bottom node from top when it already has other supers
		for (HierarchyNode<NamedClass> taxonomyNode : hierarchy) {
			// The bottom node keeps its link under top only while top is its sole super.
			if (Classes.NOTHING.equals(taxonomyNode.getElement()) && 
			    taxonomyNode.getSupers().size() > 1 && 
			    taxonomyNode.getSupers().contains(hierarchy.getTop()) ) {
				hierarchy.getTop().removeSub(taxonomyNode);
			}
		}
		
		// Declare subClassOf axioms
		for (HierarchyNode<NamedClass> taxonomyNode : hierarchy) {
			NamedClass owlClass = taxonomyNode.getElement();
			// Nodes without a representative and the bottom node get no subclass edges.
			if (owlClass == null || owlClass.equals(Classes.NOTHING)) {
				continue;
			}
			for (NamedClass superClass : getSuperClasses(kb, owlClass)) {
				hierarchy.addSubNodeOf(owlClass, superClass);
				// A class below another no longer hangs from top, nor the other above bottom.
				HierarchyNode<NamedClass> superNode = hierarchy.get(superClass);
				// When the super is top there is nothing to detach, since the class stays directly
				// under top.
				if (!superNode.isTop()) {
					hierarchy.getTop().removeSub(taxonomyNode);
					superNode.removeSub(hierarchy.getBottom());
				}
			}
		}
		
		// Declare all individuals
		for (TypeAssertion typeAssertion : kb.getAxioms(Vars.IND.type(Vars.CLS))) {
			Individual individual = typeAssertion.getIndividual();
			if (individual.isVariable() || individual.isAnon()) {	
				continue;
			}
			HierarchyNode<NamedClass> node = hierarchy.get((NamedClass) typeAssertion.getType());
			Set<Individual> individuals = node.<Set<Individual>> getData(Realizer.INSTANCES);
			// The instance set is created on the first assertion for a node and stored, so later
			// assertions for that class or its equivalents add to the same set.
			if (individuals == null) {
				individuals = new HashSet<Individual>();
				node.<Set<Individual>> setData(Realizer.INSTANCES, individuals);
			}
			individuals.add(individual);
		}
		
		return hierarchy;
	}

	/**
	 * Read a taxonomy from the given stream.
	 *
	 * @param is the InputStream
	 * @return the resulting hierarchy
	 * @throws IOException when reading from the InputStream
	 */
	public static Hierarchy<NamedClass> read(InputStream is) throws IOException {
		KnowledgeBase kb = DefaultKnowledgeBaseFactory.getInstance().create();
		// InputStreamReader without a charset decodes with the platform default encoding; the
		// whole stream is loaded before the hierarchy is built.
		kb.read(new InputStreamReader(is));
		final Hierarchy<NamedClass> result = createHierarchy(kb);
		return result;
	}
}
