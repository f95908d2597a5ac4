/*
 * Adapts a Pellet knowledge base to the OWL API reasoner interface. Construction loads the root
 * ontology into a knowledge base and registers a listener with the ontology manager. From then on,
 * axiom changes to ontologies in the imports closure are either applied at once or queued in
 * pendingChanges until flush, depending on the buffering mode. Queries map their OWL API arguments
 * to Pellet terms through the object mapper, build a query atom around a variable from Vars, and
 * run it with kb.select* or kb.ask. The answers are mapped back through the *_MAPPER functions and
 * the node-set helpers, which group them by the knowledge base's hierarchies. dispose detaches the
 * listener and drops the knowledge base, so later queries have nothing to run on.
 */
package com.clarkparsia.pellet.owlapi;

import com.clarkparsia.pellet.api.factory.Factory;
import com.clarkparsia.pellet.api.kb.KnowledgeBase;
import com.clarkparsia.pellet.api.kb.ReasoningTask;
import com.clarkparsia.pellet.api.term.Term;
import com.clarkparsia.pellet.api.term.axiom.Axiom;
import com.clarkparsia.pellet.api.term.entity.ClassExpression;
import com.clarkparsia.pellet.api.term.entity.Individual;
import com.clarkparsia.pellet.api.term.entity.Literal;
import com.clarkparsia.pellet.api.term.entity.NamedClass;
import com.clarkparsia.pellet.api.term.entity.NamedDataProperty;
import com.clarkparsia.pellet.api.term.entity.NamedDatatype;
import com.clarkparsia.pellet.api.term.entity.NamedObjectProperty;
import com.clarkparsia.pellet.api.term.entity.PlainLiteral;
import com.clarkparsia.pellet.api.term.entity.TypedLiteral;
import com.clarkparsia.pellet.api.term.query.AtomicQueryAtom;
import com.google.common.base.Function;
import com.clarkparsia.pellet.api.term.entity.DataProperty;
import com.clarkparsia.pellet.api.term.entity.ObjectProperty;
import com.clarkparsia.pellet.hierarchy.HierarchyNode;
import com.clarkparsia.pellet.tableau.TableauKB;
import com.clarkparsia.pellet.tableau.TableauKnowledgeBaseFactory;
import com.clarkparsia.pellet.util.Vars;
import com.google.common.base.Predicate;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import org.semanticweb.owlapi.reasoner.impl.OWLClassNode;
import org.semanticweb.owlapi.reasoner.impl.OWLClassNodeSet;
import org.semanticweb.owlapi.reasoner.impl.OWLDataPropertyNode;
import org.semanticweb.owlapi.reasoner.impl.OWLDataPropertyNodeSet;
import org.semanticweb.owlapi.reasoner.impl.OWLNamedIndividualNode;
import org.semanticweb.owlapi.reasoner.impl.OWLNamedIndividualNodeSet;
import org.semanticweb.owlapi.reasoner.impl.OWLObjectPropertyNode;
import org.semanticweb.owlapi.reasoner.impl.OWLObjectPropertyNodeSet;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import org.semanticweb.owlapi.model.AddAxiom;
import org.semanticweb.owlapi.model.AxiomType;
import org.semanticweb.owlapi.model.IRI;
import org.semanticweb.owlapi.model.OWLAxiom;
import org.semanticweb.owlapi.model.OWLClass;
import org.semanticweb.owlapi.model.OWLClassExpression;
import org.semanticweb.owlapi.model.OWLDataProperty;
import org.semanticweb.owlapi.model.OWLDataPropertyExpression;
import org.semanticweb.owlapi.model.OWLDatatype;
import org.semanticweb.owlapi.model.OWLIndividual;
import org.semanticweb.owlapi.model.OWLLiteral;
import org.semanticweb.owlapi.model.OWLNamedIndividual;
import org.semanticweb.owlapi.model.OWLObjectProperty;
import org.semanticweb.owlapi.model.OWLObjectPropertyExpression;
import org.semanticweb.owlapi.model.OWLOntology;
import org.semanticweb.owlapi.model.OWLOntologyChange;
import org.semanticweb.owlapi.model.OWLOntologyChangeListener;
import org.semanticweb.owlapi.model.OWLOntologyManager;
import org.semanticweb.owlapi.reasoner.AxiomNotInProfileException;
import org.semanticweb.owlapi.reasoner.BufferingMode;
import org.semanticweb.owlapi.reasoner.ClassExpressionNotInProfileException;
import org.semanticweb.owlapi.reasoner.FreshEntitiesException;
import org.semanticweb.owlapi.reasoner.FreshEntityPolicy;
import org.semanticweb.owlapi.reasoner.InconsistentOntologyException;
import org.semanticweb.owlapi.reasoner.IndividualNodeSetPolicy;
import org.semanticweb.owlapi.reasoner.InferenceType;
import org.semanticweb.owlapi.reasoner.Node;
import org.semanticweb.owlapi.reasoner.NodeSet;
import org.semanticweb.owlapi.reasoner.OWLReasoner;
import org.semanticweb.owlapi.reasoner.OWLReasonerConfiguration;
import org.semanticweb.owlapi.reasoner.ReasonerInterruptedException;
import org.semanticweb.owlapi.reasoner.TimeOutException;
import org.semanticweb.owlapi.reasoner.UnsupportedEntailmentTypeException;
import org.semanticweb.owlapi.util.Version;

/**
 * Implementation of the OWL API reasoner interface, using the Pellet KB as the underlying reasoner.
 */
public class PelletOWLAPIReasoner implements OWLReasoner {
	public static Logger logger = Logger.getLogger(PelletOWLAPIReasoner.class.getName());

	private static final long serialVersionUID = 8438190652175258123L;

	/**
	 * The Pellet knowledge base that every query and every applied axiom change goes to; the
	 * constructor sets it and dispose nulls it.
	 */
	protected KnowledgeBase kb;
	/**
	 * Fills kb from the root ontology once, during construction.
	 */
	private OWLAPILoader loader;

	/**
	 * An object mapper used to map objects from the OWL API to Pellet's object model as needed
	 */
	private OWLObjectMapper objectMapper = new OWLObjectMapper();

	/**
	 * Owner of the root ontology: it supplies the data factory for every OWL API object built from
	 * answers, and it holds the change listener.
	 */
	private OWLOntologyManager manager;

	/**
	 * Its imports closure decides which ontology changes reach the knowledge base.
	 */
	private OWLOntology rootOntology;

	/**
	 * With BUFFERING the listener queues changes; with any other value, including null before a
	 * constructor sets it, the listener applies them at once.
	 */
	private BufferingMode bufferingMode;

	/**
	 * The timeout of the configuration, which the reasoning tasks of the knowledge base get.
	 */
	private long timeOut;

	/**
	 * The changes to the ontologies of the root ontology a buffering reasoner has not applied to
	 * the knowledge base yet.
	 */
	private final List<OWLOntologyChange> pendingChanges = Lists.newArrayList();

	/**
	 * The reasoning tasks of the knowledge base that compute each inference type.
	 */
	private static final Map<InferenceType, ReasoningTask> TASKS = ImmutableMap.of(InferenceType.CLASS_HIERARCHY, ReasoningTask.CLASSIFICATION,
			InferenceType.CLASS_ASSERTIONS, ReasoningTask.REALIZATION, InferenceType.OBJECT_PROPERTY_HIERARCHY, ReasoningTask.PROPERTY_CLASSIFICATION,
			InferenceType.DATA_PROPERTY_HIERARCHY, ReasoningTask.PROPERTY_CLASSIFICATION);

	/**
	 * Takes the axiom changes of the ontologies of the root ontology: a buffering reasoner keeps
	 * them until it is flushed, any other applies them at once.
	 */
	private final OWLOntologyChangeListener changeListener = new OWLOntologyChangeListener() {
		@Override
		public void ontologiesChanged(final List<? extends OWLOntologyChange> changes) {
			for (OWLOntologyChange change : changes) {
				// Changes that are not axiom changes, and changes to ontologies outside the root
				// ontology's imports closure, are dropped here and never reach pendingChanges or
				// the knowledge base.
				if (change.isAxiomChange() && rootOntology.getImportsClosure().contains(change.getOntology())) {
					if (bufferingMode == BufferingMode.BUFFERING) {
						// Kept in arrival order, so flush replays additions and removals in the
						// order they happened.
						pendingChanges.add(change);
					}
					else {
						apply(change);
					}
				}
			}
		}
	};

	private Function<Individual, OWLIndividual> IND_MAPPER = new Function<Individual, OWLIndividual>() {
		@Override
		public OWLIndividual apply(final Individual o) {
			// An anonymous individual keeps its name as the anonymous node id; a named individual
			// has its name turned into an IRI.
			return o.isAnon() ? manager.getOWLDataFactory().getOWLAnonymousIndividual(o.getName()) : manager.getOWLDataFactory().getOWLNamedIndividual(IRI.create(o.getName()));
		}
	};

	private Function<Literal, OWLLiteral> LIT_MAPPER = new Function<Literal, OWLLiteral>() {
		@Override
		public OWLLiteral apply(final Literal o) {
			// A typed literal keeps its lexical form and gets its datatype through DT_MAPPER;
			// every other literal is cast to a plain literal and becomes a string literal carrying
			// its language tag.
			return o.isTyped() ? manager.getOWLDataFactory().getOWLTypedLiteral(o.getLexicalValue(), DT_MAPPER.apply(((TypedLiteral) o).getDatatype())) : manager.getOWLDataFactory().getOWLStringLiteral(
									o.getLexicalValue(), ((PlainLiteral) o).getLanguage());
		}
	};

	/**
	 * This mapper and the data property, datatype and class mappers below each rebuild the OWL API
	 * entity from the Pellet name read as an IRI, using the manager's data factory.
	 */
	private Function<NamedObjectProperty, OWLObjectProperty> OP_MAPPER = new Function<NamedObjectProperty, OWLObjectProperty>() {
		@Override
		public OWLObjectProperty apply(final NamedObjectProperty o) {
			return manager.getOWLDataFactory().getOWLObjectProperty(IRI.create(o.getName()));
		}
	};

	private Function<NamedDataProperty, OWLDataProperty> DP_MAPPER = new Function<NamedDataProperty, OWLDataProperty>() {
		@Override
		public OWLDataProperty apply(final NamedDataProperty o) {
			return manager.getOWLDataFactory().getOWLDataProperty(IRI.create(o.getName()));
		}
	};

	private Function<NamedDatatype, OWLDatatype> DT_MAPPER = new Function<NamedDatatype, OWLDatatype>() {
		@Override
		public OWLDatatype apply(final NamedDatatype o) {
			return manager.getOWLDataFactory().getOWLDatatype(IRI.create(o.getName()));
		}
	};

	private Function<NamedClass, OWLClass> CLASS_MAPPER = new Function<NamedClass, OWLClass>() {
		@Override
		public OWLClass apply(final NamedClass o) {
			return manager.getOWLDataFactory().getOWLClass(IRI.create(o.getName()));
		}
	};

	/**
	 * Creates a new instance whose knowledge base, created by the factory, is loaded with the given ontology.
	 *
	 * @param ont the ontology to load into the knowledge base.
	 * @param factory the factory to use to create the knowledge base.
	 */
	public PelletOWLAPIReasoner(final OWLOntology ont, final Factory<? extends KnowledgeBase> factory) {
		// The factory decides which knowledge base implementation backs this reasoner.
		kb = factory.create();
		loader = new OWLAPILoader(kb);
		loader.load(ont);

		manager = ont.getOWLOntologyManager();
		rootOntology = ont;
		// From here on, axiom changes flow through changeListener; bufferingMode is not set by
		// this constructor, so until a caller sets it the changes are applied at once.
		manager.addOntologyChangeListener(changeListener);
	}

	/**
	 * Chains to the two-argument constructor, then gives the configuration's timeout to the timer
	 * of each reasoning task; the cast requires the knowledge base to be a TableauKB.
	 */
	public PelletOWLAPIReasoner(final OWLOntology ontology, final OWLReasonerConfiguration config, final BufferingMode nonBuffering) {
		this(ontology, nonBuffering);
		timeOut = config.getTimeOut();
		for (ReasoningTask task : ReasoningTask.values()) {
			((TableauKB) kb).getTimer(task).setTimeout(timeOut);
		}
	}

	/**
	 * Builds the knowledge base from the tableau factory, and records the buffering mode only
	 * after loading and listener registration.
	 */
	public PelletOWLAPIReasoner(final OWLOntology ontology, final BufferingMode nonBuffering) {
		this(ontology, TableauKnowledgeBaseFactory.getInstance());
		bufferingMode = nonBuffering;
	}

	/**
	 * The map overloads narrow the object mapper's general Term result to the Pellet type each
	 * query needs; a result of any other type fails the cast with ClassCastException.
	 */
	private ClassExpression map(final OWLClassExpression ce) {
		return (ClassExpression) objectMapper.apply(ce);
	}

	private ObjectProperty map(final OWLObjectPropertyExpression pe) {
		return (ObjectProperty) objectMapper.apply(pe);
	}

	private DataProperty map(final OWLDataPropertyExpression pe) {
		return (DataProperty) objectMapper.apply(pe);
	}

	private Individual map(final OWLNamedIndividual ind) {
		return (Individual) objectMapper.apply(ind);
	}

	/**
	 * Applies an axiom change to the knowledge base; the axioms the mapper cannot convert are left
	 * out.
	 */
	private void apply(final OWLOntologyChange change) {
		// An axiom that maps to a term other than an Axiom, null included, fails the instanceof
		// test and changes nothing.
		Term term = objectMapper.apply(change.getAxiom());
		if (term instanceof Axiom) {
			// Every axiom change other than an AddAxiom is treated as a removal.
			if (change instanceof AddAxiom) {
				kb.add((Axiom) term);
			}
			else {
				kb.remove((Axiom) term);
			}
		}
	}

	/**
	 * The classes in nodes of equivalent classes; with direct only the most specific ones, of which
	 * no other class but an equivalent one is a subclass.
	 */
	private NodeSet<OWLClass> toClassNodeSet(final Iterable<NamedClass> classes, final boolean direct) {
		// Copied into a set so the filter below can compare each candidate against all of them,
		// with duplicates counted once.
		final Set<NamedClass> all = Sets.newHashSet(classes);
		// Iterables.filter is lazy, so the subclass checks run only while the other overload
		// iterates; n candidates cost up to 2n² ask calls.
		return toClassNodeSet(!direct ? all : Iterables.filter(all, new Predicate<NamedClass>() {
			@Override
			public boolean apply(final NamedClass c) {
				for (NamedClass d : all) {
					// c is dropped when another candidate d lies strictly below it (d ⊑ c but not
					// c ⊑ d); c itself and classes equivalent to it never exclude it. Example: for
					// {Animal, Mammal, Dog} with Dog ⊑ Mammal ⊑ Animal, Dog excludes both others,
					// and only Dog's node is left.
					if (kb.ask(d.subClassOf(c)) && !kb.ask(c.subClassOf(d))) {
						return false;
					}
				}
				return true;
			}
		}));
	}

	/**
	 * The classes in nodes of equivalent classes, as the class hierarchy groups them.
	 */
	private NodeSet<OWLClass> toClassNodeSet(final Iterable<NamedClass> classes) {
		Set<Node<OWLClass>> nodes = Sets.newHashSet();
		for (NamedClass c : classes) {
			// A class that has no node in the class hierarchy becomes a node holding only itself.
			HierarchyNode<NamedClass> node = kb.getClassHierarchy().get(c);
			// Classes of one hierarchy node each build a node with the same members, and the nodes
			// are collected in a set.
			nodes.add(new OWLClassNode(Sets.newHashSet(Iterables.transform(node == null ? ImmutableSet.of(c) : node.getElements(), CLASS_MAPPER))));
		}
		return new OWLClassNodeSet(nodes);
	}

	private OWLObjectPropertyExpression toOWL(final ObjectProperty p) {
		// An inverse property becomes the inverse of its named property; any other property is
		// cast to a named property.
		return p.isInverse() ? OP_MAPPER.apply(p.getNamedProperty()).getInverseProperty() : OP_MAPPER.apply((NamedObjectProperty) p);
	}

	/**
	 * The object properties in one node.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private Node<OWLObjectPropertyExpression> toObjectPropertyNode(final Iterable properties) {
		Set<OWLObjectPropertyExpression> elements = Sets.newHashSet();
		// The raw parameter lets both hierarchy node elements and query results use this helper;
		// every element must be an ObjectProperty, or the loop's cast fails.
		for (ObjectProperty element : (Iterable<ObjectProperty>) properties) {
			elements.add(toOWL(element));
		}
		return new OWLObjectPropertyNode(elements);
	}

	/**
	 * The object properties in nodes of equivalent properties, as the property hierarchy groups
	 * them.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private NodeSet<OWLObjectPropertyExpression> toObjectPropertyNodeSet(final Iterable properties) {
		Set<Node<OWLObjectPropertyExpression>> nodes = Sets.newHashSet();
		for (ObjectProperty p : (Iterable<ObjectProperty>) properties) {
			// Inverse properties are not looked up in the hierarchy and get a node of their own; a
			// named property is grouped with its hierarchy node, or stands alone when it has none.
			HierarchyNode<NamedObjectProperty> node = p.isInverse() ? null : kb.getObjectPropertyHiearchy().get((NamedObjectProperty) p);
			nodes.add(toObjectPropertyNode(node == null ? ImmutableSet.of(p) : node.getElements()));
		}
		return new OWLObjectPropertyNodeSet(nodes);
	}

	/**
	 * The data properties in one node.
	 */
	private Node<OWLDataProperty> toDataPropertyNode(final Iterable<NamedDataProperty> properties) {
		return new OWLDataPropertyNode(Sets.newHashSet(Iterables.transform(properties, DP_MAPPER)));
	}

	/**
	 * The data properties in nodes of equivalent properties, as the property hierarchy groups them.
	 */
	private NodeSet<OWLDataProperty> toDataPropertyNodeSet(final Iterable<NamedDataProperty> properties) {
		Set<Node<OWLDataProperty>> nodes = Sets.newHashSet();
		for (NamedDataProperty p : properties) {
			// A data property missing from the hierarchy becomes a node holding only itself.
			HierarchyNode<NamedDataProperty> node = kb.getDataPropertyHiearchy().get(p);
			nodes.add(toDataPropertyNode(node == null ? ImmutableSet.of(p) : node.getElements()));
		}
		return new OWLDataPropertyNodeSet(nodes);
	}

	/**
	 * The named individuals, each in a node of its own.
	 */
	private NodeSet<OWLNamedIndividual> toIndividualNodeSet(final Iterable<Individual> individuals) {
		Set<Node<OWLNamedIndividual>> nodes = Sets.newHashSet();
		for (Individual ind : individuals) {
			// Anonymous individuals are skipped, and that check is what makes the cast after
			// IND_MAPPER hold.
			if (!ind.isAnon()) {
				nodes.add(new OWLNamedIndividualNode((OWLNamedIndividual) IND_MAPPER.apply(ind)));
			}
		}
		return new OWLNamedIndividualNodeSet(nodes);
	}

	public KnowledgeBase getKB() {
		return kb;
	}

	public void dispose() {
		// Detaching first stops later ontology changes from reaching a knowledge base that is
		// about to be dropped.
		manager.removeOntologyChangeListener(changeListener);
		kb = null;
	}

	public void flush() {
		// Replayed in arrival order, so an axiom that was added and then removed ends up removed.
		for (OWLOntologyChange change : pendingChanges) {
			apply(change);
		}
		// Reached only after every change has been applied; if apply throws, the queue keeps all
		// the changes, including those already applied.
		pendingChanges.clear();
	}

	public Node<OWLClass> getBottomClassNode() {
		// The bottom node is whatever the knowledge base finds equivalent to owl:Nothing.
		return getEquivalentClasses(manager.getOWLDataFactory().getOWLNothing());
	}

	public Node<OWLDataProperty> getBottomDataPropertyNode() {
		// The bottom and top property nodes are read straight from the property hierarchies,
		// without a query.
		return toDataPropertyNode(kb.getDataPropertyHiearchy().getBottom().getElements());
	}

	public Node<OWLObjectPropertyExpression> getBottomObjectPropertyNode() {
		return toObjectPropertyNode(kb.getObjectPropertyHiearchy().getBottom().getElements());
	}

	public BufferingMode getBufferingMode() {
		return bufferingMode;
	}

	public NodeSet<OWLClass> getDataPropertyDomains(final OWLDataProperty pe, final boolean direct) throws InconsistentOntologyException, ReasonerInterruptedException, TimeOutException {
		// Selects the classes that are domains of the property; with direct, only the most
		// specific ones are kept.
		return toClassNodeSet(kb.selectClass(map(pe).domain(Vars.CLS)), direct);
	}

	public Set<OWLLiteral> getDataPropertyValues(final OWLNamedIndividual ind, final OWLDataProperty pe) throws InconsistentOntologyException, ReasonerInterruptedException, TimeOutException {
		// Values come back as a flat set of literals, not grouped into nodes.
		return Sets.newHashSet(Iterables.transform(kb.selectLiteral(map(ind).fact(map(pe), Vars.LIT)), LIT_MAPPER));
	}

	public NodeSet<OWLNamedIndividual> getDifferentIndividuals(final OWLNamedIndividual ind) throws InconsistentOntologyException, ReasonerInterruptedException, TimeOutException {
		// Anonymous individuals in the answer are dropped by toIndividualNodeSet.
		return toIndividualNodeSet(kb.selectIndividual(map(ind).differentFrom(Vars.IND)));
	}

	/**
	 * The direct flag is not passed on, so both values give the one-argument form's answer.
	 */
	public NodeSet<OWLClass> getDisjointClasses(final OWLClassExpression ce, final boolean direct) {
		return getDisjointClasses(ce);
	}

	public NodeSet<OWLDataProperty> getDisjointDataProperties(final OWLDataPropertyExpression pe, final boolean direct) throws InconsistentOntologyException, ReasonerInterruptedException, TimeOutException {
		return getDisjointDataProperties(pe);
	}

	/**
	 * The raw cast returns the expression node set under the named-property element type.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public NodeSet<OWLObjectProperty> getDisjointObjectProperties(final OWLObjectPropertyExpression pe, final boolean direct) throws InconsistentOntologyException, ReasonerInterruptedException, TimeOutException {
		return (NodeSet) getDisjointObjectProperties(pe);
	}

	public Node<OWLClass> getEquivalentClasses(final OWLClassExpression ce) throws InconsistentOntologyException, ClassExpressionNotInProfileException, ReasonerInterruptedException, TimeOutException {
		// Equivalent classes come from the query straight into one node, without consulting the
		// class hierarchy.
		return new OWLClassNode(Sets.newHashSet(Iterables.transform(kb.selectClass(Vars.CLS.equivalentTo(map(ce))), CLASS_MAPPER)));
	}

	public Node<OWLDataProperty> getEquivalentDataProperties(final OWLDataProperty pe) throws InconsistentOntologyException, ReasonerInterruptedException, TimeOutException {
		return toDataPropertyNode(kb.selectDataProperty(Vars.DP.equivalentTo(map(pe))));
	}

	public Node<OWLObjectPropertyExpression> getEquivalentObjectProperties(final OWLObjectPropertyExpression pe) throws InconsistentOntologyException, ReasonerInterruptedException, TimeOutException {
		// All properties equivalent to pe are put in one node.
		return toObjectPropertyNode(kb.selectObjectProperty(Vars.OP.equivalentTo(map(pe))));
	}

	/**
	 * Individuals are told apart by their names only.
	 */
	public IndividualNodeSetPolicy getIndividualNodeSetPolicy() {
		return IndividualNodeSetPolicy.BY_NAME;
	}

	public NodeSet<OWLNamedIndividual> getInstances(final OWLClassExpression ce, final boolean direct) throws InconsistentOntologyException, ClassExpressionNotInProfileException, ReasonerInterruptedException, TimeOutException {
		// With direct, the query uses directType; otherwise it uses every inferred type.
		return toIndividualNodeSet(kb.selectIndividual(direct ? Vars.IND.directType(map(ce)) : Vars.IND.type(map(ce))));
	}

	public Node<OWLObjectPropertyExpression> getInverseObjectProperties(final OWLObjectPropertyExpression pe) throws InconsistentOntologyException, ReasonerInterruptedException, TimeOutException {
		// The properties that are inverses of pe, gathered in one node.
		return toObjectPropertyNode(kb.selectObjectProperty(map(pe).inverseOf(Vars.OP)));
	}

	public NodeSet<OWLClass> getObjectPropertyDomains(final OWLObjectPropertyExpression pe, final boolean direct) throws InconsistentOntologyException, ReasonerInterruptedException, TimeOutException {
		return toClassNodeSet(kb.selectClass(map(pe).domain(Vars.CLS)), direct);
	}

	public NodeSet<OWLClass> getObjectPropertyRanges(final OWLObjectPropertyExpression pe, final boolean direct) throws InconsistentOntologyException, ReasonerInterruptedException, TimeOutException {
		return toClassNodeSet(kb.selectClass(map(pe).range(Vars.CLS)), direct);
	}

	public NodeSet<OWLNamedIndividual> getObjectPropertyValues(final OWLNamedIndividual ind, final OWLObjectPropertyExpression pe) throws InconsistentOntologyException, ReasonerInterruptedException, TimeOutException {
		// Fillers of the property for ind; anonymous fillers are left out.
		return toIndividualNodeSet(kb.selectIndividual(map(ind).fact(map(pe), Vars.IND)));
	}

	public Set<OWLAxiom> getPendingAxiomAdditions() {
		return getPendingAxioms(true);
	}

	public Set<OWLAxiom> getPendingAxiomRemovals() {
		return getPendingAxioms(false);
	}

	private Set<OWLAxiom> getPendingAxioms(final boolean additions) {
		Set<OWLAxiom> axioms = Sets.newHashSet();
		for (OWLOntologyChange change : pendingChanges) {
			// instanceof binds before ==, so additions=true selects AddAxiom changes and false
			// selects every other change; the axioms go into a set, so an axiom queued twice
			// appears once.
			if (change instanceof AddAxiom == additions) {
				axioms.add(change.getAxiom());
			}
		}
		return axioms;
	}

	public List<OWLOntologyChange> getPendingChanges() {
		// Returns a copy, so callers cannot alter the queue that flush works from.
		return Lists.newArrayList(pendingChanges);
	}

	public String getReasonerName() {
		// Read from the factory, so the reasoner and the factory report the same name.
		return PelletOWLAPIReasonerFactory.getInstance().getReasonerName();
	}

	/**
	 * The version of this library, as the build names it.
	 */
	public Version getReasonerVersion() {
		return new Version(1, 0, 0, 0);
	}

	public OWLOntology getRootOntology() {
		return rootOntology;
	}

	public Node<OWLNamedIndividual> getSameIndividuals(final OWLNamedIndividual ind) throws InconsistentOntologyException, ReasonerInterruptedException, TimeOutException {
		// Seeded with ind itself, so the node holds it even when the query finds no other
		// individual.
		Set<OWLNamedIndividual> result = Sets.newHashSet(ind);
		for (Node<OWLNamedIndividual> node : toIndividualNodeSet(kb.selectIndividual(map(ind).sameAs(Vars.IND)))) {
			result.addAll(node.getEntities());
		}
		return new OWLNamedIndividualNode(result);
	}

	public NodeSet<OWLClass> getSubClasses(final OWLClassExpression ce, final boolean direct) {
		// With direct, the query asks for direct subclasses; otherwise it asks for strict
		// subclasses. Either way the answers are grouped by the class hierarchy, with no
		// most-specific filtering.
		return toClassNodeSet(kb.selectClass(direct ? Vars.CLS.directSubClassOf(map(ce)) : Vars.CLS.strictSubClassOf(map(ce))));
	}

	public NodeSet<OWLDataProperty> getSubDataProperties(final OWLDataProperty pe, final boolean direct) throws InconsistentOntologyException, ReasonerInterruptedException, TimeOutException {
		return toDataPropertyNodeSet(kb.selectDataProperty(direct ? Vars.DP.directSubPropertyOf(map(pe)) : Vars.DP.strictSubPropertyOf(map(pe))));
	}

	public NodeSet<OWLObjectPropertyExpression> getSubObjectProperties(final OWLObjectPropertyExpression pe, final boolean direct) throws InconsistentOntologyException, ReasonerInterruptedException, TimeOutException {
		return toObjectPropertyNodeSet(kb.selectObjectProperty(direct ? Vars.OP.directSubPropertyOf(map(pe)) : Vars.OP.strictSubPropertyOf(map(pe))));
	}

	public NodeSet<OWLClass> getSuperClasses(final OWLClassExpression ce, final boolean direct) throws InconsistentOntologyException, ClassExpressionNotInProfileException, ReasonerInterruptedException, TimeOutException {
		// Same query shape as getSubClasses, with the mapped expression on the subclass side.
		return toClassNodeSet(kb.selectClass(direct ? map(ce).directSubClassOf(Vars.CLS) : map(ce).strictSubClassOf(Vars.CLS)));
	}

	public NodeSet<OWLDataProperty> getSuperDataProperties(final OWLDataProperty pe, final boolean direct) throws InconsistentOntologyException, ReasonerInterruptedException, TimeOutException {
		return toDataPropertyNodeSet(kb.selectDataProperty(direct ? map(pe).directSubPropertyOf(Vars.DP) : map(pe).strictSubPropertyOf(Vars.DP)));
	}

	public NodeSet<OWLObjectPropertyExpression> getSuperObjectProperties(final OWLObjectPropertyExpression pe, final boolean direct) throws InconsistentOntologyException, ReasonerInterruptedException, TimeOutException {
		// Superproperties are grouped like subproperties; an inverse property in the answer gets
		// its own node.
		return toObjectPropertyNodeSet(kb.selectObjectProperty(direct ? map(pe).directSubPropertyOf(Vars.OP) : map(pe).strictSubPropertyOf(Vars.OP)));
	}

	public long getTimeOut() {
		// Stays 0 unless the reasoner was built with a configuration.
		return timeOut;
	}

	public Node<OWLClass> getTopClassNode() {
		// The top node is whatever the knowledge base finds equivalent to owl:Thing.
		return getEquivalentClasses(manager.getOWLDataFactory().getOWLThing());
	}

	public Node<OWLDataProperty> getTopDataPropertyNode() {
		return toDataPropertyNode(kb.getDataPropertyHiearchy().getTop().getElements());
	}

	public Node<OWLObjectPropertyExpression> getTopObjectPropertyNode() {
		return toObjectPropertyNode(kb.getObjectPropertyHiearchy().getTop().getElements());
	}

	public NodeSet<OWLClass> getTypes(final OWLNamedIndividual ind, final boolean direct) throws InconsistentOntologyException, ReasonerInterruptedException, TimeOutException {
		// With direct, the query asks for directType; otherwise it asks for every type. The
		// classes are then grouped by the class hierarchy.
		return toClassNodeSet(kb.selectClass(direct ? map(ind).directType(Vars.CLS) : map(ind).type(Vars.CLS)));
	}

	/**
	 * Entities the ontologies do not hold may be asked about.
	 */
	public FreshEntityPolicy getFreshEntityPolicy() {
		return FreshEntityPolicy.ALLOW;
	}

	public Node<OWLClass> getUnsatisfiableClasses() throws ReasonerInterruptedException, TimeOutException {
		// The unsatisfiable classes are exactly the bottom node's classes.
		return getBottomClassNode();
	}

	public void interrupt() {
	}

	@Override
	public boolean isConsistent() throws ReasonerInterruptedException, TimeOutException {
		return kb.isConsistent();
	}

	public boolean isEntailed(final OWLAxiom axiom) throws ReasonerInterruptedException, UnsupportedEntailmentTypeException, TimeOutException, AxiomNotInProfileException {
		// The mapped axiom is cast to an atomic query atom; an axiom the mapper turns into
		// anything else is an unsupported entailment type.
		Term term = objectMapper.apply(axiom);
		if (!(term instanceof AtomicQueryAtom)) {
			throw new UnsupportedEntailmentTypeException(axiom);
		}
		return kb.ask((AtomicQueryAtom) term);
	}

	@Override
	public boolean isEntailed(final Set<? extends OWLAxiom> axioms) throws ReasonerInterruptedException, UnsupportedEntailmentTypeException, TimeOutException, AxiomNotInProfileException {
		// Stops at the first axiom that is not entailed, and an empty set counts as entailed; an
		// unsupported axiom throws unless an earlier axiom already made the loop return false.
		for (OWLAxiom axiom : axioms) {
			if (!isEntailed(axiom)) {
				return false;
			}
		}
		return true;
	}

	public boolean isEntailmentCheckingSupported(final AxiomType<?> axiomType) {
		return true;
	}

	public boolean isSatisfiable(final OWLClassExpression classExpression) throws ReasonerInterruptedException, TimeOutException, ClassExpressionNotInProfileException, InconsistentOntologyException {
		return kb.isSatisfiable((ClassExpression) objectMapper.apply(classExpression));
	}

	public void prepareReasoner() throws ReasonerInterruptedException, TimeOutException {
		// Runs only the consistency task; the hierarchies are computed by precomputeInferences.
		kb.perform(ReasoningTask.CONSISTENCY);
	}

	public NodeSet<OWLClass> getDisjointClasses(final OWLClassExpression classExpression) throws ReasonerInterruptedException, TimeOutException, FreshEntitiesException, InconsistentOntologyException {
		// Classes disjoint with the expression, grouped by the class hierarchy.
		return toClassNodeSet(kb.selectClass(Vars.CLS.disjointWith(map(classExpression))));
	}

	public NodeSet<OWLDataProperty> getDisjointDataProperties(final OWLDataPropertyExpression pe) throws InconsistentOntologyException, FreshEntitiesException, ReasonerInterruptedException, TimeOutException {
		return toDataPropertyNodeSet(kb.selectDataProperty(map(pe).disjointWith(Vars.DP)));
	}

	public NodeSet<OWLObjectPropertyExpression> getDisjointObjectProperties(final OWLObjectPropertyExpression pe) throws InconsistentOntologyException, FreshEntitiesException, ReasonerInterruptedException, TimeOutException {
		return toObjectPropertyNodeSet(kb.selectObjectProperty(map(pe).disjointWith(Vars.OP)));
	}

	public Set<InferenceType> getPrecomputableInferenceTypes() {
		// These are the four keys of TASKS.
		return TASKS.keySet();
	}

	public boolean isPrecomputed(final InferenceType inferenceType) {
		// A type without a task is never reported as precomputed. Both property hierarchy types
		// share PROPERTY_CLASSIFICATION, so precomputing either makes both report true.
		return TASKS.containsKey(inferenceType) && kb.isPerformed(TASKS.get(inferenceType));
	}

	/**
	 * Performs the reasoning tasks of the knowledge base that compute the inference types, after
	 * its consistency.
	 */
	public void precomputeInferences(final InferenceType... inferenceTypes) throws ReasonerInterruptedException, TimeOutException, InconsistentOntologyException {
		// Consistency always runs first, even when no inference types are given.
		kb.perform(ReasoningTask.CONSISTENCY);
		for (InferenceType type : inferenceTypes) {
			// Types without a task are skipped without error; what happens when the same task is
			// requested twice, through both property hierarchy types, is up to kb.perform.
			if (TASKS.containsKey(type)) {
				kb.perform(TASKS.get(type));
			}
		}
	}
}
