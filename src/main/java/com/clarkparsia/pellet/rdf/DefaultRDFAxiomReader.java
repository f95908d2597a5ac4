/*
 * Turns an RDF graph into OWL and SWRL axiom terms and passes each one to an RDFAxiomHandler. A
 * read binds the graph, its factory and vocabulary, then runs four steps in order. reset clears
 * per-run state. processTypes walks rdf:type triples to declare entities and to record n-ary
 * disjointness groups, anonymous datatypes and pending (inverse) functional properties.
 * processTriples turns the remaining triples into axioms, and processDeferredAxioms settles the
 * pending functionality triples. Term creators, most of them caching, map nodes to terms by
 * recursing through blank-node expressions and RDF lists, and their caches record which kind each
 * node has already been given. Failures go through handleException, which either logs them or
 * rethrows them.
 */
package com.clarkparsia.pellet.rdf;

import com.clarkparsia.pellet.api.io.OntologyReaderOptions;
import com.clarkparsia.pellet.api.kb.KnowledgeBase;
import com.clarkparsia.pellet.api.term.Term;
import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.axiom.AnnotationEntity;
import com.clarkparsia.pellet.api.term.axiom.Axiom;
import com.clarkparsia.pellet.api.term.axiom.Declaration;
import com.clarkparsia.pellet.api.term.axiom.NegativePropertyAssertion;
import com.clarkparsia.pellet.api.term.builtins.AnnotationProperties;
import com.clarkparsia.pellet.api.term.builtins.Classes;
import com.clarkparsia.pellet.api.term.builtins.DataProperties;
import com.clarkparsia.pellet.api.term.builtins.Datatypes;
import com.clarkparsia.pellet.api.term.builtins.Facets;
import com.clarkparsia.pellet.api.term.builtins.Functions;
import com.clarkparsia.pellet.api.term.builtins.Literals;
import com.clarkparsia.pellet.api.term.builtins.ObjectProperties;
import com.clarkparsia.pellet.api.term.builtins.SWRLFunctions;
import com.clarkparsia.pellet.api.term.entity.AnnotationProperty;
import com.clarkparsia.pellet.api.term.entity.AnonIndividual;
import com.clarkparsia.pellet.api.term.entity.ClassExpression;
import com.clarkparsia.pellet.api.term.entity.ClassVariable;
import com.clarkparsia.pellet.api.term.entity.DataProperty;
import com.clarkparsia.pellet.api.term.entity.Datatype;
import com.clarkparsia.pellet.api.term.entity.Entity;
import com.clarkparsia.pellet.api.term.entity.FacetRestriction;
import com.clarkparsia.pellet.api.term.entity.Individual;
import com.clarkparsia.pellet.api.term.entity.Literal;
import com.clarkparsia.pellet.api.term.entity.NamedAnnotationProperty;
import com.clarkparsia.pellet.api.term.entity.NamedClass;
import com.clarkparsia.pellet.api.term.entity.NamedDataProperty;
import com.clarkparsia.pellet.api.term.entity.NamedDatatype;
import com.clarkparsia.pellet.api.term.entity.NamedEntity;
import com.clarkparsia.pellet.api.term.entity.NamedIndividual;
import com.clarkparsia.pellet.api.term.entity.NamedObjectProperty;
import com.clarkparsia.pellet.api.term.entity.ObjectProperty;
import com.clarkparsia.pellet.api.term.entity.Property;
import com.clarkparsia.pellet.api.term.entity.Variable;
import com.clarkparsia.pellet.api.term.rule.Rule;
import com.clarkparsia.pellet.api.term.rule.RuleAtom;
import com.clarkparsia.pellet.util.progress.ProgressMonitor;
import com.selrobex.common.base.Bool;
import com.selrobex.common.base.Options;
import com.google.common.base.Function;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

/**
 * <p>
 * Default implementation of an RDF Axiom reader.
 * </p>
 *
 */
@SuppressWarnings("unchecked")
public class DefaultRDFAxiomReader<Graph, Triple, Node, Resource extends Node, Predicate extends Resource, ClosableIterator extends Iterator<Triple>> implements RDFAxiomReader {
	/**
	 * Used for warnings about repeated owl:onProperty values and, when unsupported axioms are
	 * ignored, for the messages of skipped triples.
	 */
	public static final Logger log = Logger.getLogger(DefaultRDFAxiomReader.class.getName());

	/**
	 * Set by readInternal from graph.getFactory and used to classify nodes as literal, blank, URI
	 * or variable and to split triples. The built-in mappers used by reset also call it, so the
	 * creators and reset work only after readInternal has set it.
	 */
	protected RDFFactory<Triple, Node, Resource, Predicate> factory;
	/**
	 * The RDF input model
	 */
	protected RDFInput<Triple, Node, Resource, Predicate, ClosableIterator> graph;

	/**
	 * Contains constants related to RDF, RDFS, OWL, and SWRL vocabularies
	 */
	protected RDFVocabulary<Node, Resource, Predicate> vocabulary;

	/**
	 * The handler that will process the created axioms
	 */
	protected RDFAxiomHandler handler;

	/**
	 * Set of datatypes (identified by their RDF bnode) that must be created as {@link Datatype}, not as {@link NamedDatatype}
	 */
	protected Set<Resource> anonDatatypes;

	/**
	 * Functional properties appearing before the property is not actually defined.
	 */
	protected Set<Resource> functionalProperties;

	/**
	 * Inverse functional properties appearing before the property is not actually defined.
	 */
	protected Set<Resource> inverseFunctionalProperties;

	/**
	 * Map from bnodes to the appropriate disjointness type (AllDifferent, AllDisjoint*) of the
	 * n-ary disjoint axioms
	 */
	protected Map<Node, RDFTerm<Resource>> naryDisjoints;

	/**
	 * Taken from the reader options at the start of each read, with the graph size as its length.
	 * It is advanced per list cell step, per restriction triple scanned, per expression lookup and
	 * per processed non-syntax triple, so the count tracks work done rather than exactly one step
	 * per triple.
	 */
	protected ProgressMonitor monitor;

	/**
	 * Walks an RDF collection by following rdf:first/rdf:rest until the current cell equals
	 * rdf:nil. For the list _:a first :x rest _:b, _:b first :y rest rdf:nil, it yields :x and
	 * then :y, after which hasNext is false. A list that is rdf:nil itself yields nothing.
	 */
	private class RDFListIterator implements Iterator<Node> {

		private Resource list;

		public RDFListIterator(final Resource list) {
			this.list = list;
		}

		public boolean hasNext() {
			return !list.equals(vocabulary.RDF_nil.getNode());
		}

		/**
		 * Both rdf:first and rdf:rest are read before the null check, so a broken cell fails with
		 * an RDFParseException that names whichever link is missing. The iterator only moves to
		 * the next cell once both links are present.
		 */
		public Node next() {
			Node first = getFirst(list);
			monitor.incrementProgress();
			Resource rest = mustBeResource(getRest(list));
			monitor.incrementProgress();

			if (first == null || rest == null) {
				throw new RDFParseException("Invalid list structure: List " + list + " does not have a " + (first == null ? "first" : "rest") + " property.");
			}

			list = rest;
			return first;
		}

		public void remove() {
			throw new UnsupportedOperationException();
		}
	}

	/**
	 * Internal helper class to create terms from RDF nodes.
	 *
	 */
	private abstract class TermCreator<T extends Term> {
		/**
		 * assume and create both build the term from the node. Callers use assume where the node's
		 * kind is taken for granted without a declaration. In caching subclasses create is
		 * overridden, so assume also goes through the cache and fixes that kind for later lookups.
		 */
		public T assume(final Node n) {
			return create(n);
		}

		/**
		 * In the uncached base class every call builds a fresh term. Creators that do not override
		 * this, such as literals and rules, never remember what they produced.
		 */
		public T create(final Node n) {
			return createTerm(n);
		}
		public abstract T createTerm(Node n);

		/**
		 * SWRL variables are supported only by creators that override this method. Any other
		 * creator throws when createSWRL meets a node typed swrl:Variable.
		 */
		public T createVar(final Node n) {
			throw new UnsupportedOperationException("Cannot create a variable");
		}

		/**
		 * Converts every list member with create, in list order. The target collection decides
		 * duplicates: createList keeps them, and createSet uses a LinkedHashSet, so a list (:A :B
		 * :A) gives [A, B, A] or {A, B} in first-seen order.
		 */
		protected <C extends Collection<T>> C createCollection(final Resource rdfList, final C collection) {
			RDFListIterator list = new RDFListIterator(rdfList);
			while (list.hasNext()) {
				collection.add(create(list.next()));
			}

			return collection;
		}

		protected List<T> createList(final Resource rdfList) {
			return createCollection(rdfList, Lists.<T>newArrayList());
		}

		protected Set<T> createSet(final Resource rdfList) {
			return createCollection(rdfList, Sets.<T>newLinkedHashSet());
		}

        /**
         * The swrl:Variable check goes through the graph, so a resource that is not typed as a
         * variable falls back to create and becomes an ordinary named or anonymous term.
         */
        public T createSWRL(final Node n) {
            // In SWRL, variables are represented as RDF resources, while constants are represented as literals.
            // If we have anything but a literal, check whether we have a resource with rdf:type swrl:variable,
            // and only in this case create a variable here; otherwise, treat it like any other arbitrary resource.
            if (!factory.isLiteral(n) && graph.contains(mustBeResource(n), vocabulary.RDF_type, vocabulary.SWRL_Variable)) {
                return createVar(n);
            }

            return create(n);
        }
	}

	/**
	 * Adds a node-to-term map, so the same node always yields the same term object and each nested
	 * expression is parsed only once. The maps also act as the reader's record of what kind each
	 * node has been treated as, which getProperty and getEntity consult.
	 */
	private abstract class CachingTermCreator<T extends Term> extends TermCreator<T> {
		protected Map<Node, T> cache = Maps.newHashMap();

		/**
		 * Cache misses are built with createTerm and stored, including terms reached recursively
		 * through createSet or assume. A node's kind is therefore fixed by whichever axiom first
		 * touches it.
		 */
		public T create(final Node n) {
			T term = cache.get(n);
			if (term == null) {
				term = createTerm(n);
				cache.put(n, term);
			}
			return term;
		}

		/**
		 * contains and get only inspect the cache and never create, so they answer whether the
		 * node has already been seen in this creator's role.
		 */
		public boolean contains(final Node n) {
			return cache.containsKey(n);
		}

		public T get(final Node n) {
			return cache.get(n);
		}

		/**
		 * Clears the cache and seeds it with the built-in terms, keyed by the node the mapper
		 * builds from each name. A built-in URI is therefore found by get before any triple
		 * mentions it. The mapper is applied only when there are built-ins, so creators without
		 * built-ins may keep the null default mapper.
		 */
		public final void reset() {
			cache.clear();

			// Map builtins and place them in the cache
			Function<T, Node> mapper = getBuiltInMapper();
			for (T builtIn : getBuiltIns()) {
				cache.put(mapper.apply(builtIn), builtIn);
			}
		}

		/**
		 * Returns the map's live values view; createDeclarations iterates it after all triples
		 * have been processed.
		 */
		public Iterable<T> getCachedTerms() {
			return cache.values();
		}

		public Set<? extends T> getBuiltIns() {
			return ImmutableSet.of();
		}

		protected Function<T, Node> getBuiltInMapper() {
			return null;
		}
	};

	/**
	 * Individuals: literals are rejected, blank nodes become anonymous individuals keyed by their
	 * label, variable nodes become individual variables, and every other node becomes a named
	 * individual. Caching makes repeated uses of one blank node share one term.
	 */
	CachingTermCreator<Individual> individuals = new CachingTermCreator<Individual>() {
		@Override
		public Individual createTerm(final Node n) {
			if (factory.isLiteral(n)) {
				throw new RDFParseException("Expecting an individual, but found literal: " + n);
			}
			else if (factory.isBlank(n)) {
				return TermFactory.anonymousIndividual(factory.getLabel(n));
			}
			else if (factory.isVariable(n)) {
				return TermFactory.individualVariable(factory.getLabel(n));
			}
			else {
				return TermFactory.namedIndividual(factory.getLabel(n));
			}
		}

		@Override
		public Individual createVar(final Node n) {
			return TermFactory.individualVariable(factory.getLabel(n));
		}
	};

	/**
	 * Object properties are seeded with the built-in named object properties, keyed by the
	 * predicate node that the factory builds from each name.
	 */
	CachingTermCreator<ObjectProperty> objectProperties = new CachingTermCreator<ObjectProperty>() {
		@Override
		public Set<NamedObjectProperty> getBuiltIns() {
			return ObjectProperties.getBuiltIns();
		}

		@Override
		protected Function<ObjectProperty, Node> getBuiltInMapper() {
			return new Function<ObjectProperty, Node>() {
				public Node apply(final ObjectProperty p) {
					return factory.createPredicate(((NamedObjectProperty)p).getName());
				}
			};
		}

		// URIs become named object properties. A blank node is accepted only when its first
		// expression triple is owl:inverseOf. For _:x owl:inverseOf :p the result is the inverse
		// of :p, with :p resolved through assume and so cached as an object property. Any other
		// blank node throws UnsupportedOperationException, which handleException treats like any
		// other RuntimeException.
		@Override
		public ObjectProperty createTerm(final Node n) {
			Resource node = mustBeResource(n);
			if (!factory.isBlank(node)) {
				return TermFactory.namedObjectProperty(factory.getLabel(node));
			}

			Triple expr = getExpression(node);
			if (expr != null) {
				Node exprType = factory.getTriplePredicate(expr);
				Node exprValue = factory.getTripleObject(expr);

				if (exprType.equals(vocabulary.OWL_inverseOf.getNode())) {
					ObjectProperty p = assume(exprValue);
					return p.inverse();


				}
			}

			throw new UnsupportedOperationException("Expecting an object property, found:" + node);
		}


		@Override
		public ObjectProperty createVar(final Node n) {
			return TermFactory.objectPropertyVariable(factory.getLabel(n));
		}
	};

	/**
	 * Data properties are seeded with the built-in named data properties. Blank and literal nodes
	 * are rejected because a data property can only be named.
	 */
	CachingTermCreator<DataProperty> dataProperties = new CachingTermCreator<DataProperty>() {
		@Override
		public Set<NamedDataProperty> getBuiltIns() {
			return DataProperties.getBuiltIns();
		}

		@Override
		protected Function<DataProperty, Node> getBuiltInMapper() {
			return new Function<DataProperty, Node>() {
				public Node apply(final DataProperty p) {
					return factory.createPredicate(((NamedDataProperty)p).getName());
				}
			};
		}

		@Override
		public DataProperty createTerm(final Node n) {
			if (factory.isBlank(n) || factory.isLiteral(n)) {
				throw new UnsupportedOperationException("Expecting a data property, found:" + n);
			}

			return TermFactory.namedDataProperty(factory.getLabel(n));
		}

		@Override
		public DataProperty createVar(final Node n) {
			return TermFactory.dataPropertyVariable(factory.getLabel(n));
		}
	};

	/**
	 * Annotation properties are seeded with their built-ins. Blank and literal nodes are rejected,
	 * and createVar is not overridden, so annotation property variables cannot be created.
	 */
	CachingTermCreator<AnnotationProperty> annotationProperties = new CachingTermCreator<AnnotationProperty>() {
		@Override
		public Set<NamedAnnotationProperty> getBuiltIns() {
			return AnnotationProperties.getBuiltIns();
		}

		@Override
		protected Function<AnnotationProperty, Node> getBuiltInMapper() {
			return new Function<AnnotationProperty, Node>() {
				public Node apply(final AnnotationProperty p) {
					return factory.createPredicate(((NamedAnnotationProperty)p).getName());
				}
			};
		}

		@Override
		public AnnotationProperty createTerm(final Node n) {
			if (factory.isBlank(n) || factory.isLiteral(n)) {
				throw new UnsupportedOperationException("Expecting an annotation property, found:" + n);
			}

			return TermFactory.namedAnnotationProperty(factory.getLabel(n));
		}
	};

	/**
	 * Literals are not cached, so each call builds a new literal term. Its createSWRL treats every
	 * non-literal node as a variable, without the swrl:Variable type check used by the base class.
	 */
	TermCreator<Literal> literals = new TermCreator<Literal>() {
		@Override
		public Literal createSWRL(final Node n) {
			if (!factory.isLiteral(n)) {
				return createVar(n);
			}
			return create(n);
		}

		// A language tag takes precedence over a datatype. A known datatype URI resolves to the
		// built-in term, and an unknown one becomes a new named datatype with its lexical form
		// unchanged. A literal with neither a language nor a datatype becomes a plain literal.
		@Override
		public Literal createTerm(final Node n) {
			if (!factory.isLiteral(n)) {
				throw new UnsupportedOperationException("Expecting a literal, found:" + n);
			}

			String lexicalForm = factory.getLabel(n);
			String language = factory.getLiteralLanguage(n);
			String datatypeURI = factory.getLiteralDatatype(n);
			if (language != null) {
				return TermFactory.literal(lexicalForm, language);
			}
			else if (datatypeURI != null) {
				NamedDatatype datatype = Datatypes.get(datatypeURI);
				if (datatype == null) {
					datatype = TermFactory.namedDatatype(datatypeURI);
				}
				else if (datatype.equals(Datatypes.NORMALIZED_STRING)) {
					// Each tab, line feed or carriage return becomes one space, so "a\r\nb"
					// becomes "a  b" with two spaces.
					lexicalForm = lexicalForm.replaceAll("\\t|\\n|\\r", " ");
				}
				else if (!datatype.equals(Datatypes.STRING)) {
					// The whitespace facet for all datatypes except string and normalizedString is collapse
					lexicalForm = lexicalForm.trim();
				}
				return TermFactory.literal(lexicalForm, datatype);
			}

			return TermFactory.literal(lexicalForm);
		}

		@Override
		public Literal createVar(final Node n) {
			return TermFactory.literalVariable(factory.getLabel(n));
		}
	};

	/**
	 * Classes are seeded with the built-in named classes, keyed by resource nodes rather than
	 * predicate nodes because classes appear in subject and object positions.
	 */
	CachingTermCreator<ClassExpression> classes = new CachingTermCreator<ClassExpression>() {
		@Override
		public Set<NamedClass> getBuiltIns() {
			return Classes.getBuiltIns();
		}

		@Override
		protected Function<ClassExpression, Node> getBuiltInMapper() {
			return new Function<ClassExpression, Node>() {
				public Node apply(final ClassExpression p) {
					return factory.createResource(((NamedClass)p).getName());
				}
			};
		}

		// Any node with an owl:onProperty triple is read as a restriction first, whether it is
		// blank or a URI. Other blank nodes are decoded from their first expression triple, with
		// intersection and union built as sets through this same cached creator and oneOf built
		// from individuals. Blank nodes without a supported expression are rejected, and URIs
		// become named classes.
		@Override
		public ClassExpression createTerm(final Node n) {
			Resource node = mustBeResource(n);

			if (isRestriction(node)) {
				return createRestriction(node);
			}
			if (factory.isBlank(node)) {
				Triple expr = getExpression(node);

				if (expr != null) {
					Predicate exprPred = factory.getTriplePredicate(expr);
					Resource exprValue = mustBeResource(factory.getTripleObject(expr));

					RDFTerm<Predicate> builtin = vocabulary.predicate(exprPred);
					switch (builtin.getEnumeration()) {
						case OWL_intersectionOf: {
							Set<ClassExpression> classes = createSet(exprValue);
							return TermFactory.and(classes);
						}
						case OWL_unionOf: {
							Set<ClassExpression> classes = createSet(exprValue);
							return TermFactory.or(classes);
						}
						case OWL_complementOf: {
							ClassExpression complement = create(exprValue);
							return TermFactory.not(complement);
						}

						case OWL_oneOf: {
							Set<Individual> inds = individuals.createSet(exprValue);
							return TermFactory.oneOf(inds);
						}
					}
				}

				throw new RDFParseException("Not a valid class expression:  " + node);
			}

			return TermFactory.namedClass(factory.getLabel(node));
		}

		@Override
		public ClassVariable createVar(final Node n) {
			return TermFactory.classVariable(factory.getLabel(n));
		}
	};

	/**
	 * Scans vocabulary.FACETS in order and uses the first facet property found on the node. Any
	 * further facet triples on the same node are ignored. The facet value is read as a literal,
	 * and the facet is looked up by the property's URI.
	 */
	TermCreator<FacetRestriction> facetRestrictionCreator = new TermCreator<FacetRestriction>() {
		@Override
		public FacetRestriction createTerm(final Node n) {
			Resource node = mustBeResource(n);

			for (RDFTerm<Predicate> facet : vocabulary.FACETS) {
				Node facetValue = graph.getObject(node, facet);
				if (facetValue != null) {
					final Literal literal = literals.create(facetValue);
					return TermFactory.facetRestriction(Facets.get(facet.getURI()), literal);
				}
			}

			throw new RDFParseException("Expecting facet, but found:  " + node);
		}
	};

	/**
	 * Datatypes are not seeded with built-ins, but get is overridden instead.
	 */
	CachingTermCreator<Datatype> datatypes = new CachingTermCreator<Datatype>() {
		@Override
		public Datatype get(final Node n) {
			NamedDatatype datatype = Datatypes.get(factory.getLabel(n));
			return datatype != null ? datatype : super.get(n);
		}

		// Blank nodes must carry a datatype expression: intersection, union, oneOf over literals,
		// datatypeComplementOf, or onDatatype. onDatatype takes a URI base and a non-empty
		// owl:withRestrictions facet list. A blank node with another expression predicate fails as
		// unrecognized, and one with none fails as invalid. URIs become named datatypes.
		@Override
		public Datatype createTerm(final Node n) {
			Resource node = mustBeResource(n);

			if (factory.isBlank(node)) {
				Triple expr = getExpression(node);

				if (expr != null) {
					Predicate exprPred = factory.getTriplePredicate(expr);
					Resource exprValue = mustBeResource(factory.getTripleObject(expr));

					RDFTerm<Predicate> builtin = vocabulary.predicate(exprPred);
					switch (builtin.getEnumeration()) {
						case OWL_intersectionOf: {
							Set<Datatype> classes = createSet(exprValue);
							return TermFactory.dataAnd(classes);
						}
						case OWL_unionOf: {
							Set<Datatype> classes = createSet(exprValue);
							return TermFactory.dataOr(classes);
						}
						case OWL_oneOf: {
							Set<Literal> individuals = literals.createSet(exprValue);
							return TermFactory.dataOneOf(individuals);
						}
						case OWL2_datatypeComplementOf: {
							Datatype complement = create(exprValue);
							return TermFactory.dataNot(complement);
						}
						case OWL2_onDatatype: {
							if (!factory.isURI(exprValue)) {
								throw new RDFParseException("Invalid datatype definition, expected URI but found " + exprValue);
							}

							NamedDatatype baseDatatype = TermFactory.namedDatatype(factory.getLabel(exprValue));

							Resource list = mustBeResource(graph.getObject(node, vocabulary.OWL2_withRestrictions));
							List<FacetRestriction> restrictions = facetRestrictionCreator.createList(list);

							if (restrictions.isEmpty()) {
								throw new RDFParseException("A data range is defined without facet restrictions " + node);
							}

							return TermFactory.restrict(baseDatatype, restrictions);
						}
					}

					throw new RDFParseException("Unrecognized datatype expression:  " + expr);
				}

				throw new RDFParseException("Blank node is not a valid datatype expression:  " + node);
			}

			return TermFactory.namedDatatype(factory.getLabel(node));
		}

		@Override
		public Datatype createVar(final Node n) {
			return TermFactory.datatypeVariable(factory.getLabel(n));
		}
	};

	/**
	 * Reads a rule node's swrl:head and swrl:body lists through getRequiredObject. Both are
	 * collected into LinkedHashSets, so repeated atoms collapse into one.
	 */
	TermCreator<Rule> rules = new TermCreator<Rule>() {
		@Override
		public Rule createTerm(final Node n) {
			Resource node = mustBeResource(n);

			Node headNode = graph.getRequiredObject(node, vocabulary.SWRL_head);
			Set<RuleAtom> head = ruleAtomCreator.createSet(mustBeResource(headNode));

			Node bodyNode = graph.getRequiredObject(node, vocabulary.SWRL_body);
			Set<RuleAtom> body = ruleAtomCreator.createSet(mustBeResource(bodyNode));

			return TermFactory.rule(TermFactory.termSet(head), TermFactory.ruleAtoms(body));
		}
	};

	/**
	 * Dispatches on the atom node's rdf:type. Every argument goes through createSWRL, so
	 * swrl:Variable resources become variables and other nodes become ordinary individuals or
	 * literals. Class and property references use the cached creators, so atoms fix those nodes'
	 * kinds just as axioms do.
	 */
	TermCreator<RuleAtom> ruleAtomCreator = new TermCreator<RuleAtom>() {
		@Override
		public RuleAtom createTerm(final Node n) {
			Resource node = mustBeResource(n);

			Node type = graph.getObject(node, vocabulary.RDF_type);

			RDFTerm<Resource> term = vocabulary.resource(factory.getLabel(type));

			switch (term.getEnumeration()) {
				case SWRL_ClassAtom: {
					Node classNode = graph.getRequiredObject(node, vocabulary.SWRL_classPredicate);
					ClassExpression ce = classes.create(classNode);

					Node argNode = graph.getRequiredObject(node, vocabulary.SWRL_argument1);
					Individual ind = individuals.createSWRL(argNode);
					return ind.type(ce);
				}
				case SWRL_IndividualPropertyAtom: {
					Node predNode = graph.getRequiredObject(node, vocabulary.SWRL_propertyPredicate);
					ObjectProperty p = objectProperties.create(predNode);

					Node argNode1 = graph.getRequiredObject(node, vocabulary.SWRL_argument1);
					Individual ind1 = individuals.createSWRL(argNode1);

					Node argNode2 = graph.getRequiredObject(node, vocabulary.SWRL_argument2);
					Individual ind2 = individuals.createSWRL(argNode2);

					return ind1.fact(p, ind2);
				}
				case SWRL_DifferentIndividualsAtom: {
					Node argNode1 = graph.getRequiredObject(node, vocabulary.SWRL_argument1);
					Individual ind1 = individuals.createSWRL(argNode1);

					Node argNode2 = graph.getRequiredObject(node, vocabulary.SWRL_argument2);
					Individual ind2 = individuals.createSWRL(argNode2);

					return ind1.differentFrom(ind2);
				}
				case SWRL_SameIndividualAtom:	{
					Node argNode1 = graph.getRequiredObject(node, vocabulary.SWRL_argument1);
					Individual ind1 = individuals.createSWRL(argNode1);

					Node argNode2 = graph.getRequiredObject(node, vocabulary.SWRL_argument2);
					Individual ind2 = individuals.createSWRL(argNode2);

					return ind1.sameAs(ind2);
				}
				case SWRL_DatavaluedPropertyAtom: {
					Node predNode = graph.getRequiredObject(node, vocabulary.SWRL_propertyPredicate);
					DataProperty p = dataProperties.create(predNode);

					Node argNode1 = graph.getRequiredObject(node, vocabulary.SWRL_argument1);
					Individual ind1 = individuals.createSWRL(argNode1);

					Node argNode2 = graph.getRequiredObject(node, vocabulary.SWRL_argument2);
					Literal ind2 = literals.createSWRL(argNode2);

					return ind1.fact(p, ind2);
				}
				// Builtin atoms take the function by name from Functions. For a function that is
				// not in BOOLEAN_FUNCTIONS with arguments (?x, 1, 2), ?x is taken as the bound
				// result and [1, 2] as the inputs, giving a bind of ?x to the function applied to
				// 1 and 2. If the first argument is a constant, the result is a filter requiring
				// it to equal the function's value. Boolean functions keep all their arguments and
				// become a plain filter.
				case SWRL_BuiltinAtom: {
					Node functionNode = graph.getRequiredObject(node, vocabulary.SWRL_builtin);
					String functionName = factory.getLabel(functionNode);

					com.clarkparsia.pellet.api.term.function.Function function = Functions.get(functionName);
					boolean booleanFunction = SWRLFunctions.BOOLEAN_FUNCTIONS.contains(function);
					Literal bindVar = null;

					Node argsNode = graph.getRequiredObject(node, vocabulary.SWRL_arguments);
					List<Literal> args = Lists.newArrayList();
					RDFListIterator list = new RDFListIterator(mustBeResource(argsNode));
					// read the first argument if this is a non-boolean function
					if (!booleanFunction && list.hasNext()) {
						bindVar = literals.createSWRL(list.next());
					}
					while (list.hasNext()) {
						args.add(literals.createSWRL(list.next()));
					}

					if (function == null) {
						// An unknown name becomes a new function whose arity is the number of
						// input arguments, which does not count the bound first argument.
						function = TermFactory.function(functionName, args.size());
					}

					if (bindVar == null) {
						return TermFactory.functionFilter(TermFactory.functionEval(function, args));
					}
					else if (bindVar.isVariable()) {
						return TermFactory.functionBind(function.eval(args), (Variable) bindVar);
					}
					else {
						return TermFactory.functionFilter(Functions.EQUAL.eval(bindVar, function.eval(args)));
					}
				}
				case SWRL_DataRangeAtom: {
					Node datatypeNode = graph.getRequiredObject(node, vocabulary.SWRL_dataRange);
					Datatype dt = datatypes.create(datatypeNode);

					Node argNode1 = graph.getRequiredObject(node, vocabulary.SWRL_argument1);
					Literal lit = literals.createSWRL(argNode1);
					return TermFactory.datatypeAtom(dt, lit);
				}
				default: {
					throw new RDFParseException("Invalid SWRL atom " + node);
				}
			}
		}
	};

	/**
	 * The source and property are read with getRequiredObject. Exactly one of owl:targetIndividual
	 * and owl:targetValue must be present, and which one is present forces the property to be an
	 * object or a data property through assume. That choice is then cached for later triples.
	 */
	TermCreator<NegativePropertyAssertion> negativePropertyAssertions = new TermCreator<NegativePropertyAssertion>() {
		@Override
		public NegativePropertyAssertion createTerm(final Node n) {
			Resource node = mustBeResource(n);
			Node s = graph.getRequiredObject(node, vocabulary.OWL2_sourceIndividual);
			Node p = graph.getRequiredObject(node, vocabulary.OWL2_assertionProperty);
			Node oi = graph.getObject(node, vocabulary.OWL2_targetIndividual);
			Node ov = graph.getObject(node, vocabulary.OWL2_targetValue);

			Individual subj = individuals.assume(s);

			if (oi != null) {
				if (ov != null) {
					throw new RDFParseException("Negated property value must not have both owl:targetIndividual and owl:targetValue value");
				}

				ObjectProperty pred = objectProperties.assume(p);
				Individual obj = individuals.assume(oi);

				return subj.notFact(pred, obj);
			}
			else if (ov != null) {
				DataProperty pred = dataProperties.assume(p);
				Literal obj = literals.create(ov);

				return subj.notFact(pred, obj);
			}
			else {
				throw new RDFParseException("Negated property value is missing owl:targetIndividual or owl:targetValue value");
			}
		}
	};

	/**
	 * Builds annotation subjects and values: blank nodes become anonymous individuals and URIs
	 * become named annotation entities. It is uncached, so annotations do not affect the caches
	 * that guide property-kind guesses.
	 */
	TermCreator<AnnotationEntity> annotationEntities = new TermCreator<AnnotationEntity>() {
		@Override
		public AnnotationEntity createTerm(final Node n) {
			if (factory.isLiteral(n)) {
				throw new RDFParseException("Expecting a resource but found literal: " + n);
			}
			else if (factory.isBlank(n)) {
				return TermFactory.anonymousIndividual(factory.getLabel(n));
			}
			else {
				return TermFactory.namedAnnotationEntity(factory.getLabel(n));
			}
		}
	};

	/**
	 * Reader options
	 */
	private final Options options;

	/**
	 * Ordered list of property creators
	 */
	@SuppressWarnings("rawtypes")
	private final List<CachingTermCreator<? extends Property>> propertyCreators = ImmutableList.of(objectProperties, dataProperties, annotationProperties);

	/**
	 * Ordered list of entity creators
	 */
	@SuppressWarnings("rawtypes")
	private final List<CachingTermCreator<?>> entityCreators = ImmutableList.of(individuals, classes, objectProperties, dataProperties, annotationProperties, datatypes);

	/**
	 * The knowledge base being used.
	 */
	private final KnowledgeBase kb;

	/**
	 * Create a new DefaultRDFAxiomReader to parse the RDF model into Pellet axioms
	 */
	public DefaultRDFAxiomReader(final Options options, final KnowledgeBase kb) {
		// Stores only the options and the optional knowledge base. Graph, handler, factory and
		// vocabulary are bound by each call to read.
		this.options = options;
		this.kb = kb;
	}

	/**
	 * Scans every triple whose subject is the node. For the restriction-kind predicates and
	 * owl:onProperty, the last value seen replaces earlier ones, so with several values the
	 * graph's iteration order decides which is used; for onProperty a warning is logged.
	 * owl:onClass and owl:onDataRange record the qualification and whether the restriction is
	 * object or data.
	 */
	protected ClassExpression createRestriction(final Resource node) {
		RDFTerm<Predicate> restrictionType = null;
		Node p = null;
		Node filler = null;
		Node qualification = null;
		Bool isObjectRestriction = Bool.UNKNOWN;

		// we read all the triples with "node" as subject and process the ones that we are interesting in
		final ClosableIterator i = graph.find(node, (Predicate) null, null);
		while (i.hasNext()) {
			monitor.incrementProgress();

			Triple t = i.next();
			Predicate pred = factory.getTriplePredicate(t);
			RDFTerm<Predicate> builtinTerm = vocabulary.predicate(pred);
			// Predicates outside the vocabulary are skipped, and the switch has no default, so
			// other built-in predicates on the node are ignored as well.
			if (builtinTerm == null) {
				continue;
			}

			switch (builtinTerm.getEnumeration()) {
				case OWL_someValuesFrom:
				case OWL_allValuesFrom:
				case OWL_cardinality:
				case OWL_minCardinality:
				case OWL_maxCardinality:
				case OWL_hasValue:
				case OWL2_hasSelf:
				case OWL2_qualifiedCardinality:
				case OWL2_minQualifiedCardinality:
				case OWL2_maxQualifiedCardinality: {
					// we have a restriction, replace the previous one
					restrictionType = builtinTerm;
					filler = factory.getTripleObject(t);
					break;
				}
				case OWL_onProperty:
					// found the property of the restriction
					if (p != null) {
						log.warning("Multiple owl:onProperty values for " + node + " [" + factory.getTripleObject(t) + ", " + p + "]");
					}
					p = factory.getTripleObject(t);
					break;
				case OWL2_onClass:
					isObjectRestriction = Bool.TRUE;
					qualification = factory.getTripleObject(t);
					break;
				case OWL2_onDataRange:
					isObjectRestriction = Bool.FALSE;
					qualification = factory.getTripleObject(t);
					break;
			}
		}
		graph.close(i);

		return createRestriction(restrictionType, p, filler, qualification, isObjectRestriction);
	}

	/**
	 * Checks that both a restriction kind and a filler are present, then resolves the property
	 * kind with getProperty. When the kind is unknown it guesses and caches the guess through
	 * assume. For example, :age someValuesFrom xsd:integer with :age unseen becomes a data
	 * restriction because datatypes.get finds the built-in. From then on getProperty reports :age
	 * as a data property.
	 */
	protected ClassExpression createRestriction(final RDFTerm<Predicate> restrictionType, final Node p, final Node filler, final Node qualification, final Bool isObjectRestriction) {
		if (restrictionType == null || filler == null) {
			throw new RDFParseException("Invalid restriction on property " + p);
		}

		Property prop = getProperty(p);

		switch (restrictionType.getEnumeration()) {
			case OWL_someValuesFrom: {
				if (prop == null) {
					Datatype dt = datatypes.get(filler);
					if (dt != null) {
						return dataProperties.assume(p).some(dt);
					}
					else {
						return objectProperties.assume(p).some(classes.assume(filler));
					}
				}
				else if (prop instanceof ObjectProperty) {
					return ((ObjectProperty) prop).some(classes.assume(filler));
				}
				else if (prop instanceof DataProperty) {
					return ((DataProperty) prop).some(datatypes.assume(filler));
				}
				else {
					throw new RDFParseException("SomeValuesFrom restriction not allowed for annotation properties " + p);
				}
			}
			case OWL_allValuesFrom: {
				if (prop == null) {
					Datatype dt = datatypes.get(filler);
					if (dt != null) {
						return dataProperties.assume(p).only(dt);
					}
					else {
						return objectProperties.assume(p).only(classes.assume(filler));
					}
				}
				else if (prop instanceof ObjectProperty) {
					return ((ObjectProperty) prop).only(classes.assume(filler));
				}
				else if (prop instanceof DataProperty) {
					return ((DataProperty) prop).only(datatypes.assume(filler));
				}
				else {
					throw new RDFParseException("AllValuesFrom restriction not allowed for annotation properties " + p);
				}
			}
			case OWL_cardinality: {
				// The unqualified cardinalities carry no hint of the property kind, so an unknown
				// property defaults to an object property.
				int cardinality = parseCardinality(filler);

				if (prop == null) {
					return objectProperties.assume(p).exactly(cardinality);
				}
				else if (prop instanceof ObjectProperty) {
					return ((ObjectProperty) prop).exactly(cardinality);
				}
				else if (prop instanceof DataProperty) {
					return ((DataProperty) prop).exactly(cardinality);
				}
				else {
					throw new RDFParseException("Cardinality axiom not allowed for annotation properties " + p);
				}
			}
			case OWL_minCardinality: {
				int cardinality = parseCardinality(filler);

				if (prop == null) {
					return objectProperties.assume(p).min(cardinality);
				}
				else if (prop instanceof ObjectProperty) {
					return ((ObjectProperty) prop).min(cardinality);
				}
				else if (prop instanceof DataProperty) {
					return ((DataProperty) prop).min(cardinality);
				}
				else {
					throw new RDFParseException("Cardinality axiom not allowed for annotation properties " + p);
				}
			}
			case OWL_maxCardinality: {
				int cardinality = parseCardinality(filler);

				if (prop == null) {
					return objectProperties.assume(p).max(cardinality);
				}
				else if (prop instanceof ObjectProperty) {
					return ((ObjectProperty) prop).max(cardinality);
				}
				else if (prop instanceof DataProperty) {
					return ((DataProperty) prop).max(cardinality);
				}
				else {
					throw new RDFParseException("Cardinality axiom not allowed for annotation properties " + p);
				}
			}
			case OWL_hasValue: {
				if (prop == null) {
					// For hasValue the filler decides the guess: a literal makes the property a
					// data property and anything else makes it an object property with an
					// individual value.
					if (factory.isLiteral(filler)) {
						DataProperty pt = dataProperties.assume(p);
						Literal ot = literals.create(filler);
						return pt.value(ot);
					}
					else {
						ObjectProperty pt = objectProperties.assume(p);
						Individual ot = individuals.assume(filler);
						return pt.value(ot);
					}
				}
				else if (prop instanceof ObjectProperty) {
					return ((ObjectProperty) prop).value(individuals.assume(filler));
				}
				else if (prop instanceof DataProperty) {
					return ((DataProperty) prop).value(literals.create(filler));
				}
				else {
					throw new RDFParseException("HasValue restriction not allowed for annotation properties " + p);
				}
			}
			case OWL2_hasSelf: {
				// The filler must be a literal equal to Literals.TRUE; any other value, including
				// a non-literal, fails here before the property is inspected.
				Literal ot = literals.create(filler);

				if (!ot.equals(Literals.TRUE)) {
					throw new RDFParseException("Invalid value for hasSelf restriction: " + filler);
				}

				if (prop == null) {
					return objectProperties.assume(p).self();
				}
				else if (prop instanceof ObjectProperty) {
					return ((ObjectProperty) prop).self();
				}
				else if (prop instanceof DataProperty) {
					throw new RDFParseException("HasSelf restriction not allowed for data properties " + p);
				}
				else {
					throw new RDFParseException("HasSelf restriction not allowed for annotation properties " + p);
				}
			}
			case OWL2_qualifiedCardinality: {
				int cardinality = parseCardinality(filler);

				// Qualified cardinalities take their kind from whether owl:onClass or
				// owl:onDataRange was seen, not from getProperty. If neither was seen, the
				// restriction is rejected.
				if (isObjectRestriction.isTrue()) {
					return objectProperties.assume(p).exactly(cardinality, classes.assume(qualification));
				}
				else if (isObjectRestriction.isFalse()) {
					return dataProperties.assume(p).exactly(cardinality, datatypes.assume(qualification));
				}
				else {
					throw new RDFParseException("Invalid qualified cardinality restriction");
				}
			}
			case OWL2_minQualifiedCardinality: {
				int cardinality = parseCardinality(filler);

				if (isObjectRestriction.isTrue()) {
					return objectProperties.assume(p).min(cardinality, classes.assume(qualification));
				}
				else if (isObjectRestriction.isFalse()) {
					return dataProperties.assume(p).min(cardinality, datatypes.assume(qualification));
				}
				else {
					throw new RDFParseException("Invalid qualified cardinality restriction");
				}
			}
			case OWL2_maxQualifiedCardinality: {
				int cardinality = parseCardinality(filler);

				if (isObjectRestriction.isTrue()) {
					return objectProperties.assume(p).max(cardinality, classes.assume(qualification));
				}
				else if (isObjectRestriction.isFalse()) {
					return dataProperties.assume(p).max(cardinality, datatypes.assume(qualification));
				}
				else {
					throw new RDFParseException("Invalid qualified cardinality restriction");
				}
			}
		}

		throw new RDFParseException("Invalid restriction on property " + p);
	}

	/**
	 * This is an unchecked generic cast, so it performs no runtime check and does not verify that
	 * the node is a resource.
	 */
	Resource mustBeResource(final Node n) {
		return (Resource)n;
	}

	/**
	 * Reads a non-negative int from a literal's label after trimming it. " 3 " gives 3. "3.0",
	 * "abc" and "2147483648", which is beyond int range, fail through NumberFormatException, and
	 * "-1" fails the sign check.
	 */
	int parseCardinality(final Node cardNode) {
		if (!factory.isLiteral(cardNode)) {
			throw new RDFParseException("Expecting cardinality value but found: " + cardNode);
		}

		try {
			int cardinality = Integer.parseInt(factory.getLabel(cardNode).trim());

			if (cardinality < 0) {
				throw new RDFParseException("Negative cardinality value is invalid: " + cardinality);
			}

			return cardinality;
		}
		catch (NumberFormatException e) {
			throw new RDFParseException("Expecting cardinality value but found: " + cardNode);
		}
	}

	/**
	 * Tries to get the entity that has the given URI/bnode.
	 *
	 * @param n the URI/bnode for the entity
	 * @return the entity
	 */
	@SuppressWarnings("unchecked")
	protected Entity getEntity(final Node n) {
		// Returns the first cached term found by going through entityCreators in order, so a node
		// cached as both an individual and a class is returned as the individual. A cached term
		// that is not an Entity, such as an inverse property under a blank node, throws. The
		// method returns null when no creator has seen the node.
		for (CachingTermCreator<?> creator : entityCreators) {
			Object obj = creator.get(n);
			if (obj != null) {
				if (!(obj instanceof Entity)) {
					throw new RDFParseException("Expecting an entity but found: " + obj.getClass() + " " + obj);
				}

				return (Entity) obj;
			}
		}

		return null;
	}

	/**
	 * Gets the RDF triple defining the expression based on the expression bnode.
	 *
	 * @param node the expression bnode.
	 * @return the expression for the bnode.
	 */
	protected Triple getExpression(final Resource node) {
		// Tries the expression predicates in vocabulary.EXPRESSIONS order and returns the first
		// matching triple, closing its iterator. If a node has several expression triples, that
		// order decides which one defines the node.
		for (RDFTerm<Predicate> expressionPredicate : vocabulary.EXPRESSIONS) {
			ClosableIterator i = graph.find(node, expressionPredicate, null);
			if (i.hasNext()) {
				monitor.incrementProgress();
				Triple t = i.next();
				graph.close(i);
				return t;
			}
		}

		return null;
	}

	/**
	 * Returns null when the cell has no rdf:first; RDFListIterator.next turns that into a parse
	 * error.
	 */
	protected Node getFirst(final Resource list) {
		return graph.getObject(list, vocabulary.RDF_first);
	}

	/**
	 * Return the property for the given URI/bnode or null if no property can be determined for the given value.
	 *
	 * @param n the URI/bnode
	 * @return the property for the uri/bnode
	 */
	protected Property getProperty(final Node n) {
		// Resolves a property's kind in this order: the knowledge base (object, then data, then
		// annotation, matched by label), then the caches in propertyCreators order, then variable
		// nodes as object property variables. A null result means the kind is still unknown, and
		// callers then guess, mostly choosing object property.
		if (kb != null) {
			String name = factory.getLabel(n);

			NamedObjectProperty op = TermFactory.namedObjectProperty(name);
			if (kb.contains(op)) {
				return op;
			}

			NamedDataProperty dp = TermFactory.namedDataProperty(name);
			if (kb.contains(dp)) {
				return dp;
			}

			NamedAnnotationProperty ap = TermFactory.namedAnnotationProperty(name);
			if (kb.contains(ap)) {
				return ap;
			}
		}

		for (CachingTermCreator<? extends Property> propertyCreator : propertyCreators) {
			Property prop = propertyCreator.get(n);
			if (prop != null) {
				return prop;
			}
		}

		if (factory.isVariable(n)) {
			return TermFactory.objectPropertyVariable(factory.getLabel(n));
		}

		return null;
	}

	protected Node getRest(final Resource list) {
		return graph.getObject(list, vocabulary.RDF_rest);
	}

	/**
	 * Drops null so that the process methods can return null for triples that produce no axiom.
	 */
	protected void handleAxiom(final Axiom a) {
		if (a != null) {
			handler.handle(a);
		}
	}

	/**
	 * Any node with an owl:onProperty triple counts as a restriction, whatever its rdf:type.
	 */
	protected boolean isRestriction(final Resource node) {
		return graph.getObject(node, vocabulary.OWL_onProperty) != null;
	}

	/**
	 * Accepts any type parameters and rebinds them to the class's own parameters through a
	 * raw-type cast. The graph and this reader must therefore agree on the actual node and triple
	 * classes.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public <T, N, R extends N, P extends R, C extends Iterator<T>> void read(final RDFInput<T, N, R, P, C> graph, final RDFAxiomHandler handler) {
		readInternal((RDFInput<Triple, Node, Resource, Predicate, ClosableIterator>) (RDFInput) graph, handler);
	}


	/**
	 * The order matters. The fields are bound before reset because the built-in mappers need the
	 * factory. Types run before triples so that declarations fill the caches that steer the kind
	 * guesses. Deferred axioms run after all triples, and declarations are created last so they
	 * cover every term that was assumed. The PROGRESS_MONITOR option is expected to hold a
	 * ProgressMonitor.
	 */
	private void readInternal(final RDFInput<Triple, Node, Resource, Predicate, ClosableIterator> graph, final RDFAxiomHandler handler) {
		this.handler = handler;
		this.graph = graph;
		factory = graph.getFactory();
		this.vocabulary = factory.getVocabulary();

		monitor = (ProgressMonitor) options.get(OntologyReaderOptions.PROGRESS_MONITOR);
		monitor.setProgressTitle("Loading");
		monitor.setProgressLength(graph.size());
		monitor.taskStarted();

		log.fine("preprocess");
		reset();
		processTypes();
		processTriples();
		processDeferredAxioms();

		if (declarationHandling() == OntologyReaderOptions.DeclarationHandling.CREATE_ALL) {
			createDeclarations(handler);
		}

		monitor.taskFinished();
	}

	/**
	 * Emits a declaration for every cached named term that is not a built-in, including entities
	 * that were only assumed and never declared. A node cached under two creators, for example as
	 * both class and individual, gets one declaration per kind. Anonymous terms are skipped.
	 */
	protected void createDeclarations(final RDFAxiomHandler handler) {
		for (CachingTermCreator<? extends Term> entityCreator : entityCreators) {
			final Set<? extends Term> builtIns = entityCreator.getBuiltIns();
			for (Term term : entityCreator.getCachedTerms()) {
				if (term instanceof NamedEntity && !builtIns.contains(term)) {
					handler.handle(declaration(term));
				}
			}
		}
	}

	/**
	 * Settles each functionality triple that had no known property kind when processType saw it.
	 * By now later declarations or usages may have cached the kind, and a property still unknown
	 * becomes an object property. The pending sets are HashSets, so these axioms are emitted in no
	 * particular order.
	 */
	protected void processDeferredAxioms() {
		for (Resource s : functionalProperties) {
			Property prop = getProperty(s);
			Axiom axiom = null;

			if (prop == null) {
				axiom = objectProperties.assume(s).functional();
			}
			else if (prop instanceof ObjectProperty) {
				axiom = ((ObjectProperty) prop).functional();
			}
			else if (prop instanceof DataProperty) {
				axiom = ((DataProperty) prop).functional();
			}
			else if (prop instanceof AnnotationProperty) {
				throw new RDFParseException("Functionality not allowed for annotation proeprties: " + prop);
			}

			handleAxiom(axiom);
		}

		for (Resource s : inverseFunctionalProperties) {
			Property prop = getProperty(s);
			Axiom axiom = null;

			if (prop == null) {
				axiom = objectProperties.assume(s).inverseFunctional();
			}
			else if (prop instanceof ObjectProperty) {
				axiom = ((ObjectProperty) prop).inverseFunctional();
			}
			else if (prop instanceof DataProperty) {
				axiom = ((DataProperty) prop).inverseFunctional();
			}
			else if (prop instanceof AnnotationProperty) {
				throw new RDFParseException("Functionality not allowed for annotation proeprties: " + prop);
			}

			handleAxiom(axiom);
		}
	}

	/**
	 * Syntax-only vocabulary predicates produce nothing. rdf:type triples are handled by
	 * processType, so here they become class assertions only for types outside the vocabulary and
	 * only when individuals are read. Predefined vocabulary predicates skip the switch and are
	 * treated as ordinary property assertions.
	 */
	@SuppressWarnings("unused")
	protected Axiom processTriple(final Triple triple) {
		Predicate p = factory.getTriplePredicate(triple);
		Resource s = factory.getTripleSubject(triple);
		Node o = factory.getTripleObject(triple);

		RDFTerm<Predicate> builtinTerm = vocabulary.predicate(p);

		if (builtinTerm != null) {
			if (builtinTerm.isSyntax()) {
				return null;
			}

			if (builtinTerm.equals(vocabulary.RDF_type)) {
				RDFTerm<Resource> type = vocabulary.resource(mustBeResource(o));
				if (type == null && options.is(OntologyReaderOptions.READ_INDIVIDUALS)) {
					// Only types outside the built-in vocabulary become class assertions
					Individual st = individuals.assume(s);
					ClassExpression ot = classes.assume(o);
					return st.type(ot);
				}
				return null;
			}
		}

		// Progress is counted only for triples that get past the syntax and rdf:type filters
		// above.
		monitor.incrementProgress();

		if (builtinTerm != null && !builtinTerm.isPredefined()) {
			switch (builtinTerm.getEnumeration()) {
				case OWL_intersectionOf: {
					// Blank subjects are anonymous expressions that classes.createTerm consumes
					// when they are referenced, so only named subjects produce an equivalence
					// axiom here.
					if (!factory.isBlank(s)) {
						ClassExpression st = classes.assume(s);
						Set<ClassExpression> set = classes.createSet(mustBeResource(o));
						return st.equivalentTo(TermFactory.and(set));
					}
					return null;
				}
				case OWL_unionOf: {
					if (!factory.isBlank(s)) {
						ClassExpression st = classes.assume(s);
						Set<ClassExpression> set = classes.createSet(mustBeResource(o));
						return st.equivalentTo(TermFactory.or(set));
					}
					return null;
				}
				case OWL_complementOf: {
					if (!factory.isBlank(s)) {
						ClassExpression st = classes.assume(s);
						ClassExpression ot = classes.assume(o);
						return st.equivalentTo(TermFactory.not(ot));
					}
					return null;
				}
				case OWL_oneOf: {
					// A subject already cached as a datatype is a data enumeration built by the
					// datatypes creator, so it is not read as a class here.
					if (!datatypes.contains(s) && !factory.isBlank(s)) {
						ClassExpression st = classes.assume(s);
						Set<Individual> inds = individuals.createSet(mustBeResource(o));
						return st.equivalentTo(TermFactory.oneOf(inds));
					}
					return null;
				}
				case RDFS_subClassOf: {
					ClassExpression st = classes.assume(s);
					ClassExpression ot = classes.assume(o);
					return st.subClassOf(ot);
				}
				// Whichever side has a known kind decides the axiom, and the other side is assumed
				// to match. For example, an unknown sub with a data-property sup gives a data
				// subproperty axiom. If both sides are unknown, both become object properties. The
				// AssertionError is reached only when a resolved property is none of the three
				// kinds.
				case RDFS_subPropertyOf: {
					Property sub = getProperty(s);
					Property sup = getProperty(o);

					if (sub == null) {
						if (sup == null) {
							return objectProperties.assume(s).subPropertyOf(objectProperties.assume(o));
						}
						else if (sup instanceof ObjectProperty) {
							return objectProperties.assume(s).subPropertyOf((ObjectProperty) sup);
						}
						else if (sup instanceof DataProperty) {
							return dataProperties.assume(s).subPropertyOf((DataProperty) sup);
						}
						else if (sup instanceof AnnotationProperty) {
							return annotationProperties.assume(s).subPropertyOf((AnnotationProperty) sup);
						}
					}
					else {
						if (sub instanceof ObjectProperty) {
							return ((ObjectProperty) sub).subPropertyOf(objectProperties.assume(o));
						}
						else if (sub instanceof DataProperty) {
							return ((DataProperty) sub).subPropertyOf(dataProperties.assume(o));
						}
						else if (sub instanceof AnnotationProperty) {
							return ((AnnotationProperty) sub).subPropertyOf(annotationProperties.assume(o));
						}
					}
					throw new AssertionError();
				}
				case RDFS_domain: {
					// The class is assumed before the property is looked at, so the domain node is
					// cached as a class in every branch.
					ClassExpression cls = classes.assume(o);

					Property prop = getProperty(s);
					if (prop == null) {
						return objectProperties.assume(s).domain(cls);
					}

					if (prop instanceof ObjectProperty) {
						return ((ObjectProperty) prop).domain(cls);
					}
					else if (prop instanceof DataProperty) {
						return ((DataProperty) prop).domain(cls);
					}
					else if (prop instanceof AnnotationProperty) {
						return ((AnnotationProperty) prop).domain(cls);
					}

					throw new AssertionError();
				}
				case RDFS_range: {
					Property prop = getProperty(s);

					// For an unknown property, an object that is a known or built-in datatype
					// makes it a data property, and anything else makes it an object property. For
					// an annotation property, the object counts as a class only if it is already
					// cached as one; otherwise it is taken as a datatype.
					if (prop == null) {
						Datatype dt = datatypes.get(o);
						if (dt != null) {
							return dataProperties.assume(s).range(dt);
						}
						else {
							return objectProperties.assume(s).range(classes.assume(o));
						}
					}
					else if (prop instanceof ObjectProperty) {
						ClassExpression cls = classes.assume(o);
						return ((ObjectProperty) prop).range(cls);
					}
					else if (prop instanceof DataProperty) {
						Datatype dt = datatypes.assume(o);
						return ((DataProperty) prop).range(dt);
					}
					else if (prop instanceof AnnotationProperty) {
						if (classes.contains(o)) {
							return ((AnnotationProperty) prop).range(classes.get(o));
						}
						else {
							return ((AnnotationProperty) prop).range(datatypes.assume(o));
						}
					}

					throw new AssertionError();
				}
				case OWL2_disjointUnionOf: {
					if (!factory.isBlank(s)) {
						NamedClass st = (NamedClass) classes.assume(s);
						Set<ClassExpression> set = classes.createSet(mustBeResource(o));
						return TermFactory.disjointUnion(st, set);
					}
					return null;
				}
				// This becomes a datatype equivalence when either side is a known datatype. For
				// :MyInt owl:equivalentClass xsd:integer, d2 is the built-in and d1 is null, so
				// :MyInt is assumed to be a named datatype. A known d1 must be named and d2 must
				// also be known. When neither side is a datatype, this is a class equivalence.
				case OWL_equivalentClass:
					Datatype d1 = datatypes.get(s);
					Datatype d2 = datatypes.get(o);
					if (d1 != null) {
						if (!(d1 instanceof NamedDatatype)) {
							throw new RDFParseException("Expecting named datatype, found: " + d1);
						}

						if (d2 == null) {
							throw new RDFParseException("Expecting datatype, found: " + d2);
						}

						NamedDatatype nd = (NamedDatatype) d1;
						return nd.equivalentTo(d2);
					}
					else if (d2 != null) {
						d1 = datatypes.assume(s);
						if (!(d1 instanceof NamedDatatype)) {
							throw new RDFParseException("Expecting named datatype, found: " + d1);
						}

						NamedDatatype nd = (NamedDatatype) d1;
						return nd.equivalentTo(d2);
					}
					else {
						ClassExpression st = classes.assume(s);
						ClassExpression ot = classes.assume(o);
						return st.equivalentTo(ot);
					}
				case OWL_disjointWith: {
					ClassExpression st = classes.assume(s);
					ClassExpression ot = classes.assume(o);
					return st.disjointWith(ot);
				}
				case OWL2_propertyDisjointWith: {
					Property p1 = getProperty(s);
					Property p2 = getProperty(o);

					// This follows the same resolution as rdfs:subPropertyOf, except that
					// annotation properties are rejected instead of being paired.
					if (p1 == null) {
						if (p2 == null) {
							return objectProperties.assume(s).disjointWith(objectProperties.assume(o));
						}
						else if (p2 instanceof ObjectProperty) {
							return objectProperties.assume(s).disjointWith((ObjectProperty) p2);
						}
						else if (p2 instanceof DataProperty) {
							return dataProperties.assume(s).disjointWith((DataProperty) p2);
						}
						else if (p2 instanceof AnnotationProperty) {
							throw new RDFParseException("Disjoints are not allowed for annotation properties");
						}
					}
					else {
						if (p1 instanceof ObjectProperty) {
							return ((ObjectProperty) p1).disjointWith(objectProperties.assume(o));
						}
						else if (p1 instanceof DataProperty) {
							return ((DataProperty) p1).disjointWith(dataProperties.assume(o));
						}
						else if (p1 instanceof AnnotationProperty) {
							throw new RDFParseException("Disjoints are not allowed for annotation properties");
						}
					}

					throw new AssertionError();
				}
				case OWL2_propertyChainAxiom: {
					ObjectProperty st = objectProperties.assume(s);
					// The list may hold blank inverseOf expressions, because
					// objectProperties.createTerm decodes them. The chain is made a subproperty of
					// the subject.
					List<ObjectProperty> properties = objectProperties.createList(mustBeResource(o));
					return TermFactory.propertyList(properties).subPropertyOf(st);
				}
				case OWL_equivalentProperty: {
					Property p1 = getProperty(s);
					Property p2 = getProperty(o);

					if (p1 == null) {
						if (p2 == null) {
							return objectProperties.assume(s).equivalentTo(objectProperties.assume(o));
						}
						else if (p2 instanceof ObjectProperty) {
							return objectProperties.assume(s).equivalentTo((ObjectProperty) p2);
						}
						else if (p2 instanceof DataProperty) {
							return dataProperties.assume(s).equivalentTo((DataProperty) p2);
						}
						else if (p2 instanceof AnnotationProperty) {
							throw new RDFParseException("Equivalents are not allowed for annotation properties");
						}
					}
					else {
						if (p1 instanceof ObjectProperty) {
							return ((ObjectProperty) p1).equivalentTo(objectProperties.assume(o));
						}
						else if (p1 instanceof DataProperty) {
							return ((DataProperty) p1).equivalentTo(dataProperties.assume(o));
						}
						else if (p1 instanceof AnnotationProperty) {
							throw new RDFParseException("Equivalents are not allowed for annotation properties");
						}
					}

					throw new AssertionError();
				}
				case OWL_inverseOf: {
					if (!factory.isBlank(s)) {
						ObjectProperty st = objectProperties.assume(s);
						ObjectProperty ot = objectProperties.assume(o);
						return st.inverseOf(ot);
					}
					return null;
				}
				case OWL_sameAs: {
					Individual st = individuals.assume(s);
					Individual ot = individuals.assume(o);
					return st.sameAs(ot);
				}
				case OWL_differentFrom: {
					Individual st = individuals.assume(s);
					Individual ot = individuals.assume(o);
					return st.differentFrom(ot);
				}
				case OWL_distinctMembers: {
					Set<Individual> inds = individuals.createSet(mustBeResource(o));
					return TermFactory.differentIndividuals(inds);
				}
				case OWL_members: {
					// The group's type comes from processType, which runs first and records
					// AllDifferent and AllDisjoint* subjects in naryDisjoints. A members triple
					// whose subject was not recorded is rejected.
					RDFTerm<Resource> entityType = naryDisjoints.get(s);
					if (entityType == null) {
						throw new RDFParseException("There is no valid rdf:type for an owl:members assertion: " + s);
					}

					switch (entityType.getEnumeration()) {
						case OWL_AllDifferent: {
							Set<Individual> inds = individuals.createSet(mustBeResource(o));
							return TermFactory.differentIndividuals(inds);
						}
						case OWL2_AllDisjointClasses: {
							Set<ClassExpression> set = classes.createSet(mustBeResource(o));
							return TermFactory.disjointClasses(set);
						}
						case OWL2_AllDisjointProperties: {
							Set<ObjectProperty> objProps = Sets.newHashSet();
							Set<DataProperty> dataProps = Sets.newHashSet();
							Set<Node> untypedProps = Sets.newHashSet();

							RDFListIterator list = new RDFListIterator(mustBeResource(o));
							while (list.hasNext()) {
								Node node = list.next();
								Property prop = getProperty(node);
								if (prop instanceof ObjectProperty) {
									objProps.add((ObjectProperty) prop);
								}
								else if (prop instanceof DataProperty) {
									dataProps.add((DataProperty) prop);
								}
								else if (prop instanceof AnnotationProperty) {
									throw new RDFParseException("Disjointness not allowed for annotation properties: " + node);
								}
								else {
									untypedProps.add(node);
								}
							}

							// If any member is an object property, or every member is untyped, the
							// untyped members become object properties. Otherwise the data branch
							// coerces them to data properties. An empty list has no members of
							// either kind and ends at the parse exception below.
							if (!objProps.isEmpty() || (dataProps.isEmpty() && !untypedProps.isEmpty())) {
								// If we have any object properties or only untyped properties then...
								for (Node node : untypedProps) {
									objProps.add(objectProperties.assume(node));
								}
								return TermFactory.disjointProperties(objProps);
							}
							else if (!dataProps.isEmpty()) {
								// If we have any data properties
								for (Node node : untypedProps) {
									dataProps.add(dataProperties.assume(node));
								}
								return TermFactory.disjointDataProperties(dataProps);
							}
						}
					}

					throw new RDFParseException("The rdf:type for an owl:members assertion is not recognized: " + entityType);
				}
				case OWL2_hasKey: {
					ClassExpression st = classes.assume(s);
					Set<ObjectProperty> objProps = Sets.newHashSet();
					Set<DataProperty> dataProps = Sets.newHashSet();

					// Untyped key properties are classified by position. For the key list (:a :d
					// :b) with :d a known data property and :a and :b unknown, :a becomes an
					// object property because no data property has been seen yet, and :b becomes a
					// data property.
					boolean dataPropertySeen = false;
					RDFListIterator list = new RDFListIterator(mustBeResource(o));
					while (list.hasNext()) {
						Node node = list.next();
						Property prop = getProperty(node);
						if (prop instanceof ObjectProperty) {
							objProps.add((ObjectProperty) prop);
						}
						else if (prop instanceof DataProperty) {
							dataProps.add((DataProperty) prop);
							dataPropertySeen = true;
						}
						else if (prop instanceof AnnotationProperty) {
							throw new RDFParseException("HasKey axioms not allowed for annotation properties: " + node);
						}
						else if (dataPropertySeen) {
							dataProps.add(dataProperties.assume(node));
						}
						else {
							objProps.add(objectProperties.assume(node));
						}
					}

					return st.hasKey(objProps, dataProps);
				}
				// Reached by any vocabulary predicate that is neither predefined nor handled
				// above.
				default: {
					throw new RDFParseException("Unexpected built-in property: " + p);
				}
			}
		}

		// try to determine if this is a property assertion
		Property pt = getProperty(p);

		// get what we know about the subject node
		Entity entity = getEntity(s);

		// Any literal object, or any object under a known data property, takes the literal branch.
		// A variable node in object position becomes a literal variable.
		if (factory.isLiteral(o) || pt instanceof DataProperty) {
			Literal lit = factory.isVariable(o) ? literals.createVar(o) : literals.create(o);
			if (pt == null) {
				// For an unknown predicate the subject decides: an unseen or individual subject
				// gives a data assertion, and a named entity or anonymous individual subject gives
				// an annotation with the predicate assumed as an annotation property. So :Person
				// :note "x", with :Person already a class, becomes an annotation.
				if (entity == null) {
					DataProperty dp = dataProperties.assume(p);
					return individuals.assume(s).fact(dp, lit);
				}
				else if (entity instanceof Individual) {
					DataProperty dp = dataProperties.assume(p);
					return ((Individual) entity).fact(dp, lit);
				}
				else if (entity instanceof NamedEntity) {
					AnnotationProperty ap = annotationProperties.assume(p);
					return TermFactory.namedAnnotationEntity(((NamedEntity) entity).getName()).annotation(ap, lit);
				}
				else if (entity instanceof AnonIndividual) {
					AnnotationProperty ap = annotationProperties.assume(p);
					return ((AnonIndividual) entity).annotation(ap, lit);
				}
				else {
					throw new RDFParseException("Ignoring triple with untyped subject and predicate: " + triple);
				}
			}
			else if (pt instanceof AnnotationProperty) {
				return TermFactory.annotation(annotationEntities.create(s), (AnnotationProperty) pt, lit);
			}
			else if (pt instanceof DataProperty) {
				Individual ind = individuals.assume(s);
				return ind.fact((DataProperty) pt, lit);
			}
			else {
				throw new RDFParseException("Ignoring literal value used with object property: " + triple);
			}
		}
		else {
			// For a resource object under an unknown predicate, an unseen or individual subject
			// gives an object property assertion. Any other known entity, such as a class or
			// property, turns the triple into an annotation between annotation entities.
			if (pt == null) {
				if (entity == null) {
					ObjectProperty op = objectProperties.assume(p);
					Individual ind = individuals.assume(s);
					Individual val = individuals.assume(o);
					return ind.fact(op, val);
				}
				else if (entity instanceof Individual) {
					ObjectProperty op = objectProperties.assume(p);
					Individual val = individuals.assume(o);
					return ((Individual) entity).fact(op, val);
				}
				else {
					AnnotationProperty ap = annotationProperties.assume(p);
					AnnotationEntity subj = annotationEntities.create(s);
					AnnotationEntity obj = annotationEntities.create(o);
					return TermFactory.annotation(subj, ap, obj);
				}
			}
			else if (pt instanceof AnnotationProperty) {
				AnnotationEntity subj = annotationEntities.create(s);
				AnnotationEntity obj = annotationEntities.create(o);
				return TermFactory.annotation(subj, (AnnotationProperty) pt, obj);
			}
			else if (pt instanceof ObjectProperty) {
				Individual ind = individuals.assume(s);
				Individual val = individuals.assume(o);
				return ind.fact((ObjectProperty) pt, val);
			}
			else {
				throw new RDFParseException("Ignoring object value used with data property : " + triple);
			}
		}
	}

	/**
	 * When individuals are read, every triple is processed in one pass, since a null predicate
	 * matches all triples. Otherwise only TBOX_PREDICATES are read, with one pass per predicate in
	 * vocabulary order, and that order affects which kind guesses are cached first.
	 */
	protected void processTriples() {
		log.fine("processTriples");
		if (options.is(OntologyReaderOptions.READ_INDIVIDUALS)) {
			processTriples(null);
		}
		else {
			for (RDFTerm<Predicate> predicate : vocabulary.TBOX_PREDICATES) {
				processTriples(predicate.getNode());
			}
		}
	}

	/**
	 * Each triple is handled in its own try block, so with IGNORE_UNSUPPORTED_AXIOMS one bad
	 * triple is logged and skipped while the rest continue. Axioms reach the handler as soon as
	 * they are built, in graph iteration order.
	 */
	protected void processTriples(final Predicate predicate) {
		ClosableIterator i = graph.find(null, predicate, null);
		while (i.hasNext()) {
			final Triple triple = i.next();
			try {
				final Axiom axiom = processTriple(triple);
				handleAxiom(axiom);
			}
			catch (RuntimeException e) {
				handleException(e);
			}
		}
		graph.close(i);
	}

	/**
	 * With IGNORE_UNSUPPORTED_AXIOMS set, only the exception message is logged and processing
	 * continues. Otherwise the exception is rethrown and ends the read.
	 */
	protected void handleException(final RuntimeException e) {
		if (options.is(RDFAxiomReaderOptions.IGNORE_UNSUPPORTED_AXIOMS)) {
			log.warning(e.getMessage());
		}
		else {
			throw e;
		}
	}

	/**
	 * Read from the options on every call, so the setting in force at call time applies.
	 */
	private OntologyReaderOptions.DeclarationHandling declarationHandling() {
		return (OntologyReaderOptions.DeclarationHandling) options.get(OntologyReaderOptions.DECLARATION_HANDLING);
	}

	private Declaration declaration(final Term t) {
		// The caller must pass a NamedEntity, otherwise the cast throws ClassCastException.
		return ((NamedEntity) t).declaration();
	}

	private Declaration declarationMaybe(final Term t) {
		// Returns null under CREATE_NONE, and handleAxiom drops it, so no declaration is emitted.
		return declarationHandling() != OntologyReaderOptions.DeclarationHandling.CREATE_NONE ? declaration(t) : null;
	}

	@SuppressWarnings("unused")
	protected Axiom processType(final Triple stmt) {
		Resource s = factory.getTripleSubject(stmt);
		Node o = factory.getTripleObject(stmt);

		// A literal object in an rdf:type triple is not a valid type and is rejected before the
		// vocabulary lookup.
		if (factory.isLiteral(o)) {
			throw new RDFParseException("Expecting a resource but found literal: " + o);
		}

		// Types are looked up by label. Types outside the vocabulary fall through to return null
		// here, because processTriple turns them into class assertions.
		RDFTerm<Resource> builtinTerm = vocabulary.resource(factory.getLabel(o));

		if (builtinTerm != null) {
			if (builtinTerm.isSyntax()) {
				return null;
			}
			// Blank nodes typed as owl:Class are skipped here
			if (factory.isBlank(s) && builtinTerm.equals(vocabulary.OWL_Class)) {
				return null;
			}
		}

		monitor.incrementProgress();

		if (builtinTerm != null && !builtinTerm.isPredefined()) {
			switch (builtinTerm.getEnumeration()) {
				case RDFS_Datatype:
				case OWL_DataRange: {
					// create parses blank datatype definitions fully, so a bad definition fails
					// here. Anonymous results are recorded in anonDatatypes instead of getting a
					// declaration.
					final Datatype dt = datatypes.create(s);
					if (dt instanceof NamedDatatype) {
						return declarationMaybe(dt);
					}

					anonDatatypes.add(s);
					return null;
				}
				case OWL_DatatypeProperty: {
					final DataProperty p = dataProperties.create(s);
					return p instanceof NamedDataProperty ? declarationMaybe(p) : null;
				}
				case OWL_Class:
				case RDFS_Class: {
					final ClassExpression cls = classes.create(s);
					return cls instanceof NamedClass ? declarationMaybe(cls) : null;
				}
				case OWL_AnnotationProperty: {
					final AnnotationProperty p = annotationProperties.create(s);
					return p instanceof NamedAnnotationProperty ? ((NamedAnnotationProperty) p).declaration() : null;
				}
				case OWL2_NamedIndividual: {
					final Individual ind = individuals.create(s);
					return ind instanceof NamedIndividual ? declarationMaybe(ind) : null;
				}
				case OWL_FunctionalProperty: {
					// If the property's kind is not known yet, for example :p a
					// owl:FunctionalProperty is seen before :p a owl:DatatypeProperty, the subject
					// is queued and later resolved to a data-property functional axiom. A known
					// annotation property is rejected.
					final Property p = getProperty(s);

					if (p == null) {
						// The property type is not known yet; handled in processDeferredAxioms
						functionalProperties.add(s);
						return null;
					}
					else if (p instanceof ObjectProperty) {
						return ((ObjectProperty) p).functional();
					}
					else if (p instanceof DataProperty) {
						return ((DataProperty) p).functional();
					}
					else {
						throw new RDFParseException("Ignoring FunctionalProperty axiom for annotation property " + s);
					}

				}
				case OWL_InverseFunctionalProperty: {
					final Property p = getProperty(s);

					if (p == null) {
						inverseFunctionalProperties.add(s);
						return null;
					}
					else if (p instanceof ObjectProperty) {
						return ((ObjectProperty) p).inverseFunctional();
					}
					else if (p instanceof DataProperty) {
						return ((DataProperty) p).inverseFunctional();
					}
					else {
						throw new RDFParseException("Ignoring inverse functional property axiom for annotation property " + s);
					}
				}
				case OWL_TransitiveProperty: {
					// Transitivity, symmetry, reflexivity, irreflexivity and asymmetry exist only
					// for object properties, so create fixes the subject as an object property in
					// the cache.
					ObjectProperty p = objectProperties.create(s);
					return p.transitive();
				}
				case OWL_SymmetricProperty: {
					ObjectProperty p = objectProperties.create(s);
					return p.symmetric();
				}
				case OWL_ObjectProperty: {
					final ObjectProperty p = objectProperties.create(s);
					return p instanceof NamedObjectProperty ? declarationMaybe(p) : null;
				}
				case OWL2_ReflexiveProperty: {
					ObjectProperty p = objectProperties.create(s);
					return p.reflexive();
				}
				case OWL2_IrreflexiveProperty: {
					ObjectProperty p = objectProperties.create(s);
					return p.irreflexive();
				}
				case OWL2_AsymmetricProperty: {
					ObjectProperty p = objectProperties.create(s);
					return p.asymmetric();
				}
				case OWL2_NegativePropertyAssertion: {
					// The whole assertion is built from the typed subject node. Its other triples
					// are ignored by processTriple because they use syntax vocabulary, which
					// processTriple skips.
					return negativePropertyAssertions.create(s);
				}
				case SWRL_Imp: {
					// The rule is built from the typed node's head and body lists, and the
					// resulting Rule is returned as this triple's axiom.
					return rules.create(s);
				}
				case OWL_AllDifferent:
				case OWL2_AllDisjointProperties:
				case OWL2_AllDisjointClasses:
					// Remember the type; the axiom is created when the owl:members triple is processed
					naryDisjoints.put(s, builtinTerm);
					return null;
				// Any other non-predefined vocabulary type is rejected. Predefined types skip the
				// switch and return null.
				default: {
					throw new RDFParseException("Unexpected built-in type: " + o);
				}
			}
		}

		return null;
	}

	protected void processTypes() {
		log.fine("processTypes");

		// This mirrors processTriples: a single pass over every rdf:type triple when individuals
		// are read, otherwise one pass per TBOX_TYPES entry in vocabulary order.
		if (options.is(OntologyReaderOptions.READ_INDIVIDUALS)) {
			processTypes(null);
		}
		else {
			for (RDFTerm<Resource> type : vocabulary.TBOX_TYPES) {
				processTypes(type.getNode());
			}
		}
	}

	protected void processTypes(final Node type) {
		// A null type matches every rdf:type triple. Each triple is isolated by its own try block,
		// so a failure can be skipped through handleException.
		ClosableIterator i = graph.find(null, vocabulary.RDF_type.getNode(), type);
		while (i.hasNext()) {
			Triple stmt = i.next();
			try {
				final Axiom axiom = processType(stmt);
				handleAxiom(axiom);
			}
			catch (RuntimeException e) {
				handleException(e);
			}
		}
		graph.close(i);
	}

	/**
	 * Reset RDF reader to its default state
	 */
	public void reset() {
		// Clears all caches and re-seeds the built-ins, then replaces the deferred and n-ary state
		// with new empty collections, so nothing carries over from an earlier read. Seeding calls
		// the factory, so the graph must already be bound.
		classes.reset();
		individuals.reset();
		annotationProperties.reset();
		dataProperties.reset();
		objectProperties.reset();
		datatypes.reset();
		anonDatatypes = Sets.newHashSet();
		naryDisjoints = Maps.newHashMap();
		functionalProperties = Sets.newHashSet();
		inverseFunctionalProperties = Sets.newHashSet();
	}

	public void setAxiomHandler(final RDFAxiomHandler handler) {

		// readInternal overwrites this with the handler passed to read, so it matters only for
		// calls made outside a read.
		this.handler = handler;
	}

	public Options getOptions() {
		return options;
	}
}
