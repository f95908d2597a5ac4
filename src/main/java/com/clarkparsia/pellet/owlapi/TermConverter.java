/*
 * Turns Pellet term trees (class expressions, data ranges, properties, individuals, literals,
 * axioms, annotations and rules) into the matching OWL API objects by double dispatch. Each typed
 * convert overload calls accept on a term, and the visit method for that term's runtime type
 * builds the OWL object through the OWL and SWRL factory helpers. Nested terms are converted by
 * recursing through convert first. Rules take a second path: head and body atoms go through the
 * ruleConverter visitor, which uses the outer converter for classes, properties, datatypes and
 * literals and adds its own handling of variables and built-in arguments. Term types with no
 * override reach defaultVisit and throw.
 */
package com.clarkparsia.pellet.owlapi;

import com.clarkparsia.pellet.api.exceptions.PelletException;
import com.clarkparsia.pellet.api.term.Term;
import com.clarkparsia.pellet.api.term.axiom.AnnotationPropertyDomain;
import com.clarkparsia.pellet.api.term.axiom.AnnotationPropertyRange;
import com.clarkparsia.pellet.api.term.axiom.Asymmetric;
import com.clarkparsia.pellet.api.term.axiom.Axiom;
import com.clarkparsia.pellet.api.term.axiom.AxiomAnnotation;
import com.clarkparsia.pellet.api.term.axiom.DataFunctional;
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
import com.clarkparsia.pellet.api.term.entity.AnnotationProperty;
import com.clarkparsia.pellet.api.term.entity.DataProperty;
import com.clarkparsia.pellet.api.term.entity.Datatype;
import com.clarkparsia.pellet.api.term.entity.Individual;
import com.clarkparsia.pellet.api.term.entity.Literal;
import com.clarkparsia.pellet.api.term.entity.LiteralVariable;
import com.clarkparsia.pellet.api.term.entity.NamedClass;
import com.clarkparsia.pellet.api.term.entity.NamedDatatype;
import com.clarkparsia.pellet.api.term.entity.NamedEntity;
import com.clarkparsia.pellet.api.term.entity.ObjectProperty;
import com.clarkparsia.pellet.api.term.entity.Property;
import com.clarkparsia.pellet.api.term.entity.Type;
import com.clarkparsia.pellet.api.term.entity.Variable;
import com.clarkparsia.pellet.api.term.function.Function;
import com.clarkparsia.pellet.api.term.function.FunctionArg;
import com.clarkparsia.pellet.api.term.function.FunctionBind;
import com.clarkparsia.pellet.api.term.function.FunctionEval;
import com.clarkparsia.pellet.api.term.function.FunctionFilter;
import com.clarkparsia.pellet.api.term.query.DatatypeAtom;
import com.clarkparsia.pellet.api.term.rule.Rule;
import com.clarkparsia.pellet.api.term.rule.RuleAtom;
import com.clarkparsia.pellet.api.term.visitor.BaseTermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.owlapi.vocabulary.OWL;
import com.clarkparsia.pellet.owlapi.vocabulary.SWRL;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.semanticweb.owlapi.model.IRI;
import org.semanticweb.owlapi.model.OWLAnnotationProperty;
import org.semanticweb.owlapi.model.OWLAnnotationSubject;
import org.semanticweb.owlapi.model.OWLAnnotationValue;
import org.semanticweb.owlapi.model.OWLAxiom;
import org.semanticweb.owlapi.model.OWLClassExpression;
import org.semanticweb.owlapi.model.OWLDataProperty;
import org.semanticweb.owlapi.model.OWLDataRange;
import org.semanticweb.owlapi.model.OWLDatatype;
import org.semanticweb.owlapi.model.OWLEntity;
import org.semanticweb.owlapi.model.OWLFacetRestriction;
import org.semanticweb.owlapi.model.OWLIndividual;
import org.semanticweb.owlapi.model.OWLLiteral;
import org.semanticweb.owlapi.model.OWLObject;
import org.semanticweb.owlapi.model.OWLObjectPropertyExpression;
import org.semanticweb.owlapi.model.OWLPropertyExpression;
import org.semanticweb.owlapi.model.SWRLAtom;
import org.semanticweb.owlapi.model.SWRLDArgument;
import org.semanticweb.owlapi.model.SWRLIArgument;
import org.semanticweb.owlapi.vocab.OWLFacet;

/**
 * Converts a pellet object to an OWLAPI object.
 *
 * @see org.semanticweb.owlapi.model.OWLObject
 */
public class TermConverter extends BaseTermVisitor<OWLObject> {
	public OWLObject obj;

	/**
	 * Fallback for every term type this visitor does not override. It throws instead of returning
	 * null, so an unsupported term fails at once and does not leave a null inside a larger OWL
	 * object.
	 */
	public OWLObject defaultVisit(Term term) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Each convert overload works the same way: the term dispatches to its own visit method, and
	 * the result is cast to the OWL type the caller expects. If a visit returns a different OWL
	 * type, the cast throws ClassCastException.
	 */
	public OWLAxiom convert(Axiom axiom) {
		return (OWLAxiom) axiom.accept(this);
	}

	public OWLAnnotationProperty convert(AnnotationProperty p) {
		return (OWLAnnotationProperty) p.accept(this);
	}

	public OWLDataProperty convert(DataProperty p) {
		return (OWLDataProperty) p.accept(this);
	}

	public OWLDataRange convert(Datatype d) {
		return (OWLDataRange) d.accept(this);
	}

	public OWLObjectPropertyExpression convert(ObjectProperty p) {
		return (OWLObjectPropertyExpression) p.accept(this);
	}

	public OWLClassExpression convert(com.clarkparsia.pellet.api.term.entity.ClassExpression c) {
		return (OWLClassExpression) c.accept(this);
	}

	public OWLIndividual convert(com.clarkparsia.pellet.api.term.entity.Individual p) {
		return (OWLIndividual) p.accept(this);
	}

	public OWLLiteral convert(com.clarkparsia.pellet.api.term.entity.Literal c) {
		return (OWLLiteral) c.accept(this);
	}

	@Override
	public OWLObject visit(com.clarkparsia.pellet.api.term.entity.ObjectAnd and) {
		// The operands go into a HashSet, so their order is lost and operands that convert to
		// equal OWL objects collapse. For example, And(A, A, B) becomes an intersection over the
		// set {A, B}. The other n-ary visits below behave the same way.
		Set<OWLClassExpression> result = Sets.newHashSet();
		for( com.clarkparsia.pellet.api.term.entity.ClassExpression term : and ) {
			result.add( convert( term ) );
		}

		return OWL.and(result);
	}

	@Override
	public OWLObject visit(com.clarkparsia.pellet.api.term.entity.ObjectNot not) {
		return OWL.not( convert( not.getArg() ) );
	}

	@Override
	public OWLObject visit(com.clarkparsia.pellet.api.term.entity.ObjectOr or) {
		Set<OWLClassExpression> result = Sets.newHashSet();
		for( com.clarkparsia.pellet.api.term.entity.ClassExpression term : or ) {
			result.add( convert( term ) );
		}

		return OWL.or(result);
	}

	@Override
	public OWLObject visit(com.clarkparsia.pellet.api.term.entity.DataAll all) {
		return OWL.all( convert( all.getProperty() ), convert( all.getQualification() ) );
	}

	@Override
	public OWLObject visit(com.clarkparsia.pellet.api.term.entity.DataCardinality card) {
		// An exact cardinality such as DataCardinality(p, 2, xsd:int) keeps the count unchanged
		// and converts only the property and the qualifying range.
		return OWL.exactly( convert( card.getProperty() ), card.getCardinality(), convert( card.getQualification() ) );
	}

	@Override
	public OWLObject visit(com.clarkparsia.pellet.api.term.entity.DataHasValue value) {
		return OWL.value( convert( value.getProperty() ), convert( value.getValue() ) );
	}

	@Override
	public OWLObject visit(com.clarkparsia.pellet.api.term.entity.DataMax max) {
		return OWL.max( convert( max.getProperty() ), max.getCardinality(), convert( max.getQualification() ) );
	}

	@Override
	public OWLObject visit(com.clarkparsia.pellet.api.term.entity.DataMin min) {
		return OWL.min( convert( min.getProperty() ), min.getCardinality(), convert( min.getQualification() ) );
	}

	@Override
	public OWLObject visit(com.clarkparsia.pellet.api.term.entity.DataSome some) {
		return OWL.some( convert( some.getProperty() ), convert( some.getQualification() ) );
	}

	@Override
	public OWLObject visit(com.clarkparsia.pellet.api.term.entity.NamedClass c) {
		// Named entities are rebuilt from their name alone through the factory, so two terms with
		// the same name give equal OWL objects.
		return OWL.Class( c.getName() );
	}

	@Override
	public OWLObject visit(com.clarkparsia.pellet.api.term.entity.ObjectAll all) {
		return OWL.all( convert( all.getProperty() ), convert( all.getQualification() ) );
	}

	@Override
	public OWLObject visit(com.clarkparsia.pellet.api.term.entity.ObjectCardinality card) {
		return OWL.exactly( convert( card.getProperty() ), card.getCardinality(), convert( card.getQualification() ) );
	}

	@Override
	public OWLObject visit(com.clarkparsia.pellet.api.term.entity.ObjectHasValue value) {
		return OWL.value( convert( value.getProperty() ), convert( value.getValue() ) );
	}

	@Override
	public OWLObject visit(com.clarkparsia.pellet.api.term.entity.ObjectMax max) {
		return OWL.max( convert( max.getProperty() ), max.getCardinality(), convert( max.getQualification() ) );
	}

	@Override
	public OWLObject visit(com.clarkparsia.pellet.api.term.entity.ObjectMin min) {
		return OWL.min( convert( min.getProperty() ), min.getCardinality(), convert( min.getQualification() ) );
	}

	@Override
	public OWLObject visit(com.clarkparsia.pellet.api.term.entity.ObjectOneOf oneOf) {
		Set<OWLIndividual> result = Sets.newHashSet();
		for( com.clarkparsia.pellet.api.term.entity.Individual term : oneOf ) {
			result.add( convert( term ) );
		}

		return OWL.oneOf(result);
	}

	@Override
	public OWLObject visit(com.clarkparsia.pellet.api.term.entity.ObjectSome some) {
		return OWL.some( convert( some.getProperty() ), convert( some.getQualification() ) );
	}

	@Override
	public OWLObject visit(com.clarkparsia.pellet.api.term.entity.ObjectSelf self) {
		return OWL.self( convert( self.getProperty() ) );
	}

	@Override
	public OWLObject visit(com.clarkparsia.pellet.api.term.entity.PlainLiteral literal) {
		// A plain literal keeps its lexical form and its language tag.
		return OWL.constant(literal.getLexicalValue(), literal.getLanguage());
	}

	@Override
	public OWLObject visit(com.clarkparsia.pellet.api.term.entity.TypedLiteral literal) {
		// The literal's datatype is rebuilt as a named OWL datatype from its name. Only the name
		// is carried over, not any other structure of the datatype term.
		return OWL.constant(literal.getLexicalValue(), OWL.Datatype( literal.getDatatype().getName() ));
	}

	@Override
	public OWLObject visit(com.clarkparsia.pellet.api.term.entity.LiteralVariable var) {
		// Literal variables and individual variables both become SWRL variables named after the
		// term.
		return SWRL.variable( var.getName() );
	}

	@Override
	public OWLObject visit(com.clarkparsia.pellet.api.term.entity.AnonIndividual ind) {
		return OWL.AnonymousIndividual( ind.getName() );
	}

	@Override
	public OWLObject visit(com.clarkparsia.pellet.api.term.entity.NamedIndividual ind) {
		return OWL.Individual( ind.getName() );
	}

	@Override
	public OWLObject visit(com.clarkparsia.pellet.api.term.entity.IndividualVariable var) {
		return SWRL.variable(var.getName());
	}

	@Override
	public OWLObject visit(com.clarkparsia.pellet.api.term.entity.InverseObjectProperty p) {
		// The wrapped property is converted first, and then its inverse is taken on the OWL side.
		return OWL.inverse( convert( p.getProperty() ) );
	}

	@Override
	public OWLObject visit(com.clarkparsia.pellet.api.term.entity.NamedAnnotationProperty p) {
		return OWL.AnnotationProperty( p.getName() );
	}

	@Override
	public OWLObject visit(com.clarkparsia.pellet.api.term.entity.NamedDataProperty p) {
		return OWL.DataProperty( p.getName() );
	}

	@Override
	public OWLObject visit(com.clarkparsia.pellet.api.term.entity.NamedObjectProperty p) {
		return OWL.ObjectProperty( p.getName() );
	}

	@Override
	public OWLObject visit(com.clarkparsia.pellet.api.term.entity.DataAnd and) {
		Set<OWLDataRange> result = Sets.newHashSet();
		for( com.clarkparsia.pellet.api.term.entity.Datatype term : and ) {
			result.add( convert( term ) );
		}

		return OWL.dataAnd(result);
	}

	@Override
	public OWLObject visit(com.clarkparsia.pellet.api.term.entity.DataOneOf oneOf) {
		Set<OWLLiteral> result = Sets.newHashSet();
		for( com.clarkparsia.pellet.api.term.entity.Literal term : oneOf ) {
			result.add( convert( term ) );
		}

		return OWL.dataOneOf(result);
	}

	@Override
	public OWLObject visit(com.clarkparsia.pellet.api.term.entity.DataNot not) {
		return OWL.dataNot( convert( not.getArg() ) );
	}

	@Override
	public OWLObject visit(com.clarkparsia.pellet.api.term.entity.DataOr or) {
		Set<OWLDataRange> result = Sets.newHashSet();
		for( com.clarkparsia.pellet.api.term.entity.Datatype term : or ) {
			result.add( convert( term ) );
		}

		return OWL.dataOr(result);
	}

	@Override
	public OWLObject visit(com.clarkparsia.pellet.api.term.entity.NamedDatatype d) {
		return OWL.Datatype( d.getName() );
	}

	@Override
	public OWLObject visit(com.clarkparsia.pellet.api.term.entity.RestrictedDatatype d) {
		Set<OWLFacetRestriction> result = Sets.newHashSet();
		for( com.clarkparsia.pellet.api.term.entity.FacetRestriction restriction : d.getRestrictions() ) {
			// Each facet restriction dispatches to visit(FacetRestriction) below, so a facet that
			// cannot be resolved throws from there.
			result.add( (OWLFacetRestriction)restriction.accept( this ) );
		}

		// The base datatype must convert to a plain OWLDatatype. A composite data range here would
		// fail the cast with ClassCastException.
		return OWL.restrict( (OWLDatatype)convert( d.getDatatype() ), result );
	}

	@Override
	public OWLObject visit(com.clarkparsia.pellet.api.term.entity.FacetRestriction fr) {
		// The facet is found by the IRI built from the facet term's name. A name that is not a
		// known OWL facet makes getFacet return null.
		OWLFacet facet = OWLFacet.getFacet(IRI.create(fr.getFacet().getName()));

		if(facet == null) {
			// An unknown facet is reported here instead of building a restriction that has no
			// facet.
			throw new PelletException("Cannot convert facet: " + fr);
		}

		// The facet value is a Pellet literal and is converted through visit(PlainLiteral) or
		// visit(TypedLiteral).
		return OWL.restriction(facet, convert( fr.getValue() ));
	}

	@Override
	public OWLObject visit(DisjointClasses axiom) {
		Set<OWLClassExpression> result = Sets.newHashSet();
		for( com.clarkparsia.pellet.api.term.entity.ClassExpression term : axiom ) {
			result.add( convert( term ) );
		}

		return OWL.disjointClasses(result);
	}

	@Override
	public OWLObject visit(DisjointUnion axiom) {
		Set<OWLClassExpression> result = Sets.newHashSet();
		for( com.clarkparsia.pellet.api.term.entity.ClassExpression term : axiom.getDefinition() ) {
			result.add( convert( term ) );
		}

		// The named class is rebuilt from its name directly and does not go through convert. Only
		// the union members are converted.
		return OWL.disjointUnion( OWL.Class( axiom.getNamedClass().getName() ), result );
	}

	@Override
	public OWLObject visit(EquivalentClasses axiom) {
		Set<OWLClassExpression> result = Sets.newHashSet();
		for( com.clarkparsia.pellet.api.term.entity.ClassExpression term : axiom ) {
			result.add( convert( term ) );
		}

		return OWL.equivalentClasses(result);
	}

	@Override
	public OWLObject visit(SubClassOf axiom) {
		return OWL.subClassOf( convert( axiom.getSub() ), convert( axiom.getSuper() ) );
	}

	@Override
	public OWLObject visit(DataPropertyAssertion axiom) {
		// For data and object assertions alike, the subject, property and object are converted
		// separately, and the factory overload is chosen by their OWL types.
		return OWL.propertyAssertion( convert( axiom.getSubject() ), convert( axiom.getProperty() ), convert( axiom.getObject() ) );
	}

	@Override
	public OWLObject visit(DifferentIndividuals axiom) {
		Set<OWLIndividual> result = Sets.newHashSet();
		for( com.clarkparsia.pellet.api.term.entity.Individual term : axiom ) {
			result.add( convert( term ) );
		}

		// As with the other set-based axioms, duplicate individuals collapse here. For example,
		// DifferentIndividuals(a, a, b) gives an axiom over {a, b}.
		return OWL.differentFrom(result);
	}

	@Override
	public OWLObject visit(TypeAssertion axiom) {
		return OWL.classAssertion( convert( axiom.getIndividual() ), convert( axiom.getType() ) );
	}

	@Override
	public OWLObject visit(NegativeDataPropertyAssertion axiom) {
		return OWL.negatedPropertyAssertion( convert( axiom.getSubject() ), convert( axiom.getProperty() ), convert( axiom.getObject() ) );
	}

	@Override
	public OWLObject visit(NegativeObjectPropertyAssertion axiom) {
		return OWL.negatedPropertyAssertion( convert( axiom.getSubject() ), convert( axiom.getProperty() ), convert( axiom.getObject() ) );
	}

	@Override
	public OWLObject visit(ObjectPropertyAssertion axiom) {
		return OWL.propertyAssertion( convert( axiom.getSubject() ), convert( axiom.getProperty() ), convert( axiom.getObject() ) );
	}

	@Override
	public OWLObject visit(SameIndividual axiom) {
		Set<OWLIndividual> result = Sets.newHashSet();
		for( com.clarkparsia.pellet.api.term.entity.Individual term : axiom ) {
			result.add( convert( term ) );
		}

		return OWL.sameAs(result);
	}

	@Override
	public OWLObject visit(Asymmetric axiom) {
		return OWL.asymmetric( convert( axiom.getProperty() ) );
	}

	@Override
	public OWLObject visit(DataPropertyDomain axiom) {
		return OWL.domain( convert( axiom.getProperty() ), convert( axiom.getDomain() ) );
	}

	@Override
	public OWLObject visit(DataPropertyRange axiom) {
		return OWL.range( convert( axiom.getProperty() ), convert( axiom.getRange() ) );
	}

	@Override
	public OWLObject visit(DisjointDataProperties axiom) {
		Set<OWLDataProperty> result = Sets.newHashSet();
		for( com.clarkparsia.pellet.api.term.entity.DataProperty term : axiom ) {
			// Each member is dispatched directly and cast to OWLDataProperty, so a member that
			// converts to any other OWL type throws ClassCastException.
			result.add( (OWLDataProperty) term.accept( this ) );
		}

		return OWL.disjointDataProperties(result);
	}

	@Override
	public OWLObject visit(DisjointObjectProperties axiom) {
		Set<OWLObjectPropertyExpression> result = Sets.newHashSet();
		for( com.clarkparsia.pellet.api.term.entity.ObjectProperty term : axiom ) {
			result.add( convert( term ) );
		}

		return OWL.disjointProperties(result);
	}

	@Override
	public OWLObject visit(EquivalentDataProperties axiom) {
		Set<OWLDataProperty> result = Sets.newHashSet();
		for( com.clarkparsia.pellet.api.term.entity.DataProperty term : axiom ) {
			result.add( (OWLDataProperty) term.accept( this ) );
		}

		return OWL.equivalentDataProperties(result);
	}

	@Override
	public OWLObject visit(EquivalentObjectProperties axiom) {
		Set<OWLObjectPropertyExpression> result = Sets.newHashSet();
		for( com.clarkparsia.pellet.api.term.entity.ObjectProperty term : axiom ) {
			result.add( convert( term ) );
		}

		return OWL.equivalentProperties(result);
	}

	@Override
	public OWLObject visit(DataFunctional axiom) {
		// The axiom is cast to the unary data property form to read its single property. The
		// object-functional and inverse-functional visits below do the same with the object form.
		return OWL.functional( convert( ((UnaryDataPropertyAxiom)axiom).getProperty() ) );
	}

	@Override
	public OWLObject visit(ObjectFunctional axiom) {
		return OWL.functional( convert( ((UnaryObjectPropertyAxiom)axiom).getProperty() ) );
	}

	@Override
	public OWLObject visit(ObjectInverseFunctional axiom) {
		return OWL.inverseFunctional( convert( ((UnaryObjectPropertyAxiom)axiom).getProperty() ) );
	}

	@Override
	public OWLObject visit(InverseProperties axiom) {
		// The property and its declared inverse are passed in that order, both converted as object
		// property expressions.
		return OWL.inverseProperties( convert( axiom.getProperty() ), convert( axiom.getInverseProperty() ) );
	}

	@Override
	public OWLObject visit(Irreflexive axiom) {
		return OWL.irreflexive( convert( axiom.getProperty() ) );
	}

	@Override
	public OWLObject visit(ObjectPropertyRange axiom) {
		return OWL.range( convert( axiom.getProperty() ), convert( axiom.getRange() ) );
	}

	@Override
	public OWLObject visit(ObjectPropertyDomain axiom) {
		return OWL.domain( convert( axiom.getProperty() ), convert( axiom.getDomain() ) );
	}

	@Override
	public OWLObject visit(Reflexive axiom) {
		return OWL.reflexive( convert( axiom.getProperty() ) );
	}

	@Override
	public OWLObject visit(SubDataPropertyOf axiom) {
		return OWL.subPropertyOf( convert( axiom.getSub() ), convert( axiom.getSuper() ) );
	}

	@Override
	public OWLObject visit(SubObjectPropertyChain axiom) {
		// The chain is copied into an array by index rather than a set, so the order of the chain
		// is kept. For example, the chain [p, q] becomes [P, Q] in the same positions, and
		// duplicates such as [p, p] are kept.
		List<ObjectProperty> chain = axiom.getSub().getArgs();
		OWLObjectPropertyExpression[] result = new OWLObjectPropertyExpression[chain.size()];
		for(int i=0; i<chain.size(); i++) {
			result[i] = convert( chain.get(i) );
		}

		return OWL.subPropertyOf( result, convert( axiom.getSuper() ) );
	}

	@Override
	public OWLObject visit(SubObjectPropertyOf axiom) {
		return OWL.subPropertyOf( convert( axiom.getSub() ), convert( axiom.getSuper() ) );
	}

	@Override
	public OWLObject visit(Symmetric axiom) {
		return OWL.symmetric( convert( axiom.getProperty() ) );
	}

	@Override
	public OWLObject visit(Transitive axiom) {
		return OWL.transitive( convert( axiom.getProperty() ) );
	}

	@Override
	public OWLObject visit(DatatypeDefinition axiom) {
		// The defined datatype must convert to a named OWLDatatype for the cast to succeed. The
		// definition can be any data range.
		return OWL.datatypeDefinition( (OWLDatatype)convert( axiom.getDatatype() ), convert( axiom.getDefinition() ) );
	}

	@Override
	public OWLObject visit(FunctionEval axiom) {
		return null;
	}

	@Override
	public OWLObject visit(Function function) {
		return null;
	}

	@Override
	public OWLObject visit(Rule axiom) {
		// Head atoms and body atoms are each converted through ruleConverter and not through this
		// visitor, because atoms need SWRL forms instead of OWL axioms. A term type that visitor
		// does not handle throws IllegalArgumentException.
		Set<SWRLAtom> head = Sets.newHashSet();
		for( RuleAtom atom : axiom.getHead() ) {
			head.add( atom.accept( ruleConverter ) );
		}

		Set<SWRLAtom> body = Sets.newHashSet();
		for( RuleAtom atom : axiom.getBody() ) {
			body.add( atom.accept( ruleConverter ) );
		}

		// The SWRL factory takes the body before the head, the reverse of the order in which they
		// were gathered above.
		return SWRL.rule(body, head);
	}

	@Override
	public OWLObject visit(Declaration declaration) {
		// Whatever the declared entity converts to must be an OWLEntity (a class, property,
		// datatype or named individual), or the cast throws.
		return OWL.declaration( (OWLEntity)declaration.getEntity().accept( this ) );
	}

	@Override
	public OWLObject visit(AxiomAnnotation annotation) {
		// The annotated subject is converted as a whole axiom, and then getAnnotatedAxiom gives
		// that axiom carrying a single annotation built from the property and the converted value.
		return ((OWLAxiom)annotation.getSubject().accept( this )).getAnnotatedAxiom( ImmutableSet.of(
			OWL.annotation(convert( annotation.getProperty()), (OWLAnnotationValue)annotation.getObject().accept( this ))
		) );
	}

	@Override
	public OWLObject visit(EntityAnnotation annotation) {
		// The subject must convert to an OWLAnnotationSubject and the object to an
		// OWLAnnotationValue. A NamedAnnotationEntity meets both, because it converts to an IRI.
		return OWL.annotation(
			(OWLAnnotationSubject)annotation.getSubject().accept( this ),
			convert( annotation.getProperty()),
			(OWLAnnotationValue)annotation.getObject().accept( this )
		);
	}

	@Override
	public OWLObject visit(NamedAnnotationEntity entity) {
		// Named annotation entities become bare IRIs and not OWL entities, which lets them serve
		// as annotation subjects or values.
		return IRI.create( entity.getName() );
	}

	@Override
	public OWLObject visit(AnnotationPropertyDomain axiom) {
		return OWL.domain( convert( axiom.getProperty() ), convert( axiom.getDomain() ) );
	}

	@Override
	public OWLObject visit(AnnotationPropertyRange axiom) {
		Type range = axiom.getRange();
		// Only named-class and named-datatype ranges are converted here, to the IRI an annotation
		// range is in the OWL API. Any other range type falls through to defaultVisit, which throws.
		if (range instanceof NamedClass || range instanceof NamedDatatype)
			return OWL.range( convert( axiom.getProperty() ), IRI.create( ((NamedEntity) range).getName() ) );

		return defaultVisit(axiom);
	}

	@Override
	public OWLObject visit(SubAnnotationPropertyOf axiom) {
		return OWL.subPropertyOf( convert( axiom.getSub() ), convert( axiom.getSuper() ) );
	}

	@Override
	public OWLObject visit(HasKey hasKey) {
		// Key properties may mix object and data properties, so each is dispatched directly and
		// held as a general property expression.
		Set<OWLPropertyExpression<?, ?>> properties = Sets.newHashSet();
		for (Property p : hasKey.getProperties()) {
			properties.add((OWLPropertyExpression<?, ?>) p.accept(this));
		}

		return OWL.hasKey(convert(hasKey.getKeyClass()), properties);
	}

	/**
	 * This second visitor turns rule atoms into SWRL atoms. It is created once per TermConverter
	 * and is read only by visit(Rule). It calls the outer convert methods for classes, properties,
	 * datatypes and literals.
	 */
	TermVisitor<SWRLAtom> ruleConverter = new BaseTermVisitor<SWRLAtom>() {
		@Override
		protected SWRLAtom defaultVisit(Term term) {
			// Any term with no atom form here is rejected, and the message carries the term's
			// text.
			throw new IllegalArgumentException( term.toString() );
		}

		// An individual becomes a SWRL variable when it reports isVariable, and a SWRL individual
		// otherwise. Both are built from the term's name.
		private SWRLIArgument individualArg(Individual ind) {
			if( ind.isVariable() ) {
				return SWRL.variable( ind.getName() );
			}
			else {
				return SWRL.individual( ind.getName() );
			}
		}

		// A literal variable becomes a SWRL variable by name. Any other literal is converted by
		// the outer visitor into an OWLLiteral and wrapped as a SWRL constant.
		private SWRLDArgument literalArg(Literal lit) {
			if( lit.isVariable() ) {
				return SWRL.variable( ((LiteralVariable)lit).getName() );
			}
			else {
				return SWRL.constant( convert(lit) );
			}
		}

		public SWRLAtom visit(DataPropertyAssertion axiom) {
			// A data property atom takes an individual argument as its subject and a literal
			// argument as its object.
			return SWRL.propertyAtom( convert( axiom.getProperty() ), individualArg( axiom.getSubject() ), literalArg( axiom.getObject() ) );
		}

		public SWRLAtom visit(TypeAssertion axiom) {
			return SWRL.classAtom( convert( axiom.getType() ), individualArg( axiom.getIndividual() ) );
		}

		public SWRLAtom visit(ObjectPropertyAssertion axiom) {
			// An object property atom takes individual arguments on both sides, so either side may
			// be a variable or an individual.
			return SWRL.propertyAtom( convert( axiom.getProperty() ), individualArg( axiom.getSubject() ), individualArg( axiom.getObject() ) );
		}

		public SWRLAtom visit(SameIndividual axiom) {
			// A sameAs atom takes exactly two arguments. For example, SameIndividual(a, b, c) has
			// size 3 and is rejected, while SameIndividual(a, b) becomes sameAs(a, b).
			if( axiom.size() != 2 ) {
				throw new IllegalArgumentException( "Invalid rule atom: " + axiom );
			}

			Iterator<Individual> it = axiom.iterator();

			// The two arguments are taken in the order the axiom iterates them.
			return SWRL.sameAs( individualArg( it.next() ), individualArg( it.next() ) );
		}

		public SWRLAtom visit(DifferentIndividuals axiom) {
			// A differentFrom atom also takes exactly two individuals, so any other size is
			// rejected.
			if( axiom.size() != 2 ) {
				throw new IllegalArgumentException( "Invalid rule atom: " + axiom );
			}

			Iterator<Individual> it = axiom.iterator();

			return SWRL.differentFrom( individualArg( it.next() ), individualArg( it.next() ) );
		}

		public SWRLAtom visit(DatatypeAtom atom) {
			// The datatype is converted as a full data range, and the literal side may be a
			// variable or a constant.
			return SWRL.dataRangeAtom( convert( atom.getDatatype() ), literalArg( atom.getLiteral() ) );
		}

		public SWRLAtom visit(FunctionFilter filterAtom) {
			// A filter has no bound variable, so null is passed and the built-in gets only the
			// function's own arguments.
			return writeFunction( filterAtom.getFunctionEval(), null );
		}

		public SWRLAtom visit(FunctionBind bindAtom) {
			// A bind passes its variable, which writeFunction places as the first argument of the
			// built-in.
			return writeFunction( bindAtom.getFunctionEval(), bindAtom.getVar() );
		}

		// Builds a SWRL built-in atom named after the function. The argument list is the bound
		// variable (if there is one) followed by the function's arguments in iteration order. For
		// example, binding ?x to f(a, b) gives builtIn(f, [?x, a, b]).
		public SWRLAtom writeFunction(FunctionEval functionAtom, Variable var) {
			Function function = functionAtom.getFunction();

			List<SWRLDArgument> args = Lists.newArrayList();
			if( var != null ) {
				// The bound variable is cast to Literal and sent through literalArg, so it must be
				// a literal term or the cast throws.
				args.add( literalArg( (Literal)var ) );
			}

			for( FunctionArg arg : functionAtom ) {
				// Every function argument must also be a Literal term. A variable becomes a SWRL
				// variable, and any other argument becomes a SWRL constant.
				args.add( literalArg( (Literal)arg ) );
			}

			return SWRL.builtIn( function.getName(), args );
		}
	};
}
