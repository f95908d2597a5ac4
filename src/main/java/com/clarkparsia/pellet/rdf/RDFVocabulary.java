/*
 * Builds a node and an RDFTerm for each built-in OWL, RDFS, XSD facet, SWRL and SPARQL term, for
 * one RDF library given through its factory. The terms are indexed so that a parser can map a node
 * it reads back to its built-in term. The constructor first stores the factory, then creates every
 * term through resource or predicate; these record each term in the lookup maps and, unless isABox
 * is true for it, in a TBox list. The grouped collections are built last, from the finished
 * fields.
 */
package com.clarkparsia.pellet.rdf;

import static com.clarkparsia.pellet.rdf.RDFTerm.Feature.ABOX;
import static com.clarkparsia.pellet.rdf.RDFTerm.Feature.EXPRESSION;
import static com.clarkparsia.pellet.rdf.RDFTerm.Feature.PREDEFINED;
import static com.clarkparsia.pellet.rdf.RDFTerm.Feature.PREDICATE;
import static com.clarkparsia.pellet.rdf.RDFTerm.Feature.SYNTAX;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import com.clarkparsia.pellet.rdf.RDFTerm.Feature;
import com.google.common.collect.ImmutableList;

/**
 * The built-in vocabulary of OWL 2 and SWRL in RDF, with the nodes a factory makes for it. Each
 * term is one object, so terms can be compared by identity; a term is found by its node or URI.
 * Predicates that belong to expressions or restrictions are SYNTAX, read only where they occur
 * inside them; PREDEFINED terms are read as ordinary entities; ABOX terms are about individuals.
 */
public class RDFVocabulary<Node, Resource extends Node, Predicate extends Resource> {
	/**
	 * Type and list terms made with createResource; these are indexed both by node and by URI.
	 */
	public final RDFTerm<Resource> RDF_List;
	public final RDFTerm<Resource> RDF_Property;
	public final RDFTerm<Resource> RDF_Statement;
	public final RDFTerm<Resource> RDF_nil;
	public final RDFTerm<Resource> RDFS_Class;
	public final RDFTerm<Resource> RDFS_Datatype;
	public final RDFTerm<Resource> OWL_AllDifferent;
	public final RDFTerm<Resource> OWL_AnnotationProperty;
	public final RDFTerm<Resource> OWL_Class;
	public final RDFTerm<Resource> OWL_DataRange;
	public final RDFTerm<Resource> OWL_DatatypeProperty;
	public final RDFTerm<Resource> OWL_DeprecatedClass;
	public final RDFTerm<Resource> OWL_DeprecatedProperty;
	public final RDFTerm<Resource> OWL_FunctionalProperty;
	public final RDFTerm<Resource> OWL_InverseFunctionalProperty;
	public final RDFTerm<Resource> OWL_Nothing;
	public final RDFTerm<Resource> OWL_ObjectProperty;
	public final RDFTerm<Resource> OWL_Ontology;
	public final RDFTerm<Resource> OWL_Restriction;
	public final RDFTerm<Resource> OWL_SymmetricProperty;
	public final RDFTerm<Resource> OWL_Thing;
	public final RDFTerm<Resource> OWL_TransitiveProperty;
	public final RDFTerm<Resource> OWL2_AllDisjointClasses;
	public final RDFTerm<Resource> OWL2_AllDisjointProperties;
	public final RDFTerm<Resource> OWL2_Annotation;
	public final RDFTerm<Resource> OWL2_AsymmetricProperty;
	public final RDFTerm<Resource> OWL2_Axiom;
	public final RDFTerm<Resource> OWL2_IrreflexiveProperty;
	public final RDFTerm<Resource> OWL2_NamedIndividual;
	public final RDFTerm<Resource> OWL2_NegativePropertyAssertion;
	public final RDFTerm<Resource> OWL2_ReflexiveProperty;
	public final RDFTerm<Resource> SWRL_AtomList;
	public final RDFTerm<Resource> SWRL_Builtin;
	public final RDFTerm<Resource> SWRL_BuiltinAtom;
	public final RDFTerm<Resource> SWRL_ClassAtom;
	public final RDFTerm<Resource> SWRL_DataRangeAtom;
	public final RDFTerm<Resource> SWRL_DatavaluedPropertyAtom;
	public final RDFTerm<Resource> SWRL_DifferentIndividualsAtom;
	public final RDFTerm<Resource> SWRL_Imp;
	public final RDFTerm<Resource> SWRL_IndividualPropertyAtom;
	public final RDFTerm<Resource> SWRL_SameIndividualAtom;
	public final RDFTerm<Resource> SWRL_Variable;

	/**
	 * Property terms made with createPredicate; they are indexed by node only. Neither resource
	 * lookup finds them, even though Predicate extends Resource, because predicate nodes are never
	 * stored in the resource maps.
	 */
	public final RDFTerm<Predicate> RDF_first;
	public final RDFTerm<Predicate> RDF_object;
	public final RDFTerm<Predicate> RDF_predicate;
	public final RDFTerm<Predicate> RDF_rest;
	public final RDFTerm<Predicate> RDF_subject;
	public final RDFTerm<Predicate> RDF_type;
	public final RDFTerm<Predicate> RDFS_label;
	public final RDFTerm<Predicate> RDFS_comment;
	public final RDFTerm<Predicate> RDFS_domain;
	public final RDFTerm<Predicate> RDFS_range;
	public final RDFTerm<Predicate> RDFS_subClassOf;
	public final RDFTerm<Predicate> RDFS_subPropertyOf;
	public final RDFTerm<Predicate> OWL_allValuesFrom;
	public final RDFTerm<Predicate> OWL_backwardCompatibleWith;
	public final RDFTerm<Predicate> OWL_cardinality;
	public final RDFTerm<Predicate> OWL_complementOf;
	public final RDFTerm<Predicate> OWL_differentFrom;
	public final RDFTerm<Predicate> OWL_disjointWith;
	public final RDFTerm<Predicate> OWL_distinctMembers;
	public final RDFTerm<Predicate> OWL_equivalentClass;
	public final RDFTerm<Predicate> OWL_equivalentProperty;
	public final RDFTerm<Predicate> OWL_hasValue;
	public final RDFTerm<Predicate> OWL_imports;
	public final RDFTerm<Predicate> OWL_incompatibleWith;
	public final RDFTerm<Predicate> OWL_intersectionOf;
	public final RDFTerm<Predicate> OWL_inverseOf;
	public final RDFTerm<Predicate> OWL_maxCardinality;
	public final RDFTerm<Predicate> OWL_members;
	public final RDFTerm<Predicate> OWL_minCardinality;
	public final RDFTerm<Predicate> OWL_onProperty;
	public final RDFTerm<Predicate> OWL_oneOf;
	public final RDFTerm<Predicate> OWL_priorVersion;
	public final RDFTerm<Predicate> OWL_sameAs;
	public final RDFTerm<Predicate> OWL_someValuesFrom;
	public final RDFTerm<Predicate> OWL_unionOf;
	public final RDFTerm<Predicate> OWL_versionInfo;
	public final RDFTerm<Predicate> OWL2_annotatedProperty;
	public final RDFTerm<Predicate> OWL2_annotatedSource;
	public final RDFTerm<Predicate> OWL2_annotatedTarget;
	public final RDFTerm<Predicate> OWL2_assertionProperty;
	public final RDFTerm<Predicate> OWL2_bottomDataProperty;
	public final RDFTerm<Predicate> OWL2_bottomObjectProperty;
	public final RDFTerm<Predicate> OWL2_datatypeComplementOf;
	public final RDFTerm<Predicate> OWL2_disjointUnionOf;
	public final RDFTerm<Predicate> OWL2_hasKey;
	public final RDFTerm<Predicate> OWL2_hasSelf;
	public final RDFTerm<Predicate> XSD_length;
	public final RDFTerm<Predicate> XSD_pattern;
	public final RDFTerm<Predicate> XSD_maxExclusive;
	public final RDFTerm<Predicate> XSD_maxInclusive;
	public final RDFTerm<Predicate> XSD_maxLength;
	public final RDFTerm<Predicate> OWL2_maxQualifiedCardinality;
	public final RDFTerm<Predicate> XSD_minExclusive;
	public final RDFTerm<Predicate> XSD_minInclusive;
	public final RDFTerm<Predicate> XSD_minLength;
	public final RDFTerm<Predicate> OWL2_minQualifiedCardinality;
	public final RDFTerm<Predicate> OWL2_object;
	public final RDFTerm<Predicate> OWL2_onClass;
	public final RDFTerm<Predicate> OWL2_onDataRange;
	public final RDFTerm<Predicate> OWL2_onDatatype;
	public final RDFTerm<Predicate> OWL2_predicate;
	public final RDFTerm<Predicate> OWL2_propertyChainAxiom;
	public final RDFTerm<Predicate> OWL2_propertyDisjointWith;
	public final RDFTerm<Predicate> OWL2_qualifiedCardinality;
	public final RDFTerm<Predicate> OWL2_sourceIndividual;
	public final RDFTerm<Predicate> OWL2_subject;
	public final RDFTerm<Predicate> OWL2_targetIndividual;
	public final RDFTerm<Predicate> OWL2_targetValue;
	public final RDFTerm<Predicate> OWL2_topDataProperty;
	public final RDFTerm<Predicate> OWL2_topObjectProperty;
	public final RDFTerm<Predicate> OWL2_withRestrictions;
	public final RDFTerm<Predicate> SWRL_argument1;
	public final RDFTerm<Predicate> SWRL_argument2;
	public final RDFTerm<Predicate> SWRL_arguments;
	public final RDFTerm<Predicate> SWRL_body;
	public final RDFTerm<Predicate> SWRL_builtin;
	public final RDFTerm<Predicate> SWRL_classPredicate;
	public final RDFTerm<Predicate> SWRL_dataRange;
	public final RDFTerm<Predicate> SWRL_head;
	public final RDFTerm<Predicate> SWRL_propertyPredicate;
	public final RDFTerm<Predicate> SPARQL_directSubClassOf;
	public final RDFTerm<Predicate> SPARQL_directSubPropertyOf;
	public final RDFTerm<Predicate> SPARQL_directType;
	public final RDFTerm<Predicate> SPARQL_strictSubClassOf;
	public final RDFTerm<Predicate> SPARQL_strictSubPropertyOf;

	/**
	 * The predicates of restrictions.
	 */
	public final Collection<RDFTerm<Predicate>> RESTRICTIONS;

	/**
	 * The predicates of qualified cardinality restrictions.
	 */
	public final Collection<RDFTerm<Predicate>> QUALIFIED_RESTRICTIONS;

	/**
	 * The predicates of class, data range and property expressions, in the order they are looked
	 * for.
	 */
	public final Collection<RDFTerm<Predicate>> EXPRESSIONS;

	/**
	 * The predicates of facets.
	 */
	public final Collection<RDFTerm<Predicate>> FACETS;

	/**
	 * The predicates that are not about individuals.
	 */
	public final Collection<RDFTerm<Predicate>> TBOX_PREDICATES = new ArrayList<RDFTerm<Predicate>>();

	/**
	 * The types that are not about individuals.
	 */
	public final Collection<RDFTerm<Resource>> TBOX_TYPES = new ArrayList<RDFTerm<Resource>>();

	/**
	 * Filled by the private predicate method during construction; keys are factory-made nodes, so
	 * a node from a parser is found only if its equals and hashCode match the node the factory
	 * made for the same URI.
	 */
	private final Map<Predicate, RDFTerm<Predicate>> predicates = new HashMap<Predicate, RDFTerm<Predicate>>();

	/**
	 * Filled only by the private resource method; no predicate node is ever a key here.
	 */
	private final Map<Resource, RDFTerm<Resource>> resources = new HashMap<Resource, RDFTerm<Resource>>();

	/**
	 * Holds the same terms as resources, keyed by the URI string from RDFTermEnumeration, for
	 * callers that have a URI but no node.
	 */
	private final Map<String, RDFTerm<Resource>> resourcesByURI = new HashMap<String, RDFTerm<Resource>>();

	/**
	 * Used during construction to turn each term's URI into a node of this RDF library; the first
	 * type parameter of RDFFactory plays no part here.
	 */
	private final RDFFactory<?, Node, Resource, Predicate> factory;

	/**
	 * Creates every term in field order; since the nodes come from the given factory, a vocabulary
	 * recognises only nodes equal to that factory's nodes.
	 */
	public RDFVocabulary(RDFFactory<?, Node, Resource, Predicate> factory) {
		// Must come first: resource and predicate call the factory and would throw
		// NullPointerException before this assignment. The maps and TBox lists are field
		// initializers, so they are already set up at this point.
		this.factory = factory;
		// RDF list and reification terms are SYNTAX, read only as parts of larger structures.
		RDF_List = resource(RDFTermEnumeration.RDF_List, SYNTAX);
		RDF_Property = resource(RDFTermEnumeration.RDF_Property, SYNTAX);
		RDF_Statement = resource(RDFTermEnumeration.RDF_Statement, SYNTAX);
		RDF_nil = resource(RDFTermEnumeration.RDF_nil, SYNTAX);
		// Passing no features gives an empty feature set: rdfs:Class, for example, is neither
		// SYNTAX, PREDEFINED nor ABOX.
		RDFS_Class = resource(RDFTermEnumeration.RDFS_Class);
		RDFS_Datatype = resource(RDFTermEnumeration.RDFS_Datatype);
		// This type, OWL2_NamedIndividual and OWL2_NegativePropertyAssertion are the only
		// resources given ABOX.
		OWL_AllDifferent = resource(RDFTermEnumeration.OWL_AllDifferent, ABOX);
		OWL_AnnotationProperty = resource(RDFTermEnumeration.OWL_AnnotationProperty);
		OWL_Class = resource(RDFTermEnumeration.OWL_Class);
		OWL_DataRange = resource(RDFTermEnumeration.OWL_DataRange);
		OWL_DatatypeProperty = resource(RDFTermEnumeration.OWL_DatatypeProperty);
		OWL_DeprecatedClass = resource(RDFTermEnumeration.OWL_DeprecatedClass, SYNTAX);
		OWL_DeprecatedProperty = resource(RDFTermEnumeration.OWL_DeprecatedProperty, SYNTAX);
		OWL_FunctionalProperty = resource(RDFTermEnumeration.OWL_FunctionalProperty);
		OWL_InverseFunctionalProperty = resource(RDFTermEnumeration.OWL_InverseFunctionalProperty);
		// owl:Nothing and owl:Thing are the only resources flagged PREDEFINED.
		OWL_Nothing = resource(RDFTermEnumeration.OWL_Nothing, PREDEFINED);
		OWL_ObjectProperty = resource(RDFTermEnumeration.OWL_ObjectProperty);
		OWL_Ontology = resource(RDFTermEnumeration.OWL_Ontology, SYNTAX);
		OWL_Restriction = resource(RDFTermEnumeration.OWL_Restriction, SYNTAX);
		OWL_SymmetricProperty = resource(RDFTermEnumeration.OWL_SymmetricProperty);
		OWL_Thing = resource(RDFTermEnumeration.OWL_Thing, PREDEFINED);
		OWL_TransitiveProperty = resource(RDFTermEnumeration.OWL_TransitiveProperty);
		OWL2_AllDisjointClasses = resource(RDFTermEnumeration.OWL2_AllDisjointClasses);
		OWL2_AllDisjointProperties = resource(RDFTermEnumeration.OWL2_AllDisjointProperties);
		OWL2_Annotation = resource(RDFTermEnumeration.OWL2_Annotation, SYNTAX);
		OWL2_AsymmetricProperty = resource(RDFTermEnumeration.OWL2_AsymmetricProperty);
		OWL2_Axiom = resource(RDFTermEnumeration.OWL2_Axiom, SYNTAX);
		OWL2_IrreflexiveProperty = resource(RDFTermEnumeration.OWL2_IrreflexiveProperty);
		OWL2_NamedIndividual = resource(RDFTermEnumeration.OWL2_NamedIndividual, ABOX);
		OWL2_NegativePropertyAssertion = resource(RDFTermEnumeration.OWL2_NegativePropertyAssertion, ABOX);
		OWL2_ReflexiveProperty = resource(RDFTermEnumeration.OWL2_ReflexiveProperty);
		SWRL_AtomList = resource(RDFTermEnumeration.SWRL_AtomList, SYNTAX);
		SWRL_Builtin = resource(RDFTermEnumeration.SWRL_Builtin, SYNTAX);
		SWRL_BuiltinAtom = resource(RDFTermEnumeration.SWRL_BuiltinAtom, SYNTAX);
		SWRL_ClassAtom = resource(RDFTermEnumeration.SWRL_ClassAtom, SYNTAX);
		SWRL_DataRangeAtom = resource(RDFTermEnumeration.SWRL_DataRangeAtom, SYNTAX);
		SWRL_DatavaluedPropertyAtom = resource(RDFTermEnumeration.SWRL_DatavaluedPropertyAtom, SYNTAX);
		SWRL_DifferentIndividualsAtom = resource(RDFTermEnumeration.SWRL_DifferentIndividualsAtom, SYNTAX);
		// SWRL_Imp is the only SWRL resource given no feature; every atom, list, builtin and
		// variable type around it is SYNTAX.
		SWRL_Imp = resource(RDFTermEnumeration.SWRL_Imp);
		SWRL_IndividualPropertyAtom = resource(RDFTermEnumeration.SWRL_IndividualPropertyAtom, SYNTAX);
		SWRL_SameIndividualAtom = resource(RDFTermEnumeration.SWRL_SameIndividualAtom, SYNTAX);
		SWRL_Variable = resource(RDFTermEnumeration.SWRL_Variable, SYNTAX);
		// Every predicate is given PREDICATE explicitly, because featureSet adds no flag of its
		// own; any further flags follow it.
		RDF_first = predicate(RDFTermEnumeration.RDF_first, PREDICATE, SYNTAX);
		RDF_object = predicate(RDFTermEnumeration.RDF_object, PREDICATE, SYNTAX);
		RDF_predicate = predicate(RDFTermEnumeration.RDF_predicate, PREDICATE, SYNTAX);
		RDF_rest = predicate(RDFTermEnumeration.RDF_rest, PREDICATE, SYNTAX);
		RDF_subject = predicate(RDFTermEnumeration.RDF_subject, PREDICATE, SYNTAX);
		RDF_type = predicate(RDFTermEnumeration.RDF_type, PREDICATE);
		// Annotation predicates such as rdfs:label, rdfs:comment and owl:versionInfo are
		// PREDEFINED rather than SYNTAX.
		RDFS_label = predicate(RDFTermEnumeration.RDFS_label, PREDICATE, PREDEFINED);
		RDFS_comment = predicate(RDFTermEnumeration.RDFS_comment, PREDICATE, PREDEFINED);
		RDFS_domain = predicate(RDFTermEnumeration.RDFS_domain, PREDICATE);
		RDFS_range = predicate(RDFTermEnumeration.RDFS_range, PREDICATE);
		RDFS_subClassOf = predicate(RDFTermEnumeration.RDFS_subClassOf, PREDICATE);
		RDFS_subPropertyOf = predicate(RDFTermEnumeration.RDFS_subPropertyOf, PREDICATE);
		// Restriction predicates are SYNTAX, like the owl:Restriction type of the node they hang
		// from; they are gathered in RESTRICTIONS below.
		OWL_allValuesFrom = predicate(RDFTermEnumeration.OWL_allValuesFrom, PREDICATE, SYNTAX);
		OWL_backwardCompatibleWith = predicate(RDFTermEnumeration.OWL_backwardCompatibleWith, PREDICATE, PREDEFINED);
		OWL_cardinality = predicate(RDFTermEnumeration.OWL_cardinality, PREDICATE, SYNTAX);
		// Class and data range operators such as complementOf carry EXPRESSION; only
		// datatypeComplementOf and onDatatype carry SYNTAX as well.
		OWL_complementOf = predicate(RDFTermEnumeration.OWL_complementOf, PREDICATE, EXPRESSION);
		OWL_differentFrom = predicate(RDFTermEnumeration.OWL_differentFrom, PREDICATE, ABOX);
		OWL_disjointWith = predicate(RDFTermEnumeration.OWL_disjointWith, PREDICATE);
		OWL_distinctMembers = predicate(RDFTermEnumeration.OWL_distinctMembers, PREDICATE, ABOX);
		OWL_equivalentClass = predicate(RDFTermEnumeration.OWL_equivalentClass, PREDICATE);
		OWL_equivalentProperty = predicate(RDFTermEnumeration.OWL_equivalentProperty, PREDICATE);
		OWL_hasValue = predicate(RDFTermEnumeration.OWL_hasValue, PREDICATE, SYNTAX);
		OWL_imports = predicate(RDFTermEnumeration.OWL_imports, PREDICATE, SYNTAX);
		OWL_incompatibleWith = predicate(RDFTermEnumeration.OWL_incompatibleWith, PREDICATE, PREDEFINED);
		OWL_intersectionOf = predicate(RDFTermEnumeration.OWL_intersectionOf, PREDICATE, EXPRESSION);
		OWL_inverseOf = predicate(RDFTermEnumeration.OWL_inverseOf, PREDICATE, EXPRESSION);
		OWL_maxCardinality = predicate(RDFTermEnumeration.OWL_maxCardinality, PREDICATE, SYNTAX);
		// owl:members carries only PREDICATE, while owl:distinctMembers, its older counterpart for
		// owl:AllDifferent, is flagged ABOX.
		OWL_members = predicate(RDFTermEnumeration.OWL_members, PREDICATE);
		OWL_minCardinality = predicate(RDFTermEnumeration.OWL_minCardinality, PREDICATE, SYNTAX);
		OWL_onProperty = predicate(RDFTermEnumeration.OWL_onProperty, PREDICATE, SYNTAX);
		OWL_oneOf = predicate(RDFTermEnumeration.OWL_oneOf, PREDICATE, EXPRESSION);
		OWL_priorVersion = predicate(RDFTermEnumeration.OWL_priorVersion, PREDICATE, PREDEFINED);
		OWL_sameAs = predicate(RDFTermEnumeration.OWL_sameAs, PREDICATE, ABOX);
		OWL_someValuesFrom = predicate(RDFTermEnumeration.OWL_someValuesFrom, PREDICATE, SYNTAX);
		OWL_unionOf = predicate(RDFTermEnumeration.OWL_unionOf, PREDICATE, EXPRESSION);
		OWL_versionInfo = predicate(RDFTermEnumeration.OWL_versionInfo, PREDICATE, PREDEFINED);
		OWL2_annotatedProperty = predicate(RDFTermEnumeration.OWL2_annotatedProperty, PREDICATE, SYNTAX);
		OWL2_annotatedSource = predicate(RDFTermEnumeration.OWL2_annotatedSource, PREDICATE, SYNTAX);
		OWL2_annotatedTarget = predicate(RDFTermEnumeration.OWL2_annotatedTarget, PREDICATE, SYNTAX);
		// The parts of negative property assertions carry both SYNTAX and ABOX, as do
		// sourceIndividual, targetIndividual and targetValue below.
		OWL2_assertionProperty = predicate(RDFTermEnumeration.OWL2_assertionProperty, PREDICATE, SYNTAX, ABOX);
		OWL2_bottomDataProperty = predicate(RDFTermEnumeration.OWL2_bottomDataProperty, PREDICATE, PREDEFINED);
		OWL2_bottomObjectProperty = predicate(RDFTermEnumeration.OWL2_bottomObjectProperty, PREDICATE, PREDEFINED);
		OWL2_datatypeComplementOf = predicate(RDFTermEnumeration.OWL2_datatypeComplementOf, PREDICATE, SYNTAX, EXPRESSION);
		// disjointUnionOf, hasKey, propertyChainAxiom and propertyDisjointWith each state an axiom
		// of their own and carry only PREDICATE.
		OWL2_disjointUnionOf = predicate(RDFTermEnumeration.OWL2_disjointUnionOf, PREDICATE);
		OWL2_hasKey = predicate(RDFTermEnumeration.OWL2_hasKey, PREDICATE);
		OWL2_hasSelf = predicate(RDFTermEnumeration.OWL2_hasSelf, PREDICATE, SYNTAX);
		// The eight XSD facets are SYNTAX, read only inside an owl:withRestrictions list; they are
		// gathered in FACETS below.
		XSD_length = predicate(RDFTermEnumeration.XSD_length, PREDICATE, SYNTAX);
		XSD_pattern = predicate(RDFTermEnumeration.XSD_pattern, PREDICATE, SYNTAX);
		XSD_maxExclusive = predicate(RDFTermEnumeration.XSD_maxExclusive, PREDICATE, SYNTAX);
		XSD_maxInclusive = predicate(RDFTermEnumeration.XSD_maxInclusive, PREDICATE, SYNTAX);
		XSD_maxLength = predicate(RDFTermEnumeration.XSD_maxLength, PREDICATE, SYNTAX);
		// Qualified cardinality predicates are interleaved with the facets here, but only the XSD
		// ones go into FACETS.
		OWL2_maxQualifiedCardinality = predicate(RDFTermEnumeration.OWL2_maxQualifiedCardinality, PREDICATE, SYNTAX);
		XSD_minExclusive = predicate(RDFTermEnumeration.XSD_minExclusive, PREDICATE, SYNTAX);
		XSD_minInclusive = predicate(RDFTermEnumeration.XSD_minInclusive, PREDICATE, SYNTAX);
		XSD_minLength = predicate(RDFTermEnumeration.XSD_minLength, PREDICATE, SYNTAX);
		OWL2_minQualifiedCardinality = predicate(RDFTermEnumeration.OWL2_minQualifiedCardinality, PREDICATE, SYNTAX);
		OWL2_object = predicate(RDFTermEnumeration.OWL2_object, PREDICATE, SYNTAX);
		OWL2_onClass = predicate(RDFTermEnumeration.OWL2_onClass, PREDICATE, SYNTAX);
		OWL2_onDataRange = predicate(RDFTermEnumeration.OWL2_onDataRange, PREDICATE, SYNTAX);
		OWL2_onDatatype = predicate(RDFTermEnumeration.OWL2_onDatatype, PREDICATE, SYNTAX, EXPRESSION);
		OWL2_predicate = predicate(RDFTermEnumeration.OWL2_predicate, PREDICATE, SYNTAX);
		OWL2_propertyChainAxiom = predicate(RDFTermEnumeration.OWL2_propertyChainAxiom, PREDICATE);
		OWL2_propertyDisjointWith = predicate(RDFTermEnumeration.OWL2_propertyDisjointWith, PREDICATE);
		OWL2_qualifiedCardinality = predicate(RDFTermEnumeration.OWL2_qualifiedCardinality, PREDICATE, SYNTAX);
		OWL2_sourceIndividual = predicate(RDFTermEnumeration.OWL2_sourceIndividual, PREDICATE, SYNTAX, ABOX);
		OWL2_subject = predicate(RDFTermEnumeration.OWL2_subject, PREDICATE, SYNTAX);
		OWL2_targetIndividual = predicate(RDFTermEnumeration.OWL2_targetIndividual, PREDICATE, SYNTAX, ABOX);
		OWL2_targetValue = predicate(RDFTermEnumeration.OWL2_targetValue, PREDICATE, SYNTAX, ABOX);
		OWL2_topDataProperty = predicate(RDFTermEnumeration.OWL2_topDataProperty, PREDICATE, PREDEFINED);
		OWL2_topObjectProperty = predicate(RDFTermEnumeration.OWL2_topObjectProperty, PREDICATE, PREDEFINED);
		OWL2_withRestrictions = predicate(RDFTermEnumeration.OWL2_withRestrictions, PREDICATE, SYNTAX);
		SWRL_argument1 = predicate(RDFTermEnumeration.SWRL_argument1, PREDICATE, SYNTAX);
		SWRL_argument2 = predicate(RDFTermEnumeration.SWRL_argument2, PREDICATE, SYNTAX);
		SWRL_arguments = predicate(RDFTermEnumeration.SWRL_arguments, PREDICATE, SYNTAX);
		SWRL_body = predicate(RDFTermEnumeration.SWRL_body, PREDICATE, SYNTAX);
		SWRL_builtin = predicate(RDFTermEnumeration.SWRL_builtin, PREDICATE, SYNTAX);
		SWRL_classPredicate = predicate(RDFTermEnumeration.SWRL_classPredicate, PREDICATE, SYNTAX);
		SWRL_dataRange = predicate(RDFTermEnumeration.SWRL_dataRange, PREDICATE, SYNTAX);
		SWRL_head = predicate(RDFTermEnumeration.SWRL_head, PREDICATE, SYNTAX);
		SWRL_propertyPredicate = predicate(RDFTermEnumeration.SWRL_propertyPredicate, PREDICATE, SYNTAX);
		// The SPARQL query predicates carry no flag besides PREDICATE.
		SPARQL_directSubClassOf = predicate(RDFTermEnumeration.SPARQL_directSubClassOf, PREDICATE);
		SPARQL_directSubPropertyOf = predicate(RDFTermEnumeration.SPARQL_directSubPropertyOf, PREDICATE);
		SPARQL_directType = predicate(RDFTermEnumeration.SPARQL_directType, PREDICATE);
		SPARQL_strictSubClassOf = predicate(RDFTermEnumeration.SPARQL_strictSubClassOf, PREDICATE);
		SPARQL_strictSubPropertyOf = predicate(RDFTermEnumeration.SPARQL_strictSubPropertyOf, PREDICATE);

		// ImmutableList.of rejects null elements, so these lists must be built after every field
		// they name is assigned; moved above those assignments, they would throw
		// NullPointerException. Each list keeps the order given here.
		RESTRICTIONS = ImmutableList.of(OWL_someValuesFrom, OWL_allValuesFrom, OWL_hasValue, OWL_cardinality, OWL_minCardinality, OWL_maxCardinality, OWL2_hasSelf, OWL2_qualifiedCardinality, OWL2_minQualifiedCardinality, OWL2_maxQualifiedCardinality);
		// The last three members of RESTRICTIONS; owl:cardinality, minCardinality and
		// maxCardinality are not among them.
		QUALIFIED_RESTRICTIONS = ImmutableList.of(OWL2_qualifiedCardinality, OWL2_minQualifiedCardinality, OWL2_maxQualifiedCardinality);
		// Every member carries EXPRESSION and no other predicate does, so membership here matches
		// that flag.
		EXPRESSIONS = ImmutableList.of(OWL_intersectionOf, OWL_unionOf, OWL_complementOf, OWL_oneOf, OWL2_datatypeComplementOf, OWL2_onDatatype, OWL_inverseOf);
		// The eight facet predicates, each flagged SYNTAX above.
		FACETS = ImmutableList.of(XSD_length, XSD_pattern, XSD_maxExclusive, XSD_maxInclusive, XSD_maxLength, XSD_minExclusive, XSD_minInclusive, XSD_minLength);
	}

	/**
	 * Makes the node from the term's URI, wraps it with the features, and records the term under
	 * both its node and its URI. A second term with the same node or URI would replace the first
	 * in the maps, but both would stay in TBOX_TYPES.
	 */
	private RDFTerm<Resource> resource(RDFTermEnumeration term, Feature... features) {
		RDFTerm<Resource> result = new RDFTerm<Resource>(term, factory.createResource(term.getURI()), featureSet(features));
		resources.put(result.getNode(), result);
		resourcesByURI.put(term.getURI(), result);
		// Terms whose isABox is true are left out; all others are appended in the order the
		// constructor creates them.
		if (!result.isABox()) {
			TBOX_TYPES.add(result);
		}
		return result;
	}

	/**
	 * Like the resource method, except that the term goes only into the node map and
	 * TBOX_PREDICATES, never into the URI map.
	 */
	private RDFTerm<Predicate> predicate(RDFTermEnumeration term, Feature... features) {
		RDFTerm<Predicate> result = new RDFTerm<Predicate>(term, factory.createPredicate(term.getURI()), featureSet(features));
		predicates.put(result.getNode(), result);
		if (!result.isABox()) {
			TBOX_PREDICATES.add(result);
		}
		return result;
	}

	/**
	 * Starting from noneOf keeps an empty argument list valid, where EnumSet.of needs at least one
	 * element; a flag given twice is stored once.
	 */
	private static EnumSet<Feature> featureSet(Feature... features) {
		EnumSet<Feature> result = EnumSet.noneOf(Feature.class);
		for (Feature feature : features) {
			result.add(feature);
		}
		return result;
	}

	/**
	 * The built-in predicate of the node, or null.
	 */
	public RDFTerm<Predicate> predicate(Predicate node) {
		// Null for any node that is not a built-in predicate, including nodes of built-in
		// resources.
		return predicates.get(node);
	}

	/**
	 * The built-in resource of the node, or null.
	 */
	public RDFTerm<Resource> resource(Resource node) {
		// Also null for built-in predicate nodes, which only the predicate lookup finds.
		return resources.get(node);
	}

	/**
	 * The built-in resource of the URI, or null.
	 */
	public RDFTerm<Resource> resource(String uri) {
		// Exact match on the full URI string. Predicate URIs are not in this map, so the URI of
		// rdf:type gives null.
		return resourcesByURI.get(uri);
	}
}
