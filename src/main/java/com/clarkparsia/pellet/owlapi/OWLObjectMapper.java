/*
 * Translates OWL API class expressions, properties, individuals, literals, data ranges, axioms and
 * SWRL rules into Pellet terms built through TermFactory, using the OWL API visitor pattern. A
 * caller invokes apply, which clears the shared term field and calls accept on the object, so the
 * OWL API dispatches to the matching visit method; that method writes its result into term.
 * Composite visits call accept on each child and copy term into a local right away, because the
 * next accept overwrites it. IRI-named entities are cached in namedEntities, so one mapper
 * instance returns the same NamedEntity for the same OWL object across calls, and getNamedEntites
 * exposes them. Because every result passes through the one term field, calls on a single instance
 * must not overlap.
 */
package com.clarkparsia.pellet.owlapi;

import com.clarkparsia.pellet.api.exceptions.PelletException;
import com.clarkparsia.pellet.api.term.Term;
import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.TermSet;
import com.clarkparsia.pellet.api.term.axiom.AnnotationEntity;
import com.clarkparsia.pellet.api.term.axiom.AnnotationValue;
import com.clarkparsia.pellet.api.term.builtins.Classes;
import com.clarkparsia.pellet.api.term.builtins.Datatypes;
import com.clarkparsia.pellet.api.term.builtins.Facets;
import com.clarkparsia.pellet.api.term.builtins.Functions;
import com.clarkparsia.pellet.api.term.builtins.SWRLFunctions;
import com.clarkparsia.pellet.api.term.entity.AnnotationProperty;
import com.clarkparsia.pellet.api.term.entity.ClassExpression;
import com.clarkparsia.pellet.api.term.entity.NamedClass;
import com.clarkparsia.pellet.api.term.entity.DataProperty;
import com.clarkparsia.pellet.api.term.entity.Datatype;
import com.clarkparsia.pellet.api.term.entity.Facet;
import com.clarkparsia.pellet.api.term.entity.FacetRestriction;
import com.clarkparsia.pellet.api.term.entity.Individual;
import com.clarkparsia.pellet.api.term.entity.Literal;
import com.clarkparsia.pellet.api.term.entity.NamedDataProperty;
import com.clarkparsia.pellet.api.term.entity.NamedDatatype;
import com.clarkparsia.pellet.api.term.entity.NamedEntity;
import com.clarkparsia.pellet.api.term.entity.NamedObjectProperty;
import com.clarkparsia.pellet.api.term.entity.ObjectProperty;
import com.clarkparsia.pellet.api.term.entity.ObjectPropertyList;
import com.clarkparsia.pellet.api.term.entity.Property;
import com.clarkparsia.pellet.api.term.entity.Type;
import com.clarkparsia.pellet.api.term.entity.Variable;
import com.clarkparsia.pellet.api.term.rule.RuleAtom;
import com.google.common.base.Function;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import org.semanticweb.owlapi.model.IRI;
import org.semanticweb.owlapi.model.OWLAnnotation;
import org.semanticweb.owlapi.model.OWLAnnotationAssertionAxiom;
import org.semanticweb.owlapi.model.OWLAnnotationProperty;
import org.semanticweb.owlapi.model.OWLAnnotationPropertyDomainAxiom;
import org.semanticweb.owlapi.model.OWLAnnotationPropertyRangeAxiom;
import org.semanticweb.owlapi.model.OWLAnonymousIndividual;
import org.semanticweb.owlapi.model.OWLAsymmetricObjectPropertyAxiom;
import org.semanticweb.owlapi.model.OWLClass;
import org.semanticweb.owlapi.model.OWLClassAssertionAxiom;
import org.semanticweb.owlapi.model.OWLClassExpression;
import org.semanticweb.owlapi.model.OWLDataAllValuesFrom;
import org.semanticweb.owlapi.model.OWLDataComplementOf;
import org.semanticweb.owlapi.model.OWLDataExactCardinality;
import org.semanticweb.owlapi.model.OWLDataHasValue;
import org.semanticweb.owlapi.model.OWLDataIntersectionOf;
import org.semanticweb.owlapi.model.OWLDataMaxCardinality;
import org.semanticweb.owlapi.model.OWLDataMinCardinality;
import org.semanticweb.owlapi.model.OWLDataOneOf;
import org.semanticweb.owlapi.model.OWLDataProperty;
import org.semanticweb.owlapi.model.OWLDataPropertyAssertionAxiom;
import org.semanticweb.owlapi.model.OWLDataPropertyDomainAxiom;
import org.semanticweb.owlapi.model.OWLDataPropertyExpression;
import org.semanticweb.owlapi.model.OWLDataPropertyRangeAxiom;
import org.semanticweb.owlapi.model.OWLDataRange;
import org.semanticweb.owlapi.model.OWLDataSomeValuesFrom;
import org.semanticweb.owlapi.model.OWLDataUnionOf;
import org.semanticweb.owlapi.model.OWLDatatype;
import org.semanticweb.owlapi.model.OWLDatatypeDefinitionAxiom;
import org.semanticweb.owlapi.model.OWLDatatypeRestriction;
import org.semanticweb.owlapi.model.OWLDeclarationAxiom;
import org.semanticweb.owlapi.model.OWLDifferentIndividualsAxiom;
import org.semanticweb.owlapi.model.OWLDisjointClassesAxiom;
import org.semanticweb.owlapi.model.OWLDisjointDataPropertiesAxiom;
import org.semanticweb.owlapi.model.OWLDisjointObjectPropertiesAxiom;
import org.semanticweb.owlapi.model.OWLDisjointUnionAxiom;
import org.semanticweb.owlapi.model.OWLEquivalentClassesAxiom;
import org.semanticweb.owlapi.model.OWLEquivalentDataPropertiesAxiom;
import org.semanticweb.owlapi.model.OWLEquivalentObjectPropertiesAxiom;
import org.semanticweb.owlapi.model.OWLFacetRestriction;
import org.semanticweb.owlapi.model.OWLFunctionalDataPropertyAxiom;
import org.semanticweb.owlapi.model.OWLFunctionalObjectPropertyAxiom;
import org.semanticweb.owlapi.model.OWLHasKeyAxiom;
import org.semanticweb.owlapi.model.OWLIndividual;
import org.semanticweb.owlapi.model.OWLInverseFunctionalObjectPropertyAxiom;
import org.semanticweb.owlapi.model.OWLInverseObjectPropertiesAxiom;
import org.semanticweb.owlapi.model.OWLIrreflexiveObjectPropertyAxiom;
import org.semanticweb.owlapi.model.OWLLiteral;
import org.semanticweb.owlapi.model.OWLNamedIndividual;
import org.semanticweb.owlapi.model.OWLNamedObject;
import org.semanticweb.owlapi.model.OWLNegativeDataPropertyAssertionAxiom;
import org.semanticweb.owlapi.model.OWLNegativeObjectPropertyAssertionAxiom;
import org.semanticweb.owlapi.model.OWLObject;
import org.semanticweb.owlapi.model.OWLObjectAllValuesFrom;
import org.semanticweb.owlapi.model.OWLObjectComplementOf;
import org.semanticweb.owlapi.model.OWLObjectExactCardinality;
import org.semanticweb.owlapi.model.OWLObjectHasSelf;
import org.semanticweb.owlapi.model.OWLObjectHasValue;
import org.semanticweb.owlapi.model.OWLObjectIntersectionOf;
import org.semanticweb.owlapi.model.OWLObjectInverseOf;
import org.semanticweb.owlapi.model.OWLObjectMaxCardinality;
import org.semanticweb.owlapi.model.OWLObjectMinCardinality;
import org.semanticweb.owlapi.model.OWLObjectOneOf;
import org.semanticweb.owlapi.model.OWLObjectProperty;
import org.semanticweb.owlapi.model.OWLObjectPropertyAssertionAxiom;
import org.semanticweb.owlapi.model.OWLObjectPropertyDomainAxiom;
import org.semanticweb.owlapi.model.OWLObjectPropertyExpression;
import org.semanticweb.owlapi.model.OWLObjectPropertyRangeAxiom;
import org.semanticweb.owlapi.model.OWLObjectSomeValuesFrom;
import org.semanticweb.owlapi.model.OWLObjectUnionOf;
import org.semanticweb.owlapi.model.OWLObjectVisitor;
import org.semanticweb.owlapi.model.OWLOntology;
import org.semanticweb.owlapi.model.OWLPropertyExpression;
import org.semanticweb.owlapi.model.OWLReflexiveObjectPropertyAxiom;
import org.semanticweb.owlapi.model.OWLSameIndividualAxiom;
import org.semanticweb.owlapi.model.OWLSubAnnotationPropertyOfAxiom;
import org.semanticweb.owlapi.model.OWLSubClassOfAxiom;
import org.semanticweb.owlapi.model.OWLSubDataPropertyOfAxiom;
import org.semanticweb.owlapi.model.OWLSubObjectPropertyOfAxiom;
import org.semanticweb.owlapi.model.OWLSubPropertyChainOfAxiom;
import org.semanticweb.owlapi.model.OWLSymmetricObjectPropertyAxiom;
import org.semanticweb.owlapi.model.OWLTransitiveObjectPropertyAxiom;
import org.semanticweb.owlapi.model.SWRLAtom;
import org.semanticweb.owlapi.model.SWRLBuiltInAtom;
import org.semanticweb.owlapi.model.SWRLClassAtom;
import org.semanticweb.owlapi.model.SWRLDArgument;
import org.semanticweb.owlapi.model.SWRLDataPropertyAtom;
import org.semanticweb.owlapi.model.SWRLDataRangeAtom;
import org.semanticweb.owlapi.model.SWRLDifferentIndividualsAtom;
import org.semanticweb.owlapi.model.SWRLIArgument;
import org.semanticweb.owlapi.model.SWRLIndividualArgument;
import org.semanticweb.owlapi.model.SWRLLiteralArgument;
import org.semanticweb.owlapi.model.SWRLObjectPropertyAtom;
import org.semanticweb.owlapi.model.SWRLRule;
import org.semanticweb.owlapi.model.SWRLSameIndividualAtom;
import org.semanticweb.owlapi.model.SWRLVariable;

/**
 * <p>
 * Converts OWLAPI objects to Pellet terms.
 * </p>
 *
 *
 */
public class OWLObjectMapper implements OWLObjectVisitor, Function<OWLObject, Term> {

	/**
	 * Serialization ID
	 */
	private static final long serialVersionUID = 8211773146996997500L;

	/**
	 * apply uses this logger to report objects whose visit left no term.
	 */
	public static Logger logger = Logger.getLogger(OWLObjectMapper.class.getName());

	/**
	 * Used to store any intermediary values
	 */
	private Term term;

	/**
	 * Filled by the visit methods for classes other than Thing and Nothing, named individuals,
	 * object, data and annotation properties, and datatypes. Nothing here removes entries, so the
	 * map holds every distinct entity converted by this instance across all apply calls.
	 */
	private Map<OWLNamedObject, NamedEntity> namedEntities = Maps.newHashMap();

	/**
	 * A visit method that assigns nothing then leaves term null, which is how apply detects a
	 * failed conversion.
	 */
	private void reset() {
		term = null;
	}

	@Override
	public Term apply(final OWLObject object)
	{
		// Without this reset, a visit that sets no term, such as the ones for OWLOntology and
		// OWLAnnotation, would return the result of the previous conversion.
		reset();

		object.accept(this);

		// Null here means the chosen visit method assigned no term, for example an ontology, an
		// annotation, or an equivalent-classes axiom with fewer than two operands; the caller
		// still receives the null.
		if( term == null ) {
			logger.warning("Failed to convert: " + object);
		}

		return term;
	}

	public Iterable<NamedEntity> getNamedEntites()
	{
		// Returns the map's values() view, so its iteration order is unspecified and entities
		// converted later also show up in it.
		return namedEntities.values();
	}

	private NamedEntity getCached(final OWLNamedObject obj)
	{
		return namedEntities.get(obj);
	}

	private String name(final OWLNamedObject obj)
	{
		// The full IRI string serves as the entity name, so two objects with the same IRI but
		// different entity kinds get different cache keys yet the same name.
		return obj.getIRI().toString();
	}

	public void visit(final OWLClass c) {
		// Thing and Nothing map to the built-in constants and are never stored in the cache.
		if( c.isOWLThing() ) {
			term = Classes.THING;
		}
		else if( c.isOWLNothing() ) {
			term = Classes.NOTHING;
		}
		else {
			// The cache lookup means that converting the same class twice yields the identical
			// term instance.
			term = getCached(c);

			if( term == null ) {
				term = TermFactory.namedClass( name(c) );

				namedEntities.put(c, (NamedEntity)term);
			}
		}
	}

	public void visit(final OWLNamedIndividual ind) {

		term = getCached(ind);

		if( term == null ) {
			term = TermFactory.namedIndividual( name(ind) );

			namedEntities.put(ind, (NamedEntity)term);
		}
	}

	public void visit(final OWLObjectProperty prop) {
		term = getCached(prop);

		if( term == null ) {
			term = TermFactory.namedObjectProperty(name(prop));

			namedEntities.put(prop, (NamedEntity)term);
		}
	}

	public void visit(final OWLObjectInverseOf propInv) {
		// The operand's visit sets term; the cast below requires that operand to convert to a
		// named object property, so an inverse of an inverse fails here with a ClassCastException.
		propInv.getInverse().accept(this);

		term = TermFactory.inverse( (NamedObjectProperty) term );
	}

	public void visit(final OWLDataProperty prop) {
		term = getCached(prop);

		if( term == null ) {
			term = TermFactory.namedDataProperty( name(prop) );

			namedEntities.put(prop, (NamedEntity)term);
		}
	}

	public void visit(final OWLLiteral constant) {
		final String lexicalValue = constant.getLiteral();
		// A language tag is checked first, then a plain literal without a tag; only the remaining
		// typed literals visit their datatype, which goes through the datatype cache.
		if( constant.hasLang() ) {
			final String lang = constant.getLang();
			term = TermFactory.literal(lexicalValue, lang );
		}
		else if (constant.isRDFPlainLiteral()) {
			term = TermFactory.literal( lexicalValue );
		}
		else {
			constant.getDatatype().accept(this);
			// The datatype must be read from term before the next assignment replaces it with the
			// literal.
			final NamedDatatype datatype = (NamedDatatype) term;

			term = TermFactory.literal( lexicalValue, datatype );
		}
	}

	public void visit(final OWLDatatype datatype) {
		term = getCached(datatype);

		if( term == null ) {
			term = TermFactory.namedDatatype(name(datatype));

			namedEntities.put(datatype, (NamedEntity)term);
		}
	}

	public void visit(final OWLObjectIntersectionOf and) {
		final Set<OWLClassExpression> operands = and.getOperands();
		final int size = operands.size();
		// An empty conjunction becomes Thing; a single operand is returned as itself with no
		// wrapper, so {A} gives A while {A, B} gives and(A, B) in the set's iteration order.
		if( size == 0 ) {
			term = Classes.THING;
		} else if ( size == 1 ) {
			operands.iterator().next().accept(this);
		} else {
			final ClassExpression[] terms = new ClassExpression[size];

			int i = 0;
			for (final OWLClassExpression desc : operands) {
				desc.accept(this);
				// term is copied right after each accept, because the next operand's visit
				// overwrites it.
				terms[i++] = (ClassExpression) this.term;
			}
			term = TermFactory.and(terms);
		}
	}

	public void visit(final OWLObjectUnionOf or) {
		final Set<OWLClassExpression> operands = or.getOperands();
		final int size = operands.size();
		// An empty disjunction becomes Nothing; one operand is returned unwrapped, as for
		// intersections.
		if( size == 0 ) {
			term = Classes.NOTHING;
		} else if ( size == 1 ) {
			operands.iterator().next().accept(this);
		} else {
			final ClassExpression[] terms = new ClassExpression[size];

			int i = 0;
			for (final OWLClassExpression desc : operands) {
				desc.accept(this);
				terms[i++] = (ClassExpression) this.term;
			}
			term = TermFactory.or(terms);
		}
	}

	public void visit(final OWLObjectComplementOf not) {
		not.getOperand().accept(this);
		final ClassExpression c = (ClassExpression) this.term;

		term = TermFactory.not(c);
	}

	public void visit(final OWLObjectOneOf enumeration) {
		final Set<OWLIndividual> operands = enumeration.getIndividuals();
		final int size = operands.size();
		// An empty enumeration becomes Nothing; unlike intersection and union, a single individual
		// is still wrapped in oneOf.
		if( size == 0 ) {
			term = Classes.NOTHING;
		} else if ( size == 1 ) {
			operands.iterator().next().accept(this);
			term = TermFactory.oneOf((Individual)term);
		} else {
			final Individual[] terms = new Individual[size];

			int i = 0;
			for (final OWLIndividual desc : operands) {
				desc.accept(this);
				terms[i++] = (Individual) this.term;
			}
			term = TermFactory.oneOf(terms);
		}
	}

	public void visit(final OWLObjectSomeValuesFrom restriction) {
		((OWLObjectPropertyExpression)restriction.getProperty()).accept(this);
		// The property is saved before the filler is visited, since visiting the filler replaces
		// term.
		final ObjectProperty p = (ObjectProperty) term;
		restriction.getFiller().accept(this);
		final ClassExpression c = (ClassExpression) this.term;

		term = TermFactory.some(p, c);
	}

	public void visit(final OWLObjectAllValuesFrom restriction) {
		((OWLObjectPropertyExpression)restriction.getProperty()).accept(this);
		final ObjectProperty p = (ObjectProperty) term;
		restriction.getFiller().accept(this);
		final ClassExpression c = (ClassExpression) this.term;

		term = TermFactory.all(p, c);
	}

	public void visit(final OWLObjectHasValue restriction) {
		((OWLObjectPropertyExpression)restriction.getProperty()).accept(this);
		final ObjectProperty p = (ObjectProperty) term;
		((OWLIndividual)restriction.getValue()).accept(this);
		final Individual ind = (Individual) term;

		term = TermFactory.hasValue(p, ind);
	}

	public void visit(final OWLObjectExactCardinality restriction) {
		((OWLObjectPropertyExpression)restriction.getProperty()).accept(this);
		final ObjectProperty p = (ObjectProperty) term;
		restriction.getFiller().accept(this);
		final ClassExpression c = (ClassExpression) this.term;
		// The count is taken as given from the OWL restriction; with the filler c it becomes a
		// qualified cardinality term.
		final int n = restriction.getCardinality();
		
		term = TermFactory.cardinality(p, n, c);
	}

	public void visit(final OWLObjectMaxCardinality restriction) {
		((OWLObjectPropertyExpression)restriction.getProperty()).accept(this);
		final ObjectProperty p = (ObjectProperty) term;
		restriction.getFiller().accept(this);
		final ClassExpression c = (ClassExpression) this.term;
		final int n = restriction.getCardinality();

		term = TermFactory.max(p, n, c);
	}

	public void visit(final OWLObjectMinCardinality restriction) {
		((OWLObjectPropertyExpression)restriction.getProperty()).accept(this);
		final ObjectProperty p = (ObjectProperty) term;
		restriction.getFiller().accept(this);
		final ClassExpression c = (ClassExpression) this.term;
		final int n = restriction.getCardinality();

		term = TermFactory.min(p, n, c);
	}

	public void visit(final OWLDataExactCardinality restriction) {
		((OWLDataPropertyExpression)restriction.getProperty()).accept(this);
		// Data cardinality restrictions require a named data property and a filler that converts
		// to a Datatype; other results fail the cast.
		final NamedDataProperty p = (NamedDataProperty) term;
		restriction.getFiller().accept(this);
		final Datatype d = (Datatype) term;
		final int n = restriction.getCardinality();

		term = TermFactory.cardinality(p, n, d);
	}

	public void visit(final OWLDataMaxCardinality restriction) {
		((OWLDataPropertyExpression)restriction.getProperty()).accept(this);
		final NamedDataProperty p = (NamedDataProperty) term;
		restriction.getFiller().accept(this);
		final Datatype d = (Datatype) term;
		final int n = restriction.getCardinality();

		term = TermFactory.max(p, n, d);
	}

	public void visit(final OWLDataMinCardinality restriction) {
		((OWLDataPropertyExpression)restriction.getProperty()).accept(this);
		final NamedDataProperty p = (NamedDataProperty) term;
		restriction.getFiller().accept(this);
		final Datatype d = (Datatype) term;
		final int n = restriction.getCardinality();

		term = TermFactory.min(p, n, d);
	}

	public void visit(final OWLEquivalentClassesAxiom axiom) {
		final Set<OWLClassExpression> descriptions = axiom.getClassExpressions();
		final ClassExpression[] terms = new ClassExpression[descriptions.size()];

		// size counts converted operands; with fewer than two the axiom yields null, so a set of
		// one expression makes apply log a warning and return null.
		int size = 0;
		for (final OWLClassExpression desc : descriptions) {
			desc.accept(this);
			terms[size++] = (ClassExpression) term;
		}
		if ( size < 2 ) {
			term = null;
		} else
			term = TermFactory.equivalentClasses(terms);
	}

	public void visit(final OWLDisjointClassesAxiom axiom) {
		final Set<OWLClassExpression> descriptions = axiom.getClassExpressions();
		final ClassExpression[] terms = new ClassExpression[descriptions.size()];

		int size = 0;
		for (final OWLClassExpression desc : descriptions) {
			desc.accept(this);
			terms[size++] = (ClassExpression) term;
		}
		// The disjoint-classes, property and individual axioms below pass every converted operand
		// on without checking how many there are.
		term = TermFactory.disjointClasses(terms);
	}

	public void visit(final OWLSubClassOfAxiom axiom) {
		axiom.getSubClass().accept(this);
		final ClassExpression c1 = (ClassExpression) term;
		axiom.getSuperClass().accept(this);
		final ClassExpression c2 = (ClassExpression) term;

		term = TermFactory.subClassOf(c1, c2);
	}

	public void visit(final OWLEquivalentObjectPropertiesAxiom axiom) {
		final Set<OWLObjectPropertyExpression> properties = axiom.getProperties();
		final ObjectProperty[] terms = new ObjectProperty[properties.size()];

		int size = 0;
		for (final OWLObjectPropertyExpression prop : properties) {
			prop.accept(this);
			terms[size++] = (ObjectProperty) term;
		}
		term = TermFactory.equivalentProperties(terms);
	}

	public void visit(final OWLEquivalentDataPropertiesAxiom axiom) {
		final Set<OWLDataPropertyExpression> properties = axiom.getProperties();
		final DataProperty[] terms = new DataProperty[properties.size()];

		int size = 0;
		for (final OWLDataPropertyExpression prop : properties) {
			prop.accept(this);
			terms[size++] = (DataProperty) term;
		}
		term = TermFactory.equivalentDataProperties(terms);
	}

	public void visit(final OWLDifferentIndividualsAxiom axiom) {
		final Set<OWLIndividual> operands = axiom.getIndividuals();
		final Individual[] terms = new Individual[operands.size()];

		int size = 0;
		for (final OWLIndividual ind : operands) {
			ind.accept(this);
			terms[size++] = (Individual) term;
		}
		term = TermFactory.differentIndividuals(terms);
	}

	public void visit(final OWLSameIndividualAxiom axiom) {
		final Set<OWLIndividual> operands = axiom.getIndividuals();
		final Individual[] terms = new Individual[operands.size()];

		int size = 0;
		for (final OWLIndividual ind : operands) {
			ind.accept(this);
			terms[size++] = (Individual) term;
		}
		term = TermFactory.sameIndividual(terms);
	}

	public void visit(final OWLDataOneOf enumeration) {
		final Set<OWLLiteral> operands = enumeration.getValues();
		final Literal[] terms = new Literal[operands.size()];

		int size = 0;
		for (final OWLLiteral ind : operands) {
			ind.accept(this);
			terms[size++] = (Literal) term;
		}
		// Each literal is converted through visit(OWLLiteral), so typed literals also populate the
		// datatype cache.
		term = TermFactory.dataOneOf(terms);
	}

	public void visit(final OWLDataAllValuesFrom restriction) {
		((OWLDataPropertyExpression)restriction.getProperty()).accept(this);
		final DataProperty p = (DataProperty) term;
		
		restriction.getFiller().accept(this);
		final Datatype d = (Datatype) term;

		term = TermFactory.all(p, d);
	}

	public void visit(final OWLDataSomeValuesFrom restriction) {
		((OWLDataPropertyExpression)restriction.getProperty()).accept(this);
		final DataProperty p = (DataProperty) term;
		
		restriction.getFiller().accept(this);
		final Datatype d = (Datatype) term;

		term = TermFactory.some(p, d);
	}

	public void visit(final OWLDataHasValue restriction) {
		((OWLDataPropertyExpression)restriction.getProperty()).accept(this);
		// The cast requires a named data property; the value literal is visited only after the
		// property has been saved.
		final NamedDataProperty p = (NamedDataProperty) term;
		((OWLLiteral)restriction.getValue()).accept(this);
		final Literal dv = (Literal) term;

		term = TermFactory.hasValue(p, dv);
	}

	/**
	 * Ontologies produce no term; apply therefore logs a warning and returns null for them.
	 */
	public void visit(final OWLOntology ont) { }

	public void visit(final OWLObjectHasSelf restriction) {
		((OWLObjectPropertyExpression) restriction.getProperty()).accept(this);
		final ObjectProperty p = (ObjectProperty) term;

		term = TermFactory.self(p);
	}

	public void visit(final OWLDisjointObjectPropertiesAxiom axiom) {
		final Set<OWLObjectPropertyExpression> properties = axiom.getProperties();
		final ObjectProperty[] terms = new ObjectProperty[properties.size()];

		int size = 0;
		for (final OWLObjectPropertyExpression desc : properties) {
			desc.accept(this);
			terms[size++] = (ObjectProperty) term;
		}
		term = TermFactory.disjointProperties(terms);
	}

	public void visit(final OWLDisjointDataPropertiesAxiom axiom) {
		final Set<OWLDataPropertyExpression> properties = axiom.getProperties();
		final DataProperty[] terms = new DataProperty[properties.size()];

		int size = 0;
		for (final OWLDataPropertyExpression desc : properties) {
			desc.accept(this);
			terms[size++] = (DataProperty) term;
		}
		term = TermFactory.disjointDataProperties(terms);
	}

	public void visit(final OWLSubPropertyChainOfAxiom axiom) {
		// The super property is converted first, then the chain members in list order, since the
		// order of a property chain is significant.
		axiom.getSuperProperty().accept(this);
		final ObjectProperty prop = (ObjectProperty) term;
		final List<OWLObjectPropertyExpression> properties = axiom.getPropertyChain();
		final ObjectProperty[] terms = new ObjectProperty[properties.size()];

		int size = 0;
		for (final OWLObjectPropertyExpression desc : properties) {
			desc.accept(this);
			terms[size++] = (ObjectProperty) term;
		}
		final ObjectPropertyList chain = TermFactory.propertyList(terms);
		// The chain term stands as the sub property, giving subPropertyOf(chain, super).
		term = TermFactory.subPropertyOf(chain, prop);
	}

	public void visit(final OWLDisjointUnionAxiom axiom) {
		// The defined class is visited first and later cast to NamedClass, so Thing or Nothing
		// here must also convert to a NamedClass for the cast to pass.
		axiom.getOWLClass().accept(this);

		final ClassExpression c = (ClassExpression) term;

		final Set<OWLClassExpression> operands = axiom.getClassExpressions();
		final ClassExpression[] terms = new ClassExpression[operands.size()];
		int size = 0;
		for (final OWLClassExpression desc : operands) {
			desc.accept(this);
			terms[size++] = (ClassExpression) term;
		}
		term = TermFactory.disjointUnion((NamedClass) c, terms);
	}

	public void visit(final OWLDataComplementOf node)
	{
		node.getDataRange().accept(this);

		final Datatype datatype = (Datatype) term;

		term = TermFactory.dataNot(datatype);
	}

	public void visit(final OWLAsymmetricObjectPropertyAxiom axiom) {
		((OWLObjectPropertyExpression)axiom.getProperty()).accept(this);
		final ObjectProperty p = (ObjectProperty) term;
		term = TermFactory.asymmetric(p);
	}

	public void visit(final OWLReflexiveObjectPropertyAxiom axiom) {
		((OWLObjectPropertyExpression)axiom.getProperty()).accept(this);
		final ObjectProperty p = (ObjectProperty) term;
		term = TermFactory.reflexive(p);
	}

	public void visit(final OWLFunctionalObjectPropertyAxiom axiom) {
		((OWLObjectPropertyExpression)axiom.getProperty()).accept(this);
		final ObjectProperty p = (ObjectProperty) term;
		term = TermFactory.functional(p);
	}

	public void visit(final OWLNegativeObjectPropertyAssertionAxiom axiom) {
		// Subject, then object, then property are converted, each saved before the next visit; the
		// property must convert to a NamedObjectProperty.
		axiom.getSubject().accept(this);
		final Individual subj = (Individual) term;
		((OWLIndividual)axiom.getObject()).accept(this);
		final Individual obj = (Individual) term;

		((OWLObjectPropertyExpression)axiom.getProperty()).accept(this);
		final NamedObjectProperty pred = (NamedObjectProperty) term;
		term = TermFactory.negativeAssertion(subj, pred, obj);
	}

	public void visit(final OWLDataPropertyDomainAxiom axiom) {
		((OWLDataPropertyExpression)axiom.getProperty()).accept(this);
		final DataProperty p = (DataProperty) term;
		axiom.getDomain().accept(this);
		final ClassExpression c = (ClassExpression) term;

		term = TermFactory.domain(p, c);
	}

	public void visit(final OWLObjectPropertyDomainAxiom axiom) {
		((OWLObjectPropertyExpression)axiom.getProperty()).accept(this);
		final ObjectProperty p = (ObjectProperty) term;
		axiom.getDomain().accept(this);
		final ClassExpression c = (ClassExpression) term;

		term = TermFactory.domain(p, c);
	}

	public void visit(final OWLNegativeDataPropertyAssertionAxiom axiom)
	{
		axiom.getSubject().accept(this);
		final Individual subj = (Individual) term;
		((OWLLiteral)axiom.getObject()).accept(this);
		final Literal obj = (Literal) term;

		((OWLDataPropertyExpression)axiom.getProperty()).accept(this);
		final NamedDataProperty pred = (NamedDataProperty) term;
		term = TermFactory.negativeAssertion(subj, pred, obj);
	}

	public void visit(final OWLObjectPropertyRangeAxiom axiom) {
		((OWLObjectPropertyExpression)axiom.getProperty()).accept(this);
		final ObjectProperty p = (ObjectProperty) term;
		((OWLClassExpression)axiom.getRange()).accept(this);
		final ClassExpression c = (ClassExpression) term;

		term = TermFactory.range(p, c);
	}

	public void visit(final OWLObjectPropertyAssertionAxiom axiom) {
		// An assertion on an inverse property is the one on the property, from the object to the
		// subject.
		final OWLObjectPropertyAssertionAxiom simplified = axiom.getSimplified();
		// Subject and object are read from the simplified axiom, so their order already reflects
		// any swap that the simplification made.
		simplified.getSubject().accept(this);
		final Individual subj = (Individual) term;
		((OWLIndividual)simplified.getObject()).accept(this);
		final Individual obj = (Individual) term;

		((OWLObjectPropertyExpression)simplified.getProperty()).accept(this);
		final NamedObjectProperty pred = (NamedObjectProperty) term;
		term = TermFactory.assertion(subj, pred, obj);
	}

	public void visit(final OWLSubObjectPropertyOfAxiom axiom) {
		((OWLObjectPropertyExpression) axiom.getSubProperty()).accept(this);
		final ObjectProperty sub = (ObjectProperty) term;
		((OWLObjectPropertyExpression) axiom.getSuperProperty()).accept(this);
		final ObjectProperty sup = (ObjectProperty) term;

		term = TermFactory.subPropertyOf(sub, sup);
	}

	public void visit(final OWLDeclarationAxiom axiom)
	{
		// apply is called recursively here: it resets term and logs a warning of its own if the
		// entity fails, and the resulting entity is also added to the cache.
		term = TermFactory.declaration( (NamedEntity) apply(axiom.getEntity()) );
	}

	public void visit(final OWLSymmetricObjectPropertyAxiom axiom) {
		((OWLObjectPropertyExpression)axiom.getProperty()).accept(this);
		final ObjectProperty p = (ObjectProperty) term;
		term = TermFactory.symmetric(p);
	}

	public void visit(final OWLDataPropertyRangeAxiom axiom) {
		((OWLDataPropertyExpression)axiom.getProperty()).accept(this);
		final DataProperty p = (DataProperty) term;
		// getRange is visited as a data range and must convert to a Datatype for the cast below.
		axiom.getRange().accept(this);
		final Datatype c = (Datatype) term;

		term = TermFactory.range(p, c);
	}

	public void visit(final OWLFunctionalDataPropertyAxiom axiom)
	{
		((OWLDataPropertyExpression)axiom.getProperty()).accept(this);
		final DataProperty p = (DataProperty) term;
		term = TermFactory.functional(p);
	}

	public void visit(final OWLClassAssertionAxiom axiom) {
		// The individual is saved before the class expression is visited, giving type(individual,
		// class).
		axiom.getIndividual().accept(this);
		final Individual ind = (Individual) term;
		axiom.getClassExpression().accept(this);
		final ClassExpression c = (ClassExpression) term;

		term = TermFactory.type(ind, c);
	}

	public void visit(final OWLDataPropertyAssertionAxiom axiom)
	{
		// The order is subject, property, then literal; each result is saved before the next visit
		// replaces term.
		axiom.getSubject().accept(this);
		final Individual subj = (Individual) term;

		((OWLDataPropertyExpression)axiom.getProperty()).accept(this);
		final NamedDataProperty pred = (NamedDataProperty) term;
		((OWLLiteral)axiom.getObject()).accept(this);
		final Literal obj = (Literal) term;

		term = TermFactory.assertion(subj, pred, obj);
	}

	public void visit(final OWLTransitiveObjectPropertyAxiom axiom) {
		((OWLObjectPropertyExpression)axiom.getProperty()).accept(this);
		final ObjectProperty p = (ObjectProperty) term;

		term = TermFactory.transitive(p);
	}

	public void visit(final OWLIrreflexiveObjectPropertyAxiom axiom) {
		((OWLObjectPropertyExpression)axiom.getProperty()).accept(this);
		final ObjectProperty p = (ObjectProperty) term;

		term = TermFactory.irreflexive(p);
	}

	public void visit(final OWLSubDataPropertyOfAxiom axiom) {
		((OWLDataPropertyExpression) axiom.getSubProperty()).accept(this);
		final NamedDataProperty sub = (NamedDataProperty) term;
		((OWLDataPropertyExpression) axiom.getSuperProperty()).accept(this);
		final NamedDataProperty sup = (NamedDataProperty) term;

		term = TermFactory.subPropertyOf(sub, sup);
	}

	public void visit(final OWLInverseFunctionalObjectPropertyAxiom axiom) {
		((OWLObjectPropertyExpression)axiom.getProperty()).accept(this);
		final ObjectProperty p = (ObjectProperty) term;

		term = TermFactory.inverseFunctional(p);
	}

	public void visit(final OWLInverseObjectPropertiesAxiom axiom) {
		// Both properties may be inverse expressions; each is saved before the other is visited.
		axiom.getFirstProperty().accept(this);
		final ObjectProperty p1 = (ObjectProperty) term;
		axiom.getSecondProperty().accept(this);
		final ObjectProperty p2 = (ObjectProperty) term;

		term = TermFactory.inverseOf(p1, p2);
	}

	public void visit(final SWRLRule rule) {
		final TermSet<RuleAtom> head = getAtomList(rule.getHead());
		final TermSet<RuleAtom> body = getAtomList(rule.getBody());
		// A null list means at least one atom left term null, which ends the whole conversion with
		// an exception instead of a null result.
		if ( head == null || body == null )
			throw new UnsupportedOperationException();

		term = TermFactory.rule(head, body);
	}

	private TermSet<RuleAtom> getAtomList(final Set<SWRLAtom> atomList) {
		// A HashSet collapses duplicate atoms and drops their order; the first atom without a term
		// stops the loop and makes the method return null.
		final Set<RuleAtom> atoms = new HashSet<RuleAtom>();
		for (final SWRLAtom atom : atomList) {
			atom.accept(this);
			if ( term == null )
				return null;
			atoms.add((RuleAtom) term);
		}
		return TermFactory.termSet(atoms);
	}

	public void visit(final SWRLClassAtom atom) {
		atom.getPredicate().accept(this);
		final ClassExpression c = (ClassExpression)term;
		// The predicate's term is saved before createIndividual runs, because converting a
		// constant argument overwrites term.
		final Individual ind = createIndividual((SWRLIArgument) atom.getArgument());
		term = TermFactory.type(ind, c);
	}

	public void visit(final SWRLDataRangeAtom atom) {
		atom.getPredicate().accept(this);
		final Datatype d = (Datatype) term;
		// createLiteral turns a variable into a literal variable named by its IRI and a constant
		// into a literal term.
		final Literal arg = createLiteral(atom.getArgument());
		term = TermFactory.datatypeAtom(d, arg);
	}

	public void visit(final SWRLObjectPropertyAtom atom) {
		// Both arguments are converted before the predicate is visited, so the predicate's term is
		// the last value written and can be read directly.
		final Individual subj = createIndividual((SWRLIArgument) atom.getFirstArgument());
		final Individual obj = createIndividual((SWRLIArgument) atom.getSecondArgument());
		atom.getPredicate().accept(this);
		final NamedObjectProperty pred = (NamedObjectProperty) term;
		term = TermFactory.assertion(subj, pred, obj);
	}

	public void visit(final SWRLDataPropertyAtom atom) {
		final Individual subj = createIndividual((SWRLIArgument) atom.getFirstArgument());
		final Literal obj = createLiteral(atom.getSecondArgument());
		atom.getPredicate().accept(this);
		final NamedDataProperty pred = (NamedDataProperty) term;
		term = TermFactory.assertion(subj, pred, obj);
	}

	public void visit(final SWRLSameIndividualAtom atom) {
		final Individual term1 = createIndividual((SWRLIArgument) atom.getFirstArgument());
		final Individual term2 = createIndividual((SWRLIArgument) atom.getSecondArgument());
		// Both arguments go through createIndividual, so variables and named or anonymous
		// individuals are all accepted.
		term = TermFactory.sameIndividual(term1, term2);
	}

	public void visit(final SWRLDifferentIndividualsAtom atom) {
		final Individual term1 = createIndividual((SWRLIArgument) atom.getFirstArgument());
		final Individual term2 = createIndividual((SWRLIArgument) atom.getSecondArgument());
		term = TermFactory.differentIndividuals(term1, term2);
	}

	public void visit(final SWRLBuiltInAtom atom) {
		// The built-in is identified by its predicate IRI string and looked up in Functions; an
		// unknown name leaves function null and counts as non-boolean.
		final String functionName = atom.getPredicate().toString();
		com.clarkparsia.pellet.api.term.function.Function function = Functions.get(functionName);
		boolean booleanFunction = SWRLFunctions.BOOLEAN_FUNCTIONS.contains(function);
		Literal bindVar = null;
		final List<Literal> args = Lists.newArrayList();
		final Iterator<SWRLDArgument> list = atom.getArguments().iterator();
		// For a non-boolean function the first argument is the result slot and the rest are
		// inputs; for example, arguments (?x, 2, 3) give bindVar ?x and args [2, 3].
		if ( !booleanFunction && list.hasNext() )
			bindVar = createLiteral(list.next());
		while ( list.hasNext() )
			args.add(createLiteral(list.next()));
		// An unknown built-in gets a function term made from its name and its input count, which
		// excludes the result slot, so the example above has arity 2.
		if ( function == null )
			function = TermFactory.function(functionName, args.size());
		// No result slot gives a filter on the call; a variable slot binds it to the value, so ?x
		// receives f(2, 3); a constant slot such as 5 gives a filter testing 5 equal to f(2, 3).
		term = bindVar == null
		       ? TermFactory.functionFilter(TermFactory.functionEval(function, args))
		       : bindVar.isVariable()
		         ? TermFactory.functionBind(function.eval(args), (Variable)bindVar)
		         : TermFactory.functionFilter(Functions.EQUAL.eval(bindVar, function.eval(args)));
	}

	protected Individual createIndividual(final SWRLIArgument arg) {
		// Variables become individual variables named by their IRI; constants are visited, so this
		// method overwrites term and callers must save any earlier result first.
		if( arg instanceof SWRLVariable )
			return TermFactory.individualVariable(((SWRLVariable) arg).getIRI().toString());
		else if( arg instanceof SWRLIndividualArgument ) {
			((SWRLIndividualArgument) arg).getIndividual().accept(this);
			return (Individual) term;
		}
		else {
			// Only variables and individual arguments are handled; any other argument type stops
			// the conversion with an AssertionError.
			throw new AssertionError();
		}
	}

	protected Literal createLiteral(final SWRLDArgument arg) {
		// Mirrors createIndividual for data arguments: variables become literal variables and
		// constant literals go through visit(OWLLiteral).
		if( arg instanceof SWRLVariable )
			return TermFactory.literalVariable(((SWRLVariable) arg).getIRI().toString());
		else if( arg instanceof SWRLLiteralArgument ) {
			((SWRLLiteralArgument) arg).getLiteral().accept(this);
			return (Literal) term;
		}
		else {
			throw new AssertionError();
		}
	}

	public void visit(final SWRLVariable dvar) {
		// arguments are converted by createIndividual/createLiteral, never visited directly
		throw new AssertionError();
	}

	public void visit(final SWRLIndividualArgument iobj) {
		throw new AssertionError();
	}

	public void visit(final SWRLLiteralArgument cons) {
		throw new AssertionError();
	}

	public void visit(final OWLHasKeyAxiom axiom) {
		// Keys may mix object and data properties, so each converted property is stored as the
		// common Property type.
		final Set<OWLPropertyExpression<?, ?>> properties = axiom.getPropertyExpressions();
		final Property[] terms = new Property[properties.size()];

		int size = 0;
		for (final OWLPropertyExpression desc : properties) {
			desc.accept(this);
			terms[size++] = (Property) term;
		}
		// The class is converted only after all key properties, and the key term is built by the
		// class term itself rather than by TermFactory.
		axiom.getClassExpression().accept(this);
		final ClassExpression cls = (ClassExpression) term;

		term = cls.hasKey(terms);
	}

	public void visit(final OWLAnnotationAssertionAxiom axiom) {
		// The subject converts through visit(IRI) or visit(OWLAnonymousIndividual), and the value
		// through those or visit(OWLLiteral), so each result must be usable as an annotation
		// entity or value.
		axiom.getSubject().accept(this);
		final AnnotationEntity entity = (AnnotationEntity) term;
		axiom.getProperty().accept(this);
		final AnnotationProperty p = (AnnotationProperty) term;
		axiom.getValue().accept(this);
		final AnnotationValue value = (AnnotationValue) term;

		term = TermFactory.annotation(entity, p, value);
	}

	public void visit(final OWLSubAnnotationPropertyOfAxiom axiom) {
		axiom.getSubProperty().accept(this);
		final AnnotationProperty sub = (AnnotationProperty) term;
		axiom.getSuperProperty().accept(this);
		final AnnotationProperty sup = (AnnotationProperty) term;

		term = TermFactory.subPropertyOf(sub, sup);
	}

	public void visit(final OWLAnnotationPropertyDomainAxiom axiom) {
		axiom.getProperty().accept(this);
		final AnnotationProperty p = (AnnotationProperty) term;
		// The domain IRI is turned into a named class from its string without being visited, so
		// this class is not added to the entity cache.
		final ClassExpression domain = TermFactory.namedClass( axiom.getDomain().toString() );

		term = TermFactory.domain(p, domain);
	}

	public void visit(final OWLAnnotationPropertyRangeAxiom axiom) {
		axiom.getProperty().accept(this);
		final AnnotationProperty p = (AnnotationProperty) term;
		final String rangeURI = axiom.getRange().toString();
		// An IRI that Datatypes.get recognises becomes that datatype; any other IRI is treated as
		// a named class, which is also left out of the cache.
		Type range = Datatypes.get(rangeURI);
		if ( range == null )
			range = TermFactory.namedClass(rangeURI);

		term = TermFactory.range(p, range);
	}

	public void visit(final OWLFacetRestriction node) {
		final Facet facet = Facets.get( node.getFacet().getIRI().toString() );

		// An unknown facet throws a PelletException, which ends the whole apply call instead of
		// yielding a null term.
		if( facet == null )
			throw new PelletException("Cannot convert facet: " + node);

		node.getFacetValue().accept(this);

		final Literal value = (Literal) term;

		term = TermFactory.facetRestriction(facet, value);
	}

	public void visit(final OWLDataIntersectionOf node)
	{
		final Set<OWLDataRange> operands = node.getOperands();
		final int size = operands.size();

		// Unlike object intersections, no special case exists for zero or one operand; each range
		// is converted and passed to dataAnd.
		final Datatype[] terms = new Datatype[size];

		int i = 0;
		for (final OWLDataRange desc : operands) {
			desc.accept(this);
			terms[i++] = (Datatype) term;
		}

		term = TermFactory.dataAnd(terms);
	}

	public void visit(final OWLDataUnionOf node)
	{
		final Set<OWLDataRange> operands = node.getOperands();
		final int size = operands.size();

		// As with data intersection, every operand is passed to dataOr whatever the count.
		final Datatype[] terms = new Datatype[size];

		int i = 0;
		for (final OWLDataRange desc : operands) {
			desc.accept(this);
			terms[i++] = (Datatype) term;
		}

		term = TermFactory.dataOr(terms);
	}

	public void visit(final OWLDatatypeRestriction node)
	{
		// The restricted datatype must convert to a NamedDatatype; each facet restriction is then
		// converted in iteration order through visit(OWLFacetRestriction).
		node.getDatatype().accept(this);

		final NamedDatatype d = (NamedDatatype) term;

		final int size = node.getFacetRestrictions().size();

		final FacetRestriction[] restrictions = new FacetRestriction[size];

		int i = 0;
		for (final OWLFacetRestriction desc : node.getFacetRestrictions()) {
			desc.accept(this);
			restrictions[i++] = (FacetRestriction) term;
		}

		term = TermFactory.restrict(d, restrictions);
	}

	public void visit(final OWLAnnotationProperty prop) {
		// Annotation properties share the same cache as the other named entities and are keyed by
		// the OWL object.
		term = getCached(prop);

		if( term == null ) {
			term = TermFactory.namedAnnotationProperty(name(prop));

			namedEntities.put(prop, (NamedEntity)term);
		}
	}

	public void visit(final OWLAnonymousIndividual individual) {
		// Anonymous individuals are not cached; each visit builds a new term from the node's
		// string ID, so one ID always produces a term with the same name.
		term = TermFactory.anonymousIndividual( individual.toStringID() );
	}

	public void visit(final IRI iri) {
		// Plain IRIs occur as annotation subjects and values and become named annotation entities,
		// outside the cache.
		term = TermFactory.namedAnnotationEntity(iri.toString());
	}

	/**
	 * Annotations set no term, so apply logs a warning and returns null for them.
	 */
	public void visit(final OWLAnnotation node) {
	}

	public void visit(final OWLDatatypeDefinitionAxiom axiom) {
		// The defined datatype must be named; the defining data range is converted afterwards and
		// may be any data range term.
		axiom.getDatatype().accept(this);
		final NamedDatatype d = (NamedDatatype) term;
		axiom.getDataRange().accept(this);
		final Datatype definition = (Datatype) term;

		term = TermFactory.datatypeDefinition(d, definition);
	}
}
