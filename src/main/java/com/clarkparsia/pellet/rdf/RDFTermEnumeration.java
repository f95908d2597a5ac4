/*
 * Lists the fixed vocabulary terms, each constant holding its full URI string, which getURI
 * returns and RDFTerm uses for getURI and toString. The constants come in groups. First are
 * class-like resources from RDF, RDFS, OWL, OWL 2 and SWRL. Then come properties in the same
 * namespace order, followed by XML Schema facets mixed in with OWL 2 properties. Last are five
 * terms whose URIs are built from the nested SPARQL.NS prefix. Anything that relies on ordinal()
 * or values() sees this declaration order, so inserting a constant shifts the ordinals of every
 * later one.
 */
package com.clarkparsia.pellet.rdf;

/**
 * <p>
 * Title: RDF Term enumeration
 * </p>
 * <p>
 * Description: Syntactic elements and predefined resources/properties
 * </p>
 */

public enum RDFTermEnumeration {
	/**
	 * RDF vocabulary types, such as the class of lists and the terminator of an empty list.
	 */
	RDF_List("http://www.w3.org/1999/02/22-rdf-syntax-ns#List"),
	RDF_Property("http://www.w3.org/1999/02/22-rdf-syntax-ns#Property"),
	RDF_Statement("http://www.w3.org/1999/02/22-rdf-syntax-ns#Statement"),
	RDF_nil("http://www.w3.org/1999/02/22-rdf-syntax-ns#nil"),
	/**
	 * RDFS types for classes and datatypes.
	 */
	RDFS_Class("http://www.w3.org/2000/01/rdf-schema#Class"),
	RDFS_Datatype("http://www.w3.org/2000/01/rdf-schema#Datatype"),
	/**
	 * OWL class and property types. These and the OWL 2 entries below share one namespace and
	 * differ only in the constant prefix.
	 */
	OWL_AllDifferent("http://www.w3.org/2002/07/owl#AllDifferent"),
	OWL_AnnotationProperty("http://www.w3.org/2002/07/owl#AnnotationProperty"),
	OWL_Class("http://www.w3.org/2002/07/owl#Class"),
	OWL_DataRange("http://www.w3.org/2002/07/owl#DataRange"),
	OWL_DatatypeProperty("http://www.w3.org/2002/07/owl#DatatypeProperty"),
	OWL_DeprecatedClass("http://www.w3.org/2002/07/owl#DeprecatedClass"),
	OWL_DeprecatedProperty("http://www.w3.org/2002/07/owl#DeprecatedProperty"),
	OWL_FunctionalProperty("http://www.w3.org/2002/07/owl#FunctionalProperty"),
	OWL_InverseFunctionalProperty("http://www.w3.org/2002/07/owl#InverseFunctionalProperty"),
	OWL_Nothing("http://www.w3.org/2002/07/owl#Nothing"),
	OWL_ObjectProperty("http://www.w3.org/2002/07/owl#ObjectProperty"),
	OWL_Ontology("http://www.w3.org/2002/07/owl#Ontology"),
	OWL_Restriction("http://www.w3.org/2002/07/owl#Restriction"),
	OWL_SymmetricProperty("http://www.w3.org/2002/07/owl#SymmetricProperty"),
	OWL_Thing("http://www.w3.org/2002/07/owl#Thing"),
	OWL_TransitiveProperty("http://www.w3.org/2002/07/owl#TransitiveProperty"),
	/**
	 * OWL 2 types, still under the OWL namespace; the OWL2_ prefix only marks them in Java.
	 */
	OWL2_AllDisjointClasses("http://www.w3.org/2002/07/owl#AllDisjointClasses"),
	OWL2_AllDisjointProperties("http://www.w3.org/2002/07/owl#AllDisjointProperties"),
	OWL2_Annotation("http://www.w3.org/2002/07/owl#Annotation"),
	OWL2_AsymmetricProperty("http://www.w3.org/2002/07/owl#AsymmetricProperty"),
	OWL2_Axiom("http://www.w3.org/2002/07/owl#Axiom"),
	OWL2_IrreflexiveProperty("http://www.w3.org/2002/07/owl#IrreflexiveProperty"),
	OWL2_NamedIndividual("http://www.w3.org/2002/07/owl#NamedIndividual"),
	OWL2_NegativePropertyAssertion("http://www.w3.org/2002/07/owl#NegativePropertyAssertion"),
	OWL2_ReflexiveProperty("http://www.w3.org/2002/07/owl#ReflexiveProperty"),
	/**
	 * SWRL rule vocabulary types: rules, atom lists, the kinds of atoms, and variables.
	 */
	SWRL_AtomList("http://www.w3.org/2003/11/swrl#AtomList"),
	SWRL_Builtin("http://www.w3.org/2003/11/swrl#Builtin"),
	SWRL_BuiltinAtom("http://www.w3.org/2003/11/swrl#BuiltinAtom"),
	SWRL_ClassAtom("http://www.w3.org/2003/11/swrl#ClassAtom"),
	SWRL_DataRangeAtom("http://www.w3.org/2003/11/swrl#DataRangeAtom"),
	SWRL_DatavaluedPropertyAtom("http://www.w3.org/2003/11/swrl#DatavaluedPropertyAtom"),
	SWRL_DifferentIndividualsAtom("http://www.w3.org/2003/11/swrl#DifferentIndividualsAtom"),
	SWRL_Imp("http://www.w3.org/2003/11/swrl#Imp"),
	SWRL_IndividualPropertyAtom("http://www.w3.org/2003/11/swrl#IndividualPropertyAtom"),
	SWRL_SameIndividualAtom("http://www.w3.org/2003/11/swrl#SameIndividualAtom"),
	SWRL_Variable("http://www.w3.org/2003/11/swrl#Variable"),
	/**
	 * From here on the constants name properties, whose local names start in lower case, unlike
	 * the types above.
	 */
	RDF_first("http://www.w3.org/1999/02/22-rdf-syntax-ns#first"),
	RDF_object("http://www.w3.org/1999/02/22-rdf-syntax-ns#object"),
	RDF_predicate("http://www.w3.org/1999/02/22-rdf-syntax-ns#predicate"),
	RDF_rest("http://www.w3.org/1999/02/22-rdf-syntax-ns#rest"),
	RDF_subject("http://www.w3.org/1999/02/22-rdf-syntax-ns#subject"),
	RDF_type("http://www.w3.org/1999/02/22-rdf-syntax-ns#type"),
	/**
	 * RDFS properties for labels, comments, domains, ranges and subclass or subproperty links.
	 */
	RDFS_label("http://www.w3.org/2000/01/rdf-schema#label"),
	RDFS_comment("http://www.w3.org/2000/01/rdf-schema#comment"),
	RDFS_domain("http://www.w3.org/2000/01/rdf-schema#domain"),
	RDFS_range("http://www.w3.org/2000/01/rdf-schema#range"),
	RDFS_subClassOf("http://www.w3.org/2000/01/rdf-schema#subClassOf"),
	RDFS_subPropertyOf("http://www.w3.org/2000/01/rdf-schema#subPropertyOf"),
	/**
	 * OWL properties used in restrictions, class expressions, individual equality, imports and
	 * versioning.
	 */
	OWL_allValuesFrom("http://www.w3.org/2002/07/owl#allValuesFrom"),
	OWL_backwardCompatibleWith("http://www.w3.org/2002/07/owl#backwardCompatibleWith"),
	OWL_cardinality("http://www.w3.org/2002/07/owl#cardinality"),
	OWL_complementOf("http://www.w3.org/2002/07/owl#complementOf"),
	OWL_differentFrom("http://www.w3.org/2002/07/owl#differentFrom"),
	OWL_disjointWith("http://www.w3.org/2002/07/owl#disjointWith"),
	OWL_distinctMembers("http://www.w3.org/2002/07/owl#distinctMembers"),
	OWL_equivalentClass("http://www.w3.org/2002/07/owl#equivalentClass"),
	OWL_equivalentProperty("http://www.w3.org/2002/07/owl#equivalentProperty"),
	OWL_hasValue("http://www.w3.org/2002/07/owl#hasValue"),
	OWL_imports("http://www.w3.org/2002/07/owl#imports"),
	OWL_incompatibleWith("http://www.w3.org/2002/07/owl#incompatibleWith"),
	OWL_intersectionOf("http://www.w3.org/2002/07/owl#intersectionOf"),
	OWL_inverseOf("http://www.w3.org/2002/07/owl#inverseOf"),
	OWL_maxCardinality("http://www.w3.org/2002/07/owl#maxCardinality"),
	OWL_members("http://www.w3.org/2002/07/owl#members"),
	OWL_minCardinality("http://www.w3.org/2002/07/owl#minCardinality"),
	OWL_onProperty("http://www.w3.org/2002/07/owl#onProperty"),
	OWL_oneOf("http://www.w3.org/2002/07/owl#oneOf"),
	OWL_priorVersion("http://www.w3.org/2002/07/owl#priorVersion"),
	OWL_sameAs("http://www.w3.org/2002/07/owl#sameAs"),
	OWL_someValuesFrom("http://www.w3.org/2002/07/owl#someValuesFrom"),
	OWL_unionOf("http://www.w3.org/2002/07/owl#unionOf"),
	OWL_versionInfo("http://www.w3.org/2002/07/owl#versionInfo"),
	/**
	 * OWL 2 properties for annotations, negative assertions, keys, self restrictions and top or
	 * bottom properties.
	 */
	OWL2_annotatedProperty("http://www.w3.org/2002/07/owl#annotatedProperty"),
	OWL2_annotatedSource("http://www.w3.org/2002/07/owl#annotatedSource"),
	OWL2_annotatedTarget("http://www.w3.org/2002/07/owl#annotatedTarget"),
	OWL2_assertionProperty("http://www.w3.org/2002/07/owl#assertionProperty"),
	OWL2_bottomDataProperty("http://www.w3.org/2002/07/owl#bottomDataProperty"),
	OWL2_bottomObjectProperty("http://www.w3.org/2002/07/owl#bottomObjectProperty"),
	OWL2_datatypeComplementOf("http://www.w3.org/2002/07/owl#datatypeComplementOf"),
	OWL2_disjointUnionOf("http://www.w3.org/2002/07/owl#disjointUnionOf"),
	OWL2_hasKey("http://www.w3.org/2002/07/owl#hasKey"),
	OWL2_hasSelf("http://www.w3.org/2002/07/owl#hasSelf"),
	/**
	 * XML Schema facet names mixed with OWL 2 properties. From maxExclusive on, this block runs in
	 * local-name order, not grouped by namespace.
	 */
	XSD_length("http://www.w3.org/2001/XMLSchema#length"),
	XSD_pattern("http://www.w3.org/2001/XMLSchema#pattern"),
	XSD_maxExclusive("http://www.w3.org/2001/XMLSchema#maxExclusive"),
	XSD_maxInclusive("http://www.w3.org/2001/XMLSchema#maxInclusive"),
	XSD_maxLength("http://www.w3.org/2001/XMLSchema#maxLength"),
	OWL2_maxQualifiedCardinality("http://www.w3.org/2002/07/owl#maxQualifiedCardinality"),
	XSD_minExclusive("http://www.w3.org/2001/XMLSchema#minExclusive"),
	XSD_minInclusive("http://www.w3.org/2001/XMLSchema#minInclusive"),
	XSD_minLength("http://www.w3.org/2001/XMLSchema#minLength"),
	OWL2_minQualifiedCardinality("http://www.w3.org/2002/07/owl#minQualifiedCardinality"),
	OWL2_object("http://www.w3.org/2002/07/owl#object"),
	OWL2_onClass("http://www.w3.org/2002/07/owl#onClass"),
	OWL2_onDataRange("http://www.w3.org/2002/07/owl#onDataRange"),
	OWL2_onDatatype("http://www.w3.org/2002/07/owl#onDatatype"),
	OWL2_predicate("http://www.w3.org/2002/07/owl#predicate"),
	OWL2_propertyChainAxiom("http://www.w3.org/2002/07/owl#propertyChainAxiom"),
	OWL2_propertyDisjointWith("http://www.w3.org/2002/07/owl#propertyDisjointWith"),
	OWL2_qualifiedCardinality("http://www.w3.org/2002/07/owl#qualifiedCardinality"),
	OWL2_sourceIndividual("http://www.w3.org/2002/07/owl#sourceIndividual"),
	OWL2_subject("http://www.w3.org/2002/07/owl#subject"),
	OWL2_targetIndividual("http://www.w3.org/2002/07/owl#targetIndividual"),
	OWL2_targetValue("http://www.w3.org/2002/07/owl#targetValue"),
	OWL2_topDataProperty("http://www.w3.org/2002/07/owl#topDataProperty"),
	OWL2_topObjectProperty("http://www.w3.org/2002/07/owl#topObjectProperty"),
	OWL2_withRestrictions("http://www.w3.org/2002/07/owl#withRestrictions"),
	/**
	 * SWRL properties that link atoms to their arguments, rules to body and head, and atoms to
	 * their predicates.
	 */
	SWRL_argument1("http://www.w3.org/2003/11/swrl#argument1"),
	SWRL_argument2("http://www.w3.org/2003/11/swrl#argument2"),
	SWRL_arguments("http://www.w3.org/2003/11/swrl#arguments"),
	SWRL_body("http://www.w3.org/2003/11/swrl#body"),
	SWRL_builtin("http://www.w3.org/2003/11/swrl#builtin"),
	SWRL_classPredicate("http://www.w3.org/2003/11/swrl#classPredicate"),
	SWRL_dataRange("http://www.w3.org/2003/11/swrl#dataRange"),
	SWRL_head("http://www.w3.org/2003/11/swrl#head"),
	SWRL_propertyPredicate("http://www.w3.org/2003/11/swrl#propertyPredicate"),
	/**
	 * The last five constants use a URI made by concatenating the SPARQL.NS prefix with a local
	 * name.
	 */
	SPARQL_directSubClassOf(SPARQL.NS + "directSubClassOf"),
	SPARQL_directSubPropertyOf(SPARQL.NS + "directSubPropertyOf"),
	SPARQL_directType(SPARQL.NS + "directType"),
	SPARQL_strictSubClassOf(SPARQL.NS + "strictSubClassOf"),
	SPARQL_strictSubPropertyOf(SPARQL.NS + "strictSubPropertyOf");

	/**
	 * Set once by the constructor; no code here changes it afterwards.
	 */
	private String	uri;
	
	/**
	 * The prefix is held in a nested class because the enum's constants cannot name a static field
	 * of the enum itself declared after them.
	 */
	private static class SPARQL {
		private static final String	NS	= "http://pellet.owldl.com/ns/sdle#";
	}

	/**
	 * Enum constructors are implicitly private, so only the constants above call this one.
	 */
	RDFTermEnumeration(String uri) {
		this.uri = uri;
	}
	
	/**
	 * Returns the full URI exactly as declared, with the namespace prefix included.
	 */
	public String getURI() {
		return uri;
	}
}
