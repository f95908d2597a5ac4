/*
 * Turns OWL axioms, class and data-range expressions, SWRL rules and query atoms into RDF triples
 * on an RDFOutput. writeInternal stores the output, its factory and its vocabulary in fields, then
 * passes each term to axiomWriter. axiomWriter calls entityResourceWriter or entityNodeWriter for
 * each operand; those visitors add the triples of any nested structure and return the node that
 * stands for it. Rule bodies first go through FunctionFlattener, which splits nested built-in
 * calls into separate atoms, and then through ruleAtomWriter. Options decide whether rdf:type
 * declaration triples are written and whether variables become query variables or typed resources.
 */
package com.clarkparsia.pellet.rdf;

import com.clarkparsia.pellet.api.io.OntologyWriterOptions;
import com.clarkparsia.pellet.api.term.Term;
import com.clarkparsia.pellet.api.term.TermCollection;
import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.axiom.AnnotationPropertyDomain;
import com.clarkparsia.pellet.api.term.axiom.AnnotationPropertyRange;
import com.clarkparsia.pellet.api.term.axiom.Asymmetric;
import com.clarkparsia.pellet.api.term.axiom.AxiomAnnotation;
import com.clarkparsia.pellet.api.term.axiom.DataFunctional;
import com.clarkparsia.pellet.api.term.axiom.DataInverseFunctional;
import com.clarkparsia.pellet.api.term.axiom.DataPropertyAssertion;
import com.clarkparsia.pellet.api.term.axiom.DataPropertyDomain;
import com.clarkparsia.pellet.api.term.axiom.DataPropertyRange;
import com.clarkparsia.pellet.api.term.axiom.DatatypeDefinition;
import com.clarkparsia.pellet.api.term.axiom.Declaration;
import com.clarkparsia.pellet.api.term.axiom.DifferentIndividuals;
import com.clarkparsia.pellet.api.term.axiom.DisjointClasses;
import com.clarkparsia.pellet.api.term.axiom.DisjointDataProperties;
import com.clarkparsia.pellet.api.term.axiom.DisjointObjectProperties;
import com.clarkparsia.pellet.api.term.axiom.DisjointUnion;
import com.clarkparsia.pellet.api.term.axiom.EntityAnnotation;
import com.clarkparsia.pellet.api.term.axiom.EquivalentClasses;
import com.clarkparsia.pellet.api.term.axiom.EquivalentDataProperties;
import com.clarkparsia.pellet.api.term.axiom.EquivalentObjectProperties;
import com.clarkparsia.pellet.api.term.axiom.HasKey;
import com.clarkparsia.pellet.api.term.axiom.InverseProperties;
import com.clarkparsia.pellet.api.term.axiom.Irreflexive;
import com.clarkparsia.pellet.api.term.axiom.NamedAnnotationEntity;
import com.clarkparsia.pellet.api.term.axiom.NegativeDataPropertyAssertion;
import com.clarkparsia.pellet.api.term.axiom.NegativeObjectPropertyAssertion;
import com.clarkparsia.pellet.api.term.axiom.ObjectFunctional;
import com.clarkparsia.pellet.api.term.axiom.ObjectInverseFunctional;
import com.clarkparsia.pellet.api.term.axiom.ObjectPropertyAssertion;
import com.clarkparsia.pellet.api.term.axiom.ObjectPropertyDomain;
import com.clarkparsia.pellet.api.term.axiom.ObjectPropertyRange;
import com.clarkparsia.pellet.api.term.axiom.Reflexive;
import com.clarkparsia.pellet.api.term.axiom.SameIndividual;
import com.clarkparsia.pellet.api.term.axiom.SubAnnotationPropertyOf;
import com.clarkparsia.pellet.api.term.axiom.SubClassOf;
import com.clarkparsia.pellet.api.term.axiom.SubDataPropertyOf;
import com.clarkparsia.pellet.api.term.axiom.SubObjectPropertyChain;
import com.clarkparsia.pellet.api.term.axiom.SubObjectPropertyOf;
import com.clarkparsia.pellet.api.term.axiom.Symmetric;
import com.clarkparsia.pellet.api.term.axiom.Transitive;
import com.clarkparsia.pellet.api.term.axiom.TypeAssertion;
import com.clarkparsia.pellet.api.term.axiom.UnaryDataPropertyAxiom;
import com.clarkparsia.pellet.api.term.axiom.UnaryObjectPropertyAxiom;
import com.clarkparsia.pellet.api.term.builtins.Classes;
import com.clarkparsia.pellet.api.term.builtins.Datatypes;
import com.clarkparsia.pellet.api.term.builtins.Functions;
import com.clarkparsia.pellet.api.term.builtins.Literals;
import com.clarkparsia.pellet.api.term.entity.AnnotationPropertyVariable;
import com.clarkparsia.pellet.api.term.entity.AnonIndividual;
import com.clarkparsia.pellet.api.term.entity.ClassVariable;
import com.clarkparsia.pellet.api.term.entity.DataAll;
import com.clarkparsia.pellet.api.term.entity.DataAnd;
import com.clarkparsia.pellet.api.term.entity.DataCardinality;
import com.clarkparsia.pellet.api.term.entity.DataHasValue;
import com.clarkparsia.pellet.api.term.entity.DataMax;
import com.clarkparsia.pellet.api.term.entity.DataMin;
import com.clarkparsia.pellet.api.term.entity.DataNot;
import com.clarkparsia.pellet.api.term.entity.DataOneOf;
import com.clarkparsia.pellet.api.term.entity.DataOr;
import com.clarkparsia.pellet.api.term.entity.DataPropertyVariable;
import com.clarkparsia.pellet.api.term.entity.DataSome;
import com.clarkparsia.pellet.api.term.entity.DatatypeVariable;
import com.clarkparsia.pellet.api.term.entity.FacetRestriction;
import com.clarkparsia.pellet.api.term.entity.HasValue;
import com.clarkparsia.pellet.api.term.entity.Individual;
import com.clarkparsia.pellet.api.term.entity.IndividualVariable;
import com.clarkparsia.pellet.api.term.entity.InverseObjectProperty;
import com.clarkparsia.pellet.api.term.entity.LiteralVariable;
import com.clarkparsia.pellet.api.term.entity.NamedAnnotationProperty;
import com.clarkparsia.pellet.api.term.entity.NamedClass;
import com.clarkparsia.pellet.api.term.entity.NamedDataProperty;
import com.clarkparsia.pellet.api.term.entity.NamedDatatype;
import com.clarkparsia.pellet.api.term.entity.NamedEntity;
import com.clarkparsia.pellet.api.term.entity.NamedIndividual;
import com.clarkparsia.pellet.api.term.entity.NamedObjectProperty;
import com.clarkparsia.pellet.api.term.entity.ObjectAll;
import com.clarkparsia.pellet.api.term.entity.ObjectAnd;
import com.clarkparsia.pellet.api.term.entity.ObjectCardinality;
import com.clarkparsia.pellet.api.term.entity.ObjectHasValue;
import com.clarkparsia.pellet.api.term.entity.ObjectMax;
import com.clarkparsia.pellet.api.term.entity.ObjectMin;
import com.clarkparsia.pellet.api.term.entity.ObjectNot;
import com.clarkparsia.pellet.api.term.entity.ObjectOneOf;
import com.clarkparsia.pellet.api.term.entity.ObjectOr;
import com.clarkparsia.pellet.api.term.entity.ObjectPropertyList;
import com.clarkparsia.pellet.api.term.entity.ObjectPropertyVariable;
import com.clarkparsia.pellet.api.term.entity.ObjectSelf;
import com.clarkparsia.pellet.api.term.entity.ObjectSome;
import com.clarkparsia.pellet.api.term.entity.PlainLiteral;
import com.clarkparsia.pellet.api.term.entity.QualifiedCardinalityRestriction;
import com.clarkparsia.pellet.api.term.entity.QualifiedRestriction;
import com.clarkparsia.pellet.api.term.entity.RestrictedDatatype;
import com.clarkparsia.pellet.api.term.entity.Restriction;
import com.clarkparsia.pellet.api.term.entity.TypedLiteral;
import com.clarkparsia.pellet.api.term.entity.Variable;
import com.clarkparsia.pellet.api.term.function.FunctionArg;
import com.clarkparsia.pellet.api.term.function.FunctionBind;
import com.clarkparsia.pellet.api.term.function.FunctionEval;
import com.clarkparsia.pellet.api.term.function.FunctionFilter;
import com.clarkparsia.pellet.api.term.query.DatatypeAtom;
import com.clarkparsia.pellet.api.term.query.DirectSubClassOf;
import com.clarkparsia.pellet.api.term.query.DirectSubDataPropertyOf;
import com.clarkparsia.pellet.api.term.query.DirectSubObjectPropertyOf;
import com.clarkparsia.pellet.api.term.query.DirectTypeAssertion;
import com.clarkparsia.pellet.api.term.query.StrictSubClassOf;
import com.clarkparsia.pellet.api.term.query.StrictSubDataPropertyOf;
import com.clarkparsia.pellet.api.term.query.StrictSubObjectPropertyOf;
import com.clarkparsia.pellet.api.term.rule.Rule;
import com.clarkparsia.pellet.api.term.rule.RuleAtom;
import com.clarkparsia.pellet.api.term.visitor.BaseTermVisitor;
import com.clarkparsia.pellet.api.term.visitor.BaseTermVisitorVoid;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;
import com.selrobex.common.base.Options;
import com.google.common.collect.Iterables;
import com.google.common.collect.Iterators;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The type parameters follow the output's node hierarchy: every Predicate is a Resource and every
 * Resource is a Node. This lets a visit return a predicate made by createPredicate where a
 * resource is expected. The output-bound fields below keep their values between calls.
 */
public class DefaultRDFAxiomWriter<Node, Resource extends Node, Predicate extends Resource>
		implements RDFAxiomWriter {
	/**
	 * Factory of the current output, reassigned by each writeInternal call. The visitors use it to
	 * create named and unnamed resources, literals and variables, so none of them may run before
	 * writeInternal has set it.
	 */
	private RDFFactory<?, Node, Resource, Predicate> factory;

	/**
	 * Destination of every triple. Each writeInternal call replaces it, so one instance serves one
	 * write at a time.
	 */
	private RDFOutput<Node, Resource, Predicate> graph;

	/**
	 * Taken from the factory in writeInternal. It supplies every OWL, RDF, RDFS, SWRL and SPARQL
	 * term written here.
	 */
	private RDFVocabulary<Node, Resource, Predicate> vocabulary;

	/**
	 * isQueryMode, isDeclarationWriteAll, getIndividualDeclarationTerm and the Declaration visit
	 * read this on every use instead of caching a value.
	 */
	private final Options options;

	/**
	 * Top-level dispatcher with one visit per axiom or query-atom kind. Each visit adds its
	 * triples to graph directly and returns nothing; operands are resolved through the entity
	 * visitors.
	 */
	private final TermVisitorVoid axiomWriter = new BaseTermVisitorVoid() {

		// Two classes give one owl:disjointWith triple. Any other count gives an
		// owl:AllDisjointClasses node with an owl:members list; see writeBinaryOrNary.
		@Override
		public void visit(DisjointClasses axiom) {
			writeBinaryOrNary(vocabulary.OWL2_AllDisjointClasses, vocabulary.OWL_members,
					vocabulary.OWL_disjointWith, axiom);
		}

		// The named class is the subject and the whole definition becomes one RDF list object. For
		// example, DisjointUnion(C, A, B) yields C owl:disjointUnionOf (A B).
		@Override
		public void visit(DisjointUnion axiom) {
			Resource list = writeList(axiom.getDefinition());
			Resource cls = axiom.getNamedClass().accept(entityResourceWriter);
			graph.add(cls, vocabulary.OWL2_disjointUnionOf, list);
		}

		// Each later class is linked from the first one. EquivalentClasses(A, B, C) therefore
		// yields A≡B and A≡C, with no triple between B and C.
		@Override
		public void visit(EquivalentClasses axiom) {
			writeBinaryForEach(vocabulary.OWL_equivalentClass, axiom);
		}

		@Override
		public void visit(SubClassOf axiom) {
			writeTriple(axiom.getSub(), vocabulary.RDFS_subClassOf, axiom.getSuper());
		}

		// The object goes through entityNodeWriter because it may be a literal. The property
		// result is cast to Predicate; the named property visits return values from
		// createPredicate.
		@Override
		public void visit(DataPropertyAssertion axiom) {
			Resource subj = axiom.getSubject().accept(entityResourceWriter);
			Predicate pred = (Predicate) axiom.getProperty().accept(entityResourceWriter);
			Node obj = axiom.getObject().accept(entityNodeWriter);

			graph.add(subj, pred, obj);
		}

		// Uses the same two-or-many choice as disjoint classes: owl:differentFrom for a pair,
		// otherwise owl:AllDifferent with members.
		@Override
		public void visit(DifferentIndividuals axiom) {
			writeBinaryOrNary(vocabulary.OWL_AllDifferent, vocabulary.OWL_members,
					vocabulary.OWL_differentFrom, axiom);
		}

		@Override
		public void visit(TypeAssertion axiom) {
			writeTriple(axiom.getIndividual(), vocabulary.RDF_type, axiom.getType());
		}

		// A negative assertion cannot be one triple, so it is reified on a fresh node typed
		// NegativePropertyAssertion that carries source, property and target. The data form uses
		// targetValue and entityNodeWriter so the target can be a literal.
		@Override
		public void visit(NegativeDataPropertyAssertion axiom) {
			Resource n = factory.createResource();
			graph.add(n, vocabulary.RDF_type, vocabulary.OWL2_NegativePropertyAssertion);
			graph.add(n, vocabulary.OWL2_sourceIndividual,
					axiom.getSubject().accept(entityResourceWriter));
			graph.add(n, vocabulary.OWL2_assertionProperty,
					axiom.getProperty().accept(entityResourceWriter));
			graph.add(n, vocabulary.OWL2_targetValue, axiom.getObject().accept(entityNodeWriter));
		}

		// Same reified shape as the data form, but the target is an individual. It is written with
		// targetIndividual and resolved as a resource.
		@Override
		public void visit(NegativeObjectPropertyAssertion axiom) {
			Resource n = factory.createResource();
			graph.add(n, vocabulary.RDF_type, vocabulary.OWL2_NegativePropertyAssertion);
			graph.add(n, vocabulary.OWL2_sourceIndividual,
					axiom.getSubject().accept(entityResourceWriter));
			graph.add(n, vocabulary.OWL2_assertionProperty,
					axiom.getProperty().accept(entityResourceWriter));
			graph.add(n, vocabulary.OWL2_targetIndividual,
					axiom.getObject().accept(entityResourceWriter));
		}

		// A single subject–property–object triple. The object is resolved as a resource because it
		// is an individual.
		@Override
		public void visit(ObjectPropertyAssertion axiom) {
			Resource subj = axiom.getSubject().accept(entityResourceWriter);
			Predicate pred = (Predicate) axiom.getProperty().accept(entityResourceWriter);
			Node obj = axiom.getObject().accept(entityResourceWriter);

			graph.add(subj, pred, obj);
		}

		// Uses the same hub pattern as EquivalentClasses: the first individual gets owl:sameAs to
		// each of the others.
		@Override
		public void visit(SameIndividual axiom) {
			writeBinaryForEach(vocabulary.OWL_sameAs, axiom);
		}

		@Override
		public void visit(Asymmetric axiom) {
			writeUnary(vocabulary.OWL2_AsymmetricProperty, axiom.getProperty());
		}

		@Override
		public void visit(DataPropertyDomain axiom) {
			writeTriple(axiom.getProperty(), vocabulary.RDFS_domain, axiom.getDomain());
		}

		@Override
		public void visit(DataPropertyRange axiom) {
			writeTriple(axiom.getProperty(), vocabulary.RDFS_range, axiom.getRange());
		}

		@Override
		public void visit(DisjointDataProperties axiom) {
			writeBinaryOrNary(vocabulary.OWL2_AllDisjointProperties, vocabulary.OWL_members,
					vocabulary.OWL2_propertyDisjointWith, axiom);
		}

		@Override
		public void visit(DisjointObjectProperties axiom) {
			writeBinaryOrNary(vocabulary.OWL2_AllDisjointProperties, vocabulary.OWL_members,
					vocabulary.OWL2_propertyDisjointWith, axiom);
		}

		@Override
		public void visit(EquivalentDataProperties axiom) {
			writeBinaryForEach(vocabulary.OWL_equivalentProperty, axiom);
		}

		@Override
		public void visit(EquivalentObjectProperties axiom) {
			writeBinaryForEach(vocabulary.OWL_equivalentProperty, axiom);
		}

		// The casts reach getProperty through the unary property axiom interfaces. This visit and
		// the three similar ones below differ only in the class they assert for the property.
		@Override
		public void visit(DataFunctional axiom) {
			writeUnary(vocabulary.OWL_FunctionalProperty,
					((UnaryDataPropertyAxiom) axiom).getProperty());
		}

		@Override
		public void visit(ObjectFunctional axiom) {
			writeUnary(vocabulary.OWL_FunctionalProperty,
					((UnaryObjectPropertyAxiom) axiom).getProperty());
		}

		@Override
		public void visit(DataInverseFunctional axiom) {
			writeUnary(vocabulary.OWL_InverseFunctionalProperty,
					((UnaryDataPropertyAxiom) axiom).getProperty());
		}

		@Override
		public void visit(ObjectInverseFunctional axiom) {
			writeUnary(vocabulary.OWL_InverseFunctionalProperty,
					((UnaryObjectPropertyAxiom) axiom).getProperty());
		}

		// A single owl:inverseOf triple between the two properties. Either end may itself be an
		// InverseObjectProperty node.
		@Override
		public void visit(InverseProperties axiom) {
			writeTriple(axiom.getProperty(), vocabulary.OWL_inverseOf, axiom.getInverseProperty());
		}

		@Override
		public void visit(Irreflexive axiom) {
			writeUnary(vocabulary.OWL2_IrreflexiveProperty, axiom.getProperty());
		}

		@Override
		public void visit(ObjectPropertyRange axiom) {
			writeTriple(axiom.getProperty(), vocabulary.RDFS_range, axiom.getRange());
		}

		@Override
		public void visit(ObjectPropertyDomain axiom) {
			writeTriple(axiom.getProperty(), vocabulary.RDFS_domain, axiom.getDomain());
		}

		@Override
		public void visit(Reflexive axiom) {
			writeUnary(vocabulary.OWL2_ReflexiveProperty, axiom.getProperty());
		}

		@Override
		public void visit(SubDataPropertyOf axiom) {
			writeTriple(axiom.getSub(), vocabulary.RDFS_subPropertyOf, axiom.getSuper());
		}

		// The chain's properties become an RDF list that is the object of owl:propertyChainAxiom
		// on the super property. For example, chain (p q) under r gives r owl:propertyChainAxiom
		// (p q).
		@Override
		public void visit(SubObjectPropertyChain axiom) {
			Node list = writeList(axiom.getSub());
			graph.add(axiom.getSuper().accept(entityResourceWriter),
					vocabulary.OWL2_propertyChainAxiom, list);
		}

		@Override
		public void visit(SubObjectPropertyOf axiom) {
			writeTriple(axiom.getSub(), vocabulary.RDFS_subPropertyOf, axiom.getSuper());
		}

		@Override
		public void visit(Symmetric axiom) {
			writeUnary(vocabulary.OWL_SymmetricProperty, axiom.getProperty());
		}

		@Override
		public void visit(Transitive axiom) {
			writeUnary(vocabulary.OWL_TransitiveProperty, axiom.getProperty());
		}

		// The definition is resolved by entityResourceWriter, so a data-range expression is
		// written as its own node and linked from the datatype by owl:equivalentClass.
		@Override
		public void visit(DatatypeDefinition axiom) {
			writeTriple(axiom.getDatatype(), vocabulary.OWL_equivalentClass, axiom.getDefinition());
		}

		// The rule is reified as a swrl:Imp node with head and body lists of atoms. Only the body
		// passes through flattenRuleAtoms, so nested built-in calls are split there, while head
		// atoms are written as given.
		@Override
		public void visit(Rule axiom) {
			Resource node = factory.createResource();
			graph.add(node, vocabulary.RDF_type, vocabulary.SWRL_Imp);
			graph.add(node, vocabulary.SWRL_head, writeList(axiom.getHead(), ruleAtomWriter));
			graph.add(node, vocabulary.SWRL_body,
					writeList(flattenRuleAtoms(axiom.getBody()), ruleAtomWriter));
		}

		// Under WRITE_NONE nothing is written. Otherwise declarationFinder picks the rdf:type
		// object. For individuals it returns null in query mode and for handling values other than
		// WRITE_ALL, WRITE_ASSERTED and WRITE_ALL_OWL_THING, and then no triple is added. Under
		// WRITE_ASSERTED this visit is the only source of individual type triples, because the
		// entity visits add them only under WRITE_ALL or WRITE_ALL_OWL_THING.
		@Override
		public void visit(Declaration declaration) {
			NamedEntity entity = declaration.getEntity();
			if (options.get(OntologyWriterOptions.DECLARATION_HANDLING)
					!= OntologyWriterOptions.DeclarationHandling.WRITE_NONE) {
				RDFTerm<Resource> type = entity.accept(declarationFinder);
				if (type != null) {
					graph.add(entity.accept(entityResourceWriter), vocabulary.RDF_type, type);
				}
			}
		}

		// Axiom annotations produce no triples.
		@Override
		public void visit(AxiomAnnotation annotation) {

		}

		// The object is written through entityNodeWriter so annotation values can be literals. The
		// subject must have a resource form, or entityResourceWriter throws.
		@Override
		public void visit(EntityAnnotation annotation) {
			Resource subj = annotation.getSubject().accept(entityResourceWriter);
			Predicate pred = (Predicate) annotation.getProperty().accept(entityResourceWriter);
			Node obj = annotation.getObject().accept(entityNodeWriter);

			graph.add(subj, pred, obj);

		}

		@Override
		public void visit(AnnotationPropertyDomain axiom) {
			writeTriple(axiom.getProperty(), vocabulary.RDFS_domain, axiom.getDomain());
		}

		@Override
		public void visit(AnnotationPropertyRange axiom) {
			writeTriple(axiom.getProperty(), vocabulary.RDFS_range, axiom.getRange());
		}

		@Override
		public void visit(SubAnnotationPropertyOf axiom) {
			writeTriple(axiom.getSub(), vocabulary.RDFS_subPropertyOf,
					axiom.getSuper());
		}

		// The key properties become an RDF list that is the object of owl:hasKey on the key class.
		// With no properties, the object is rdf:nil.
		@Override
		public void visit(HasKey axiom) {
			Node list = writeList(axiom.getProperties());
			graph.add(axiom.getKeyClass().accept(entityResourceWriter), vocabulary.OWL2_hasKey, list);

		}

		// Each query atom maps to one triple with a SPARQL_ predicate from the vocabulary. The
		// object and data property variants below share the same direct and strict predicates.
		@Override
		public void visit(DirectSubClassOf query) {
			writeTriple(query.getSub(), vocabulary.SPARQL_directSubClassOf, query.getSuper());
		}

		@Override
		public void visit(StrictSubClassOf query) {
			writeTriple(query.getSub(), vocabulary.SPARQL_strictSubClassOf, query.getSuper());
		}

		@Override
		public void visit(DirectSubObjectPropertyOf query) {
			writeTriple(query.getSub(), vocabulary.SPARQL_directSubPropertyOf, query.getSuper());
		}

		@Override
		public void visit(StrictSubObjectPropertyOf query) {
			writeTriple(query.getSub(), vocabulary.SPARQL_strictSubPropertyOf, query.getSuper());
		}

		@Override
		public void visit(DirectSubDataPropertyOf query) {
			writeTriple(query.getSub(), vocabulary.SPARQL_directSubPropertyOf, query.getSuper());
		}

		@Override
		public void visit(StrictSubDataPropertyOf query) {
			writeTriple(query.getSub(), vocabulary.SPARQL_strictSubPropertyOf, query.getSuper());
		}

		@Override
		public void visit(DirectTypeAssertion query) {
			writeTriple(query.getIndividual(), vocabulary.SPARQL_directType, query.getType());
		}

	};

	/**
	 * Maps an entity or variable to the class its declaration asserts. Individuals and individual
	 * variables defer to getIndividualDeclarationTerm, which can return null, so the caller checks
	 * for null.
	 */
	TermVisitor<RDFTerm<Resource>> declarationFinder = new BaseTermVisitor<RDFTerm<Resource>>() {

		@Override
		public RDFTerm<Resource> visit(AnonIndividual ind) {
			return getIndividualDeclarationTerm();
		}

		@Override
		public RDFTerm<Resource> visit(NamedAnnotationProperty p) {
			return vocabulary.OWL_AnnotationProperty;
		}

		@Override
		public RDFTerm<Resource> visit(NamedClass c) {
			return vocabulary.OWL_Class;
		}

		@Override
		public RDFTerm<Resource> visit(NamedDataProperty p) {
			return vocabulary.OWL_DatatypeProperty;
		}

		@Override
		public RDFTerm<Resource> visit(NamedDatatype d) {
			return vocabulary.RDFS_Datatype;
		}

		@Override
		public RDFTerm<Resource> visit(NamedIndividual ind) {
			return getIndividualDeclarationTerm();
		}

		@Override
		public RDFTerm<Resource> visit(NamedObjectProperty p) {
			return vocabulary.OWL_ObjectProperty;
		}

		@Override
		public RDFTerm<Resource> visit(AnnotationPropertyVariable p) {
			return vocabulary.OWL_AnnotationProperty;
		}

		@Override
		public RDFTerm<Resource> visit(IndividualVariable var) {
			return getIndividualDeclarationTerm();
		}

		@Override
		public RDFTerm<Resource> visit(ObjectPropertyVariable var) {
			return vocabulary.OWL_ObjectProperty;
		}

		@Override
		public RDFTerm<Resource> visit(DataPropertyVariable var) {
			return vocabulary.OWL_DatatypeProperty;
		}

		@Override
		public RDFTerm<Resource> visit(DatatypeVariable var) {
			return vocabulary.RDFS_Datatype;
		}

		@Override
		public RDFTerm<Resource> visit(ClassVariable var) {
			return vocabulary.OWL_Class;
		}

	};

	/**
	 * Writer for positions that accept literals. Plain literals, typed literals and literal
	 * variables are handled here; every other term is delegated to entityResourceWriter.
	 */
	TermVisitor<Node> entityNodeWriter = new BaseTermVisitor<Node>() {

		@Override
		protected Node defaultVisit(Term term) {
			return term.accept(entityResourceWriter);
		}

		// The language tag is passed only when present. For example, "chat"@fr becomes
		// createPlainLiteral("chat", "fr"), and an untagged literal uses the one-argument form.
		@Override
		public Node visit(PlainLiteral literal) {
			return literal.hasLanguage()
					? factory.createPlainLiteral(literal.getLexicalValue(),
							literal.getLanguage())
					: factory.createPlainLiteral(literal.getLexicalValue());
		}

		// The datatype is passed by its name, not as a resource, so no declaration triple is
		// written for it here.
		@Override
		public Node visit(TypedLiteral literal) {
			return factory.createTypedLiteral(literal.getLexicalValue(),
					literal.getDatatype().getName());
		}

		@Override
		public Node visit(LiteralVariable var) {
			return writeVar(var);
		}

	};

	/**
	 * Resolves entities and class or data-range expressions to the resource that stands for them,
	 * adding the triples of nested structure as a side effect. Named entities add a declaration
	 * triple only when isDeclarationWriteAll holds.
	 */
	TermVisitor<Resource> entityResourceWriter = new BaseTermVisitor<Resource>() {
		// Keyed by the anonymous individual's name, so every mention of the same name maps to one
		// resource. The map belongs to this visitor field, so it lives as long as the writer and
		// spans write calls.
		private Map<String, Resource> bnodes = Maps.newHashMap();

		// Any term without a resource form, such as a literal reaching a resource position, stops
		// the write with IllegalArgumentException carrying the term's text.
		@Override
		protected Resource defaultVisit(Term term) {
			throw new IllegalArgumentException(term.toString());
		}

		// Variables in every entity position go through writeVar, so their form depends on query
		// mode rather than on the variable's kind.
		@Override
		public Resource visit(IndividualVariable var) {
			return writeVar(var);
		}

		@Override
		public Resource visit(AnnotationPropertyVariable var) {
			return writeVar(var);
		}

		@Override
		public Resource visit(ObjectPropertyVariable var) {
			return writeVar(var);
		}

		@Override
		public Resource visit(DataPropertyVariable var) {
			return writeVar(var);
		}

		@Override
		public Resource visit(DatatypeVariable var) {
			return writeVar(var);
		}

		@Override
		public Resource visit(ClassVariable var) {
			return writeVar(var);
		}

		// An intersection becomes an unnamed owl:Class node whose owl:intersectionOf points at the
		// member list. ObjectOr and ObjectOneOf follow the same shape with other predicates.
		@Override
		public Resource visit(ObjectAnd and) {
			return writeNary(vocabulary.OWL_Class, vocabulary.OWL_intersectionOf, and);
		}

		// An unnamed owl:Class node with owl:complementOf pointing at the resolved argument.
		@Override
		public Resource visit(ObjectNot not) {
			return writeUnary(vocabulary.OWL_Class, vocabulary.OWL_complementOf, not.getArg());
		}

		@Override
		public Resource visit(ObjectOr or) {
			return writeNary(vocabulary.OWL_Class, vocabulary.OWL_unionOf, or);
		}

		@Override
		public Resource visit(DataAll all) {
			return writeRestriction(all, vocabulary.OWL_allValuesFrom);
		}

		// The four-argument writeRestriction chooses between the plain and qualified forms. Data
		// variants qualify with owl:onDataRange and object variants with owl:onClass.
		@Override
		public Resource visit(DataCardinality card) {
			return writeRestriction(card, vocabulary.OWL_cardinality,
					vocabulary.OWL2_qualifiedCardinality, vocabulary.OWL2_onDataRange);
		}

		// Dispatches to the HasValue overload, which writes the value through entityNodeWriter so
		// it can be a literal.
		@Override
		public Resource visit(DataHasValue value) {
			return writeRestriction(value, vocabulary.OWL_hasValue);
		}

		@Override
		public Resource visit(DataMax max) {
			return writeRestriction(max, vocabulary.OWL_maxCardinality,
					vocabulary.OWL2_maxQualifiedCardinality, vocabulary.OWL2_onDataRange);
		}

		@Override
		public Resource visit(DataMin min) {
			return writeRestriction(min, vocabulary.OWL_minCardinality,
					vocabulary.OWL2_minQualifiedCardinality, vocabulary.OWL2_onDataRange);
		}

		@Override
		public Resource visit(DataSome some) {
			return writeRestriction(some, vocabulary.OWL_someValuesFrom);
		}

		// Returns the IRI resource. When isDeclarationWriteAll holds, an rdf:type owl:Class triple
		// is added on every visit, so a class mentioned in three axioms has that triple added
		// three times.
		@Override
		public Resource visit(NamedClass c) {
			Resource node = factory.createResource(c.getName());
			if (isDeclarationWriteAll()) {
				graph.add(node, vocabulary.RDF_type, vocabulary.OWL_Class);
			}
			return node;
		}

		@Override
		public Resource visit(ObjectAll all) {
			return writeRestriction(all, vocabulary.OWL_allValuesFrom);
		}

		@Override
		public Resource visit(ObjectCardinality card) {
			return writeRestriction(card, vocabulary.OWL_cardinality,
					vocabulary.OWL2_qualifiedCardinality, vocabulary.OWL2_onClass);
		}

		@Override
		public Resource visit(ObjectHasValue value) {
			return writeRestriction(value, vocabulary.OWL_hasValue);
		}

		@Override
		public Resource visit(ObjectMax max) {
			return writeRestriction(max, vocabulary.OWL_maxCardinality,
					vocabulary.OWL2_maxQualifiedCardinality, vocabulary.OWL2_onClass);
		}

		@Override
		public Resource visit(ObjectMin min) {
			return writeRestriction(min, vocabulary.OWL_minCardinality,
					vocabulary.OWL2_minQualifiedCardinality, vocabulary.OWL2_onClass);
		}

		@Override
		public Resource visit(ObjectOneOf oneOf) {
			return writeNary(vocabulary.OWL_Class, vocabulary.OWL_oneOf, oneOf);
		}

		@Override
		public Resource visit(ObjectSome some) {
			return writeRestriction(some, vocabulary.OWL_someValuesFrom);
		}

		// Self restrictions carry no filler. The owl:hasSelf object is the TRUE literal written
		// through entityNodeWriter.
		@Override
		public Resource visit(ObjectSelf self) {
			Resource restr = writeRestriction(self);
			graph.add(restr, vocabulary.OWL2_hasSelf, Literals.TRUE.accept(entityNodeWriter));
			return restr;
		}

		// Written as a plain resource from its name, with no type triple under any option.
		@Override
		public Resource visit(NamedAnnotationEntity entity) {
			return factory.createResource(entity.getName());
		}

		// The first mention of a name creates an unnamed resource and caches it; later mentions
		// return the same resource, so the node is shared across axioms.
		@Override
		public Resource visit(AnonIndividual ind) {
			Resource bnode = bnodes.get(ind.getName());
			if (bnode == null) {
				bnode = factory.createResource();
				bnodes.put(ind.getName(), bnode);
			}
			return bnode;
		}

		// isDeclarationWriteAll holds only for WRITE_ALL or WRITE_ALL_OWL_THING outside query
		// mode, so the type here is owl:NamedIndividual or owl:Thing respectively, never null.
		@Override
		public Resource visit(NamedIndividual ind) {
			Resource node = factory.createResource(ind.getName());
			if (isDeclarationWriteAll()) {
				graph.add(node, vocabulary.RDF_type, getIndividualDeclarationTerm());
			}
			return node;
		}

		// An inverse property is written as an untyped node with owl:inverseOf.
		@Override
		public Resource visit(InverseObjectProperty p) {
			// Nested inverses recurse through this same visitor, so inverse(inverse(p)) gives two
			// unnamed nodes chained by owl:inverseOf.
			Resource result = factory.createResource();
			graph.add(result, vocabulary.OWL_inverseOf, p.getProperty().accept(entityResourceWriter));
			return result;
		}

		// The covariant Predicate return type means callers that cast the result to Predicate
		// receive a value made by createPredicate; the data and object property visits below do
		// the same.
		@Override
		public Predicate visit(NamedAnnotationProperty p) {
			Predicate node = factory.createPredicate(p.getName());
			if (isDeclarationWriteAll()) {
				graph.add(node, vocabulary.RDF_type, vocabulary.OWL_AnnotationProperty);
			}
			return node;
		}

		@Override
		public Predicate visit(NamedDataProperty p) {
			Predicate node = factory.createPredicate(p.getName());
			if (isDeclarationWriteAll()) {
				graph.add(node, vocabulary.RDF_type, vocabulary.OWL_DatatypeProperty);
			}
			return node;
		}

		@Override
		public Predicate visit(NamedObjectProperty p) {
			Predicate node = factory.createPredicate(p.getName());
			if (isDeclarationWriteAll()) {
				graph.add(node, vocabulary.RDF_type, vocabulary.OWL_ObjectProperty);
			}
			return node;
		}

		// Written as an RDF list. The result is the list head, or rdf:nil when the list is empty.
		@Override
		public Resource visit(ObjectPropertyList p) {
			return writeList(p);
		}

		@Override
		public Resource visit(DataAnd and) {
			return writeNary(vocabulary.RDFS_Datatype, vocabulary.OWL_intersectionOf, and);
		}

		// Members are literals, so this is the one n-ary form that uses entityNodeWriter for its
		// list items.
		@Override
		public Resource visit(DataOneOf oneOf) {
			return writeNary(vocabulary.RDFS_Datatype, vocabulary.OWL_oneOf, oneOf,
					entityNodeWriter);
		}

		// An unnamed rdfs:Datatype node with owl:datatypeComplementOf pointing at the argument.
		@Override
		public Resource visit(DataNot not) {
			return writeUnary(vocabulary.RDFS_Datatype, vocabulary.OWL2_datatypeComplementOf,
					not.getArg());
		}

		@Override
		public Resource visit(DataOr or) {
			return writeNary(vocabulary.RDFS_Datatype, vocabulary.OWL_unionOf, or);
		}

		@Override
		public Resource visit(NamedDatatype d) {
			Resource node = factory.createResource(d.getName());
			if (isDeclarationWriteAll()) {
				graph.add(node, vocabulary.RDF_type, vocabulary.RDFS_Datatype);
			}
			return node;
		}

		// Builds an unnamed rdfs:Datatype node with owl:onDatatype pointing at the base type and
		// owl:withRestrictions pointing at a list of facet nodes. For example, integer with
		// minInclusive 5 gives _:d onDatatype xsd:integer and withRestrictions (_:f), where _:f
		// has xsd:minInclusive 5.
		@Override
		public Resource visit(RestrictedDatatype d) {
			Resource def = factory.createResource();
			graph.add(def, vocabulary.RDF_type, vocabulary.RDFS_Datatype);
			graph.add(def, vocabulary.OWL2_onDatatype, d.getDatatype().accept(entityResourceWriter));
			Node list = writeList(d.getRestrictions());
			graph.add(def, vocabulary.OWL2_withRestrictions, list);

			return def;
		}

		// The facet's name becomes the predicate IRI and the value is written as a node, so
		// literal bounds work. The new node is reached only through the list in the
		// RestrictedDatatype visit.
		@Override
		public Resource visit(FacetRestriction fr) {

			Resource result = factory.createResource();

			graph.add(result, factory.createPredicate(fr.getFacet().getName()),
					fr.getValue().accept(entityNodeWriter));

			return result;

		}
	};

	/**
	 * SWRL atom writer. Each supported atom becomes an unnamed node typed with its SWRL atom class
	 * and linked to its arguments; any other term throws IllegalArgumentException.
	 */
	TermVisitor<Node> ruleAtomWriter = new BaseTermVisitor<Node>() {
		@Override
		protected Node defaultVisit(Term term) {
			throw new IllegalArgumentException(term.toString());
		}

		// Argument2 goes through entityNodeWriter because a datavalued atom's object may be a
		// literal or a literal variable.
		@Override
		public Node visit(DataPropertyAssertion axiom) {
			Resource atom = factory.createResource();
			graph.add(atom, vocabulary.RDF_type, vocabulary.SWRL_DatavaluedPropertyAtom);
			graph.add(atom, vocabulary.SWRL_propertyPredicate,
					axiom.getProperty().accept(entityResourceWriter));
			graph.add(atom, vocabulary.SWRL_argument1,
					axiom.getSubject().accept(entityResourceWriter));
			graph.add(atom, vocabulary.SWRL_argument2, axiom.getObject().accept(entityNodeWriter));

			return atom;
		}

		// Class atoms take one argument. The class predicate may be any class expression, written
		// through entityResourceWriter.
		@Override
		public Node visit(TypeAssertion axiom) {
			Resource atom = factory.createResource();
			graph.add(atom, vocabulary.RDF_type, vocabulary.SWRL_ClassAtom);
			graph.add(atom, vocabulary.SWRL_classPredicate,
					axiom.getType().accept(entityResourceWriter));
			graph.add(atom, vocabulary.SWRL_argument1,
					axiom.getIndividual().accept(entityResourceWriter));
			return atom;
		}

		// Both arguments are individuals, so both are resolved as resources.
		@Override
		public Node visit(ObjectPropertyAssertion axiom) {
			Resource atom = factory.createResource();
			graph.add(atom, vocabulary.RDF_type, vocabulary.SWRL_IndividualPropertyAtom);
			graph.add(atom, vocabulary.SWRL_propertyPredicate,
					axiom.getProperty().accept(entityResourceWriter));
			graph.add(atom, vocabulary.SWRL_argument1,
					axiom.getSubject().accept(entityResourceWriter));
			graph.add(atom, vocabulary.SWRL_argument2, axiom.getObject().accept(entityResourceWriter));
			return atom;
		}

		// SWRL equality atoms are binary, so exactly two individuals are required. The iterator's
		// order decides which one becomes argument1.
		@Override
		public Node visit(SameIndividual axiom) {
			if (axiom.size() != 2) {
				throw new IllegalArgumentException("Invalid rule atom: " + axiom);
			}

			final Iterator<Individual> it = axiom.iterator();

			Resource atom = factory.createResource();
			graph.add(atom, vocabulary.RDF_type, vocabulary.SWRL_SameIndividualAtom);
			graph.add(atom, vocabulary.SWRL_argument1, it.next().accept(entityResourceWriter));
			graph.add(atom, vocabulary.SWRL_argument2, it.next().accept(entityResourceWriter));
			return atom;
		}

		// Same two-argument rule and layout as SameIndividual, typed as a different-individuals
		// atom.
		@Override
		public Node visit(DifferentIndividuals axiom) {
			if (axiom.size() != 2) {
				throw new IllegalArgumentException("Invalid rule atom: " + axiom);
			}

			final Iterator<Individual> it = axiom.iterator();

			Resource atom = factory.createResource();
			graph.add(atom, vocabulary.RDF_type, vocabulary.SWRL_DifferentIndividualsAtom);
			graph.add(atom, vocabulary.SWRL_argument1, it.next().accept(entityResourceWriter));
			graph.add(atom, vocabulary.SWRL_argument2, it.next().accept(entityResourceWriter));
			return atom;
		}

		// The literal argument goes through entityNodeWriter, so it can be a literal variable or a
		// constant.
		@Override
		public Node visit(DatatypeAtom atom) {
			Resource result = factory.createResource();

			graph.add(result, vocabulary.RDF_type, vocabulary.SWRL_DataRangeAtom);
			graph.add(result, vocabulary.SWRL_dataRange,
					atom.getDatatype().accept(entityResourceWriter));
			graph.add(result, vocabulary.SWRL_argument1, atom.getLiteral().accept(entityNodeWriter));

			return result;
		}

		// A filter has no bound variable, so writeFunction gets null and writes only the call's
		// own arguments.
		@Override
		public Node visit(FunctionFilter filterAtom) {
			return writeFunction(filterAtom.getFunctionEval(), null);
		}

		@Override
		public Node visit(FunctionBind bindAtom) {
			return writeFunction(bindAtom.getFunctionEval(), bindAtom.getVar());
		}

		// When a bound variable is given, it is prepended as the first argument, so bind(v, f(x,
		// y)) becomes a builtin atom with arguments (v x y). The builtin is identified by a
		// resource made from the function's name, and the arguments are written through
		// entityNodeWriter.
		public Node writeFunction(final FunctionEval functionAtom, final Variable var) {
			Resource resource = factory.createResource();
			Iterator<? extends Term> args = functionAtom.iterator();
			if (var != null) {
				args = Iterators.concat(Iterators.singletonIterator(var), args);
			}

			graph.add(resource, vocabulary.RDF_type, vocabulary.SWRL_BuiltinAtom);
			graph.add(resource, vocabulary.SWRL_builtin,
					factory.createResource(functionAtom.getFunction().getName()));
			graph.add(resource, vocabulary.SWRL_arguments,
					writeList(args, entityNodeWriter));

			return resource;
		}
	};

	/**
	 * Shared base of every restriction: an unnamed owl:Restriction node with owl:onProperty. The
	 * overloads below add the filler or cardinality.
	 */
	private Resource writeRestriction(Restriction term) {
		Resource restr = factory.createResource();
		Node prop = term.getProperty().accept(entityResourceWriter);

		graph.add(restr, vocabulary.RDF_type, vocabulary.OWL_Restriction);
		graph.add(restr, vocabulary.OWL_onProperty, prop);

		return restr;
	}

	/**
	 * The value goes through entityNodeWriter, so a data restriction's literal and an object
	 * restriction's individual both fit.
	 */
	private Resource writeRestriction(HasValue term, RDFTerm<Predicate> qualPred) {
		Resource restr = writeRestriction(term);
		Node qualification = (Node) term.getValue().accept(entityNodeWriter);

		graph.add(restr, qualPred, qualification);

		return restr;
	}

	/**
	 * The qualification is a class or data range, resolved as a resource and attached with the
	 * given predicate.
	 */
	private Resource writeRestriction(QualifiedRestriction term, RDFTerm<Predicate> qualPred) {
		Resource restr = writeRestriction(term);
		Node qualification = (Node) term.getQualification().accept(entityResourceWriter);

		graph.add(restr, qualPred, qualification);

		return restr;
	}

	/**
	 * The form is qualified unless the filler is owl:Thing or rdfs:Literal. For example,
	 * ObjectMin(2, p, C) gives onProperty p, onClass C and minQualifiedCardinality
	 * "2"^^xsd:nonNegativeInteger, while ObjectMin(2, p, Thing) gives only onProperty p and
	 * minCardinality "2".
	 */
	private Resource writeRestriction(QualifiedCardinalityRestriction term,
			RDFTerm<Predicate> unqualRestrPred, RDFTerm<Predicate> qualRestrPred,
			RDFTerm<Predicate> qualPred) {
		boolean qualified = !(term.getQualification().equals(Classes.THING)) && !(term.getQualification().equals(Datatypes.LITERAL));

		Resource restr = qualified ? writeRestriction(term, qualPred) : writeRestriction(term);
		Node cardinality = factory.createTypedLiteral(String.valueOf(term.getCardinality()),
				Datatypes.NON_NEGATIVE_INTEGER.getName());

		graph.add(restr, qualified ? qualRestrPred : unqualRestrPred, cardinality);

		return restr;
	}

	/**
	 * Asserts a type on the entity itself, for example p rdf:type owl:TransitiveProperty.
	 */
	private void writeUnary(RDFTerm<Resource> type, Term subj) {
		graph.add(subj.accept(entityResourceWriter), vocabulary.RDF_type, type);
	}

	/**
	 * Creates an unnamed node with one rdf:type and one link to the argument; the complement
	 * visits use this.
	 */
	private Resource writeUnary(RDFTerm<Resource> type, RDFTerm<Predicate> pred, Term term) {
		Resource result = factory.createResource();
		graph.add(result, vocabulary.RDF_type, type);
		graph.add(result, pred, term.accept(entityResourceWriter));
		return result;
	}

	/**
	 * Both ends are resolved as resources, so a literal at either end makes entityResourceWriter
	 * throw.
	 */
	private void writeTriple(Term subj, RDFTerm<Predicate> pred, Term obj) {
		graph.add(subj.accept(entityResourceWriter), pred, obj.accept(entityResourceWriter));
	}

	/**
	 * The first term acts as a hub linked to each later term. With zero or one term, no link
	 * triple is added, though resolving a single term can still add its declaration triple.
	 */
	private void writeBinaryForEach(RDFTerm<Predicate> pred, Iterable<? extends Term> terms) {
		Iterator<? extends Term> it = terms.iterator();
		if (it.hasNext()) {
			Resource node = it.next().accept(entityResourceWriter);

			while (it.hasNext()) {
				graph.add(node, pred, it.next().accept(entityResourceWriter));
			}
		}
	}

	/**
	 * Only a size of exactly 2 gives the single binary triple. Sizes 1 and 3 or more give a typed
	 * node whose members are listed; for example, (A, B, C) gives _:x rdf:type type and _:x
	 * members (A B C).
	 */
	private void writeBinaryOrNary(RDFTerm<Resource> type, RDFTerm<Predicate> naryPred,
			RDFTerm<Predicate> binaryPred, TermCollection<? extends Term> objList) {
		if (objList.size() == 2) {
			Iterator<? extends Term> it = objList.iterator();
			writeTriple(it.next(), binaryPred, it.next());
		} else {
			writeNary(type, naryPred, objList);
		}
	}

	/**
	 * Uses entityResourceWriter for the members, as every n-ary form does except DataOneOf.
	 */
	private Resource writeNary(RDFTerm<Resource> type, RDFTerm<Predicate> pred,
			Iterable<? extends Term> objList) {
		return writeNary(type, pred, objList, entityResourceWriter);
	}

	private Resource writeNary(RDFTerm<Resource> type, RDFTerm<Predicate> pred,
			Iterable<? extends Term> objList, TermVisitor<? extends Node> entityWriter) {
		Resource result = factory.createResource();
		graph.add(result, vocabulary.RDF_type, type);
		graph.add(result, pred, writeList(objList, entityWriter));
		return result;
	}

	/**
	 * Uses entityResourceWriter as the default item writer.
	 */
	private Resource writeList(Iterable<? extends Term> terms) {
		return writeList(terms, entityResourceWriter);
	}

	private Resource writeList(Iterable<? extends Term> terms, TermVisitor<? extends Node> entityWriter) {
		return writeList(terms.iterator(), entityWriter);
	}

	/**
	 * Builds an RDF collection one cell per term. For example, [A, B] gives r1 first A, r1 rest
	 * r2, r2 first B, r2 rest nil, and returns r1.
	 */
	private Resource writeList(Iterator<? extends Term> it, TermVisitor<? extends Node> entityWriter) {
		// An empty input writes no triples and returns rdf:nil as the list head.
		if (!it.hasNext()) {
			return vocabulary.RDF_nil.getNode();
		} else {
			Resource result = factory.createResource();
			Resource list = result;
			while (it.hasNext()) {
				Node first = (Node) it.next().accept(entityWriter);
				graph.add(list, vocabulary.RDF_first, first);

				// A new cell is created only when another term follows, so the last cell's rest is
				// rdf:nil and no empty cell is left behind.
				if (it.hasNext()) {
					Resource rest = factory.createResource();
					graph.add(list, vocabulary.RDF_rest, rest);
					list = rest;
				} else {
					graph.add(list, vocabulary.RDF_rest, vocabulary.RDF_nil);
				}
			}

			return result;
		}
	}

	/**
	 * Only the options are set here; factory, graph and vocabulary stay null until write is
	 * called.
	 */
	public DefaultRDFAxiomWriter(Options options) {
		this.options = options;
	}

	@Override
	public Options getOptions() {
		return options;
	}

	private boolean isQueryMode() {
		return options.is(OntologyWriterOptions.QUERY_MODE);
	}

	/**
	 * True only outside query mode and when handling is WRITE_ALL or WRITE_ALL_OWL_THING. In that
	 * case every visit of a named entity adds its own type triple.
	 */
	private boolean isDeclarationWriteAll() {
		return !isQueryMode()
				&& (options.get(OntologyWriterOptions.DECLARATION_HANDLING) == OntologyWriterOptions.DeclarationHandling.WRITE_ALL
						|| options.get(OntologyWriterOptions.DECLARATION_HANDLING) == OntologyWriterOptions.DeclarationHandling.WRITE_ALL_OWL_THING);
	}

	/**
	 * Query mode gives null. Otherwise WRITE_ALL and WRITE_ASSERTED give owl:NamedIndividual,
	 * WRITE_ALL_OWL_THING gives owl:Thing, and every other value gives null, which callers take as
	 * no triple.
	 */
	private RDFTerm<Resource> getIndividualDeclarationTerm() {
		if (isQueryMode()) {
			return null;
		} else {
			switch ((OntologyWriterOptions.DeclarationHandling) options.get(OntologyWriterOptions.DECLARATION_HANDLING)) {
			case WRITE_ALL:
			case WRITE_ASSERTED:
				return vocabulary.OWL2_NamedIndividual;
			case WRITE_ALL_OWL_THING:
				return vocabulary.OWL_Thing;
			default:
				// for all other options, do not write an rdf:type statement
				return null;
			}
		}
	}

	/**
	 * In query mode the variable becomes a factory variable and no triple is added. Otherwise it
	 * becomes a resource typed swrl:Variable.
	 */
	private Resource writeVar(Variable var) {
		if (isQueryMode()) {
			return factory.createVariable(var.getName());
		} else {
			Resource node = null;
			// The variable name is first tried as the resource name. If the factory throws, the
			// name is prefixed with "urn:var:", so x becomes urn:var:x.
			try {
				node = factory.createResource(var.getName());
			}
			catch (final Exception e) {
				node = factory.createResource("urn:var:"+var.getName());
			}

			graph.add(node, vocabulary.RDF_type, vocabulary.SWRL_Variable);
			return node;
		}
	}

	/**
	 * The raw cast drops the caller's type parameters. The nodes added are all created by the
	 * output's own factory, which writeInternal fetches from that output.
	 */
	@Override
	public <N, R extends N, P extends R> void write(final Iterable<? extends Term> axioms, RDFOutput<N, R, P> output) {
		writeInternal(axioms, (RDFOutput<Node, Resource, Predicate>) (RDFOutput) output);
	}

	/**
	 * graph, factory and vocabulary are set in this order before any term is visited, because
	 * every visitor reads them. Terms are visited in iteration order and their triples are added
	 * in that order.
	 */
	public void writeInternal(final Iterable<? extends Term> axioms, RDFOutput<Node, Resource, Predicate> output) {
		this.graph = output;
		factory = graph.getFactory();
		vocabulary = factory.getVocabulary();

		for (Term axiom : axioms) {
			axiom.accept(axiomWriter);
		}
	}

	/**
	 * A new flattener is made per call, so generated variable names restart at auto0 for each rule
	 * body. Atoms with no function calls keep their relative order.
	 */
	private static List<RuleAtom> flattenRuleAtoms(Iterable<RuleAtom> atoms) {
		FunctionFlattener flattener = new FunctionFlattener();
		for (RuleAtom atom : atoms) {
			atom.accept(flattener);
		}
		return flattener.getAtoms();
	}

	/**
	 * Rewrites rule body atoms so that no built-in call has another call as an argument; each
	 * result is a FunctionFilter whose arguments are variables or constants.
	 */
	private static class FunctionFlattener extends BaseTermVisitorVoid {
		/**
		 * Output list, filled in the order atoms are visited or generated.
		 */
		private List<RuleAtom> atoms = Lists.newArrayList();
		/**
		 * Counter for generated variable names; it only grows within one flattener.
		 */
		private int varCount;

		public List<RuleAtom> getAtoms() {
			return atoms;
		}

		/**
		 * Every atom that is not a function call is copied unchanged. The cast assumes the body
		 * holds only RuleAtoms.
		 */
		@Override
		protected void defaultVisit(Term term) {
			atoms.add((RuleAtom) term);
		}

		/**
		 * A filter whose top function is Functions.AND is split into one atom per conjunct, and
		 * each conjunct must be a FunctionEval for the cast to hold. Any other filter is flattened
		 * as one call.
		 */
		@Override
		public void visit(FunctionFilter filterAtom) {
			FunctionEval functionEval = filterAtom.getFunctionEval();
			if (functionEval.getFunction().equals(Functions.AND)) {
				for (FunctionArg functionArg : functionEval.getArgs()) {
					flattenFunction((FunctionEval) functionArg);
				}
			}
			else {
				flattenFunction(functionEval);
			}
		}

		/**
		 * A bind becomes a filter whose first argument is the bound variable, matching the layout
		 * writeFunction uses for binds. After flattening, the body therefore contains no
		 * FunctionBind atoms.
		 */
		@Override
		public void visit(FunctionBind bindAtom) {
			FunctionEval eval = bindAtom.getFunctionEval();
			flattenFunction(TermFactory.functionEval(eval.getFunction(), (Iterable) Iterables.concat(Collections.singleton(bindAtom.getVar()), eval.getArgs())));
		}

		/**
		 * Each nested call is replaced by a fresh variable and written as its own atom with that
		 * variable prepended. For example, f(x, g(y)) gives g(auto0, y) first and then f(x,
		 * auto0); deeper nesting recurses the same way.
		 */
		public void flattenFunction(FunctionEval functionAtom) {
			List<FunctionArg> args = Lists.newArrayList();
			for (FunctionArg functionArg : functionAtom) {
				if (functionArg instanceof FunctionEval) {
					FunctionEval eval = (FunctionEval) functionArg;
					// The post-increment gives each nested call its own name: auto0, auto1, and so
					// on.
					Variable newVar = TermFactory.datatypeVariable("auto" + varCount++);
					args.add(newVar);
					flattenFunction(TermFactory.functionEval(eval.getFunction(), (Iterable) Iterables.concat(Collections.singleton(newVar), eval.getArgs())));
				} else {
					args.add(functionArg);
				}
			}

			// The outer atom is added after its nested atoms, because the recursive calls run
			// first. Helper atoms therefore precede the atom that uses their variables.
			atoms.add(TermFactory.functionFilter(TermFactory.functionEval(functionAtom.getFunction(), Iterables.toArray(args, FunctionArg.class))));
		}
	}
}
