/*
 * Wraps one OWL API data factory in static methods named after the OWL constructs, so callers
 * write Class(iri), some(p, c) or subClassOf(a, b) instead of factory calls. Each method makes one
 * delegation: strings become IRIs, arrays become lists, and arguments are reordered where the
 * factory takes the property, class or number first. No state is kept beyond the factory, so the
 * methods can be called in any order.
 */
package com.clarkparsia.pellet.owlapi.vocabulary;

import java.util.Arrays;
import java.util.Set;

import org.semanticweb.owlapi.apibinding.OWLManager;
import org.semanticweb.owlapi.model.IRI;
import org.semanticweb.owlapi.model.OWLAnnotation;
import org.semanticweb.owlapi.model.OWLAnnotationAssertionAxiom;
import org.semanticweb.owlapi.model.OWLAnnotationProperty;
import org.semanticweb.owlapi.model.OWLAnnotationSubject;
import org.semanticweb.owlapi.model.OWLAnnotationValue;
import org.semanticweb.owlapi.model.OWLAnonymousIndividual;
import org.semanticweb.owlapi.model.OWLAxiom;
import org.semanticweb.owlapi.model.OWLClass;
import org.semanticweb.owlapi.model.OWLClassExpression;
import org.semanticweb.owlapi.model.OWLDataFactory;
import org.semanticweb.owlapi.model.OWLDataProperty;
import org.semanticweb.owlapi.model.OWLDataRange;
import org.semanticweb.owlapi.model.OWLDatatype;
import org.semanticweb.owlapi.model.OWLEntity;
import org.semanticweb.owlapi.model.OWLFacetRestriction;
import org.semanticweb.owlapi.model.OWLIndividual;
import org.semanticweb.owlapi.model.OWLLiteral;
import org.semanticweb.owlapi.model.OWLNamedIndividual;
import org.semanticweb.owlapi.model.OWLObjectProperty;
import org.semanticweb.owlapi.model.OWLObjectPropertyExpression;
import org.semanticweb.owlapi.model.OWLPropertyExpression;
import org.semanticweb.owlapi.vocab.OWLFacet;

/**
 * Short names for making OWL API objects with one shared data factory: entities from IRIs,
 * class and data range expressions, literals and axioms.
 */
public class OWL {
	/**
	 * Obtained once when the class loads; every method builds its result through this factory.
	 */
	private static final OWLDataFactory factory = OWLManager.getOWLDataFactory();

	/**
	 * Private so the class is used only through its static methods.
	 */
	private OWL() {
	}

	/**
	 * IRI.create takes the string as a full IRI; prefixed names are not expanded, so callers pass
	 * the complete IRI. Individual, the property methods and Datatype below do the same.
	 */
	public static OWLClass Class(String iri) {
		return factory.getOWLClass( IRI.create( iri ) );
	}

	public static OWLNamedIndividual Individual(String iri) {
		return factory.getOWLNamedIndividual( IRI.create( iri ) );
	}

	/**
	 * The id names a blank node; two calls with the same id give equal anonymous individuals,
	 * which lets callers refer to the same node from several axioms.
	 */
	public static OWLAnonymousIndividual AnonymousIndividual(String id) {
		return factory.getOWLAnonymousIndividual( id );
	}

	public static OWLObjectProperty ObjectProperty(String iri) {
		return factory.getOWLObjectProperty( IRI.create( iri ) );
	}

	public static OWLDataProperty DataProperty(String iri) {
		return factory.getOWLDataProperty( IRI.create( iri ) );
	}

	public static OWLAnnotationProperty AnnotationProperty(String iri) {
		return factory.getOWLAnnotationProperty( IRI.create( iri ) );
	}

	public static OWLDatatype Datatype(String iri) {
		return factory.getOWLDatatype( IRI.create( iri ) );
	}

	/**
	 * Operands are passed as a set, so a class listed twice counts once and operand order is not
	 * kept; the same holds for or, oneOf and the data range versions below.
	 */
	public static OWLClassExpression and(Set<OWLClassExpression> classes) {
		return factory.getOWLObjectIntersectionOf( classes );
	}

	public static OWLClassExpression or(Set<OWLClassExpression> classes) {
		return factory.getOWLObjectUnionOf( classes );
	}

	public static OWLClassExpression not(OWLClassExpression c) {
		return factory.getOWLObjectComplementOf( c );
	}

	public static OWLClassExpression oneOf(Set<OWLIndividual> individuals) {
		return factory.getOWLObjectOneOf( individuals );
	}

	/**
	 * some and all are overloaded on the property type: an object property expression takes a
	 * class filler, a named data property takes a data range, and the Java types pick the factory
	 * call.
	 */
	public static OWLClassExpression some(OWLObjectPropertyExpression p, OWLClassExpression c) {
		return factory.getOWLObjectSomeValuesFrom( p, c );
	}

	public static OWLClassExpression some(OWLDataProperty p, OWLDataRange d) {
		return factory.getOWLDataSomeValuesFrom( p, d );
	}

	public static OWLClassExpression all(OWLObjectPropertyExpression p, OWLClassExpression c) {
		return factory.getOWLObjectAllValuesFrom( p, c );
	}

	public static OWLClassExpression all(OWLDataProperty p, OWLDataRange d) {
		return factory.getOWLDataAllValuesFrom( p, d );
	}

	/**
	 * Callers give property, number, filler, but the factory wants the number first, so min(p, 2,
	 * C) becomes getOWLObjectMinCardinality(2, p, C): at least two p-successors in C. max and
	 * exactly reorder the same way.
	 */
	public static OWLClassExpression min(OWLObjectPropertyExpression p, int n, OWLClassExpression c) {
		return factory.getOWLObjectMinCardinality( n, p, c );
	}

	public static OWLClassExpression min(OWLDataProperty p, int n, OWLDataRange d) {
		return factory.getOWLDataMinCardinality( n, p, d );
	}

	public static OWLClassExpression max(OWLObjectPropertyExpression p, int n, OWLClassExpression c) {
		return factory.getOWLObjectMaxCardinality( n, p, c );
	}

	public static OWLClassExpression max(OWLDataProperty p, int n, OWLDataRange d) {
		return factory.getOWLDataMaxCardinality( n, p, d );
	}

	public static OWLClassExpression exactly(OWLObjectPropertyExpression p, int n, OWLClassExpression c) {
		return factory.getOWLObjectExactCardinality( n, p, c );
	}

	public static OWLClassExpression exactly(OWLDataProperty p, int n, OWLDataRange d) {
		return factory.getOWLDataExactCardinality( n, p, d );
	}

	public static OWLClassExpression value(OWLObjectPropertyExpression p, OWLIndividual ind) {
		return factory.getOWLObjectHasValue( p, ind );
	}

	public static OWLClassExpression value(OWLDataProperty p, OWLLiteral literal) {
		return factory.getOWLDataHasValue( p, literal );
	}

	public static OWLClassExpression self(OWLObjectPropertyExpression p) {
		return factory.getOWLObjectHasSelf( p );
	}

	/**
	 * The second argument is a language tag here. The overload taking an OWLDatatype gives a typed
	 * literal instead, so constant(x, "en") and constant(x, datatype) reach different factory
	 * calls.
	 */
	public static OWLLiteral constant(String lexicalValue, String lang) {
		return factory.getOWLLiteral( lexicalValue, lang );
	}

	public static OWLLiteral constant(String lexicalValue, OWLDatatype datatype) {
		return factory.getOWLLiteral( lexicalValue, datatype );
	}

	/**
	 * The result is itself a property expression, so it can be passed to some, all, domain and the
	 * other methods that take property expressions.
	 */
	public static OWLObjectPropertyExpression inverse(OWLObjectPropertyExpression p) {
		return factory.getOWLObjectInverseOf( p );
	}

	public static OWLDataRange dataAnd(Set<OWLDataRange> ranges) {
		return factory.getOWLDataIntersectionOf( ranges );
	}

	public static OWLDataRange dataOr(Set<OWLDataRange> ranges) {
		return factory.getOWLDataUnionOf( ranges );
	}

	public static OWLDataRange dataNot(OWLDataRange range) {
		return factory.getOWLDataComplementOf( range );
	}

	public static OWLDataRange dataOneOf(Set<OWLLiteral> literals) {
		return factory.getOWLDataOneOf( literals );
	}

	/**
	 * Pairs a datatype with facets built by restriction below; for example, an integer datatype
	 * with restriction(OWLFacet.MIN_INCLUSIVE, constant("0", that datatype)) describes the
	 * integers from zero up.
	 */
	public static OWLDataRange restrict(OWLDatatype datatype, Set<OWLFacetRestriction> restrictions) {
		return factory.getOWLDatatypeRestriction( datatype, restrictions );
	}

	public static OWLFacetRestriction restriction(OWLFacet facet, OWLLiteral value) {
		return factory.getOWLFacetRestriction( facet, value );
	}

	public static OWLAxiom disjointClasses(Set<OWLClassExpression> classes) {
		return factory.getOWLDisjointClassesAxiom( classes );
	}

	public static OWLAxiom equivalentClasses(Set<OWLClassExpression> classes) {
		return factory.getOWLEquivalentClassesAxiom( classes );
	}

	public static OWLAxiom disjointUnion(OWLClass c, Set<OWLClassExpression> classes) {
		return factory.getOWLDisjointUnionAxiom( c, classes );
	}

	public static OWLAxiom subClassOf(OWLClassExpression sub, OWLClassExpression sup) {
		return factory.getOWLSubClassOfAxiom( sub, sup );
	}

	/**
	 * The individual comes first here, while the factory wants the class first, so
	 * classAssertion(a, C) states that a is an instance of C.
	 */
	public static OWLAxiom classAssertion(OWLIndividual ind, OWLClassExpression c) {
		return factory.getOWLClassAssertionAxiom( c, ind );
	}

	/**
	 * Arguments follow subject, property, object order; the factory wants the property first, so
	 * the call reorders them. The data version and both negated versions below reorder the same
	 * way.
	 */
	public static OWLAxiom propertyAssertion(OWLIndividual subj, OWLObjectPropertyExpression p, OWLIndividual obj) {
		return factory.getOWLObjectPropertyAssertionAxiom( p, subj, obj );
	}

	public static OWLAxiom propertyAssertion(OWLIndividual subj, OWLDataProperty p, OWLLiteral obj) {
		return factory.getOWLDataPropertyAssertionAxiom( p, subj, obj );
	}

	public static OWLAxiom negatedPropertyAssertion(OWLIndividual subj, OWLObjectPropertyExpression p, OWLIndividual obj) {
		return factory.getOWLNegativeObjectPropertyAssertionAxiom( p, subj, obj );
	}

	public static OWLAxiom negatedPropertyAssertion(OWLIndividual subj, OWLDataProperty p, OWLLiteral obj) {
		return factory.getOWLNegativeDataPropertyAssertionAxiom( p, subj, obj );
	}

	/**
	 * As with class operands, individuals are a set, so a repeated individual counts once.
	 */
	public static OWLAxiom sameAs(Set<OWLIndividual> individuals) {
		return factory.getOWLSameIndividualAxiom( individuals );
	}

	public static OWLAxiom differentFrom(Set<OWLIndividual> individuals) {
		return factory.getOWLDifferentIndividualsAxiom( individuals );
	}

	public static OWLAxiom asymmetric(OWLObjectPropertyExpression p) {
		return factory.getOWLAsymmetricObjectPropertyAxiom( p );
	}

	public static OWLAxiom reflexive(OWLObjectPropertyExpression p) {
		return factory.getOWLReflexiveObjectPropertyAxiom( p );
	}

	public static OWLAxiom irreflexive(OWLObjectPropertyExpression p) {
		return factory.getOWLIrreflexiveObjectPropertyAxiom( p );
	}

	public static OWLAxiom symmetric(OWLObjectPropertyExpression p) {
		return factory.getOWLSymmetricObjectPropertyAxiom( p );
	}

	public static OWLAxiom transitive(OWLObjectPropertyExpression p) {
		return factory.getOWLTransitiveObjectPropertyAxiom( p );
	}

	public static OWLAxiom functional(OWLObjectPropertyExpression p) {
		return factory.getOWLFunctionalObjectPropertyAxiom( p );
	}

	public static OWLAxiom functional(OWLDataProperty p) {
		return factory.getOWLFunctionalDataPropertyAxiom( p );
	}

	public static OWLAxiom inverseFunctional(OWLObjectPropertyExpression p) {
		return factory.getOWLInverseFunctionalObjectPropertyAxiom( p );
	}

	public static OWLAxiom inverseProperties(OWLObjectPropertyExpression p1, OWLObjectPropertyExpression p2) {
		return factory.getOWLInverseObjectPropertiesAxiom( p1, p2 );
	}

	public static OWLAxiom domain(OWLObjectPropertyExpression p, OWLClassExpression c) {
		return factory.getOWLObjectPropertyDomainAxiom( p, c );
	}

	public static OWLAxiom domain(OWLDataProperty p, OWLClassExpression c) {
		return factory.getOWLDataPropertyDomainAxiom( p, c );
	}

	/**
	 * The domain of an annotation property is an IRI, that of the class.
	 */
	public static OWLAxiom domain(OWLAnnotationProperty p, OWLClassExpression c) {
		// c must be a named class: asOWLClass fails on an anonymous expression such as some(p, C),
		// and only the class's IRI goes into the axiom.
		return factory.getOWLAnnotationPropertyDomainAxiom( p, c.asOWLClass().getIRI() );
	}

	public static OWLAxiom range(OWLObjectPropertyExpression p, OWLClassExpression c) {
		return factory.getOWLObjectPropertyRangeAxiom( p, c );
	}

	public static OWLAxiom range(OWLDataProperty p, OWLDataRange d) {
		return factory.getOWLDataPropertyRangeAxiom( p, d );
	}

	/**
	 * The range of an annotation property is an IRI, that of a class or a datatype.
	 */
	public static OWLAxiom range(OWLAnnotationProperty p, IRI range) {
		// Unlike the other range overloads, this one takes the IRI directly, so the range can name
		// a class or a datatype without building either object.
		return factory.getOWLAnnotationPropertyRangeAxiom( p, range );
	}

	public static OWLAxiom disjointProperties(Set<OWLObjectPropertyExpression> properties) {
		return factory.getOWLDisjointObjectPropertiesAxiom( properties );
	}

	public static OWLAxiom equivalentProperties(Set<OWLObjectPropertyExpression> properties) {
		return factory.getOWLEquivalentObjectPropertiesAxiom( properties );
	}

	public static OWLAxiom disjointDataProperties(Set<OWLDataProperty> properties) {
		return factory.getOWLDisjointDataPropertiesAxiom( properties );
	}

	public static OWLAxiom equivalentDataProperties(Set<OWLDataProperty> properties) {
		return factory.getOWLEquivalentDataPropertiesAxiom( properties );
	}

	public static OWLAxiom subPropertyOf(OWLObjectPropertyExpression sub, OWLObjectPropertyExpression sup) {
		return factory.getOWLSubObjectPropertyOfAxiom( sub, sup );
	}

	public static OWLAxiom subPropertyOf(OWLDataProperty sub, OWLDataProperty sup) {
		return factory.getOWLSubDataPropertyOfAxiom( sub, sup );
	}

	public static OWLAxiom subPropertyOf(OWLAnnotationProperty sub, OWLAnnotationProperty sup) {
		return factory.getOWLSubAnnotationPropertyOfAxiom( sub, sup );
	}

	/**
	 * Arrays.asList keeps the chain's order, which matters: chain {p, q} with sup r states that p
	 * followed by q implies r, which differs from q followed by p.
	 */
	public static OWLAxiom subPropertyOf(OWLObjectPropertyExpression[] chain, OWLObjectPropertyExpression sup) {
		return factory.getOWLSubPropertyChainOfAxiom( Arrays.asList( chain ), sup );
	}

	public static OWLAxiom datatypeDefinition(OWLDatatype datatype, OWLDataRange definition) {
		return factory.getOWLDatatypeDefinitionAxiom( datatype, definition );
	}

	public static OWLAxiom declaration(OWLEntity entity) {
		return factory.getOWLDeclarationAxiom( entity );
	}

	public static OWLAnnotation annotation(OWLAnnotationProperty p, OWLAnnotationValue value) {
		return factory.getOWLAnnotation( p, value );
	}

	/**
	 * The subject comes first in this call and is moved after the property for the factory; the
	 * two-argument annotation above builds an annotation with no subject, to be attached to
	 * axioms.
	 */
	public static OWLAnnotationAssertionAxiom annotation(OWLAnnotationSubject subject, OWLAnnotationProperty p, OWLAnnotationValue value) {
		return factory.getOWLAnnotationAssertionAxiom( p, subject, value );
	}

	/**
	 * The wildcard type lets one set mix object and data property expressions as the key.
	 */
	public static OWLAxiom hasKey(OWLClassExpression c, Set<OWLPropertyExpression<?, ?>> properties) {
		return factory.getOWLHasKeyAxiom( c, properties );
	}
}
