/*
 * Declares a generic visitor over the API's term types, with one visit overload for each concrete
 * term class from the axiom, entity, function, query and rule packages. Each overload returns a
 * value of the type parameter T. An implementation supplies both the per-type behaviour and the
 * result type, so one implementing class defines one kind of traversal. Every method is abstract
 * and none has a default, so each implementation must handle every term type, and adding an
 * overload here breaks every existing implementation until it is updated.
 */
package com.clarkparsia.pellet.api.term.visitor;

import com.clarkparsia.pellet.api.term.axiom.AnnotationEntityVariable;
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
import com.clarkparsia.pellet.api.term.entity.AnnotationPropertyVariable;
import com.clarkparsia.pellet.api.term.entity.AnonIndividual;
import com.clarkparsia.pellet.api.term.entity.AnonIndividualVariable;
import com.clarkparsia.pellet.api.term.entity.ClassVariable;
import com.clarkparsia.pellet.api.term.entity.DataAll;
import com.clarkparsia.pellet.api.term.entity.DataAnd;
import com.clarkparsia.pellet.api.term.entity.DataCardinality;
import com.clarkparsia.pellet.api.term.entity.DataHasValue;
import com.clarkparsia.pellet.api.term.entity.DataMax;
import com.clarkparsia.pellet.api.term.entity.DataMin;
import com.clarkparsia.pellet.api.term.entity.DataNaryAll;
import com.clarkparsia.pellet.api.term.entity.DataNarySome;
import com.clarkparsia.pellet.api.term.entity.DataNot;
import com.clarkparsia.pellet.api.term.entity.DataOneOf;
import com.clarkparsia.pellet.api.term.entity.DataOr;
import com.clarkparsia.pellet.api.term.entity.DataPropertyList;
import com.clarkparsia.pellet.api.term.entity.DataPropertyVariable;
import com.clarkparsia.pellet.api.term.entity.DataSome;
import com.clarkparsia.pellet.api.term.entity.DatatypeVariable;
import com.clarkparsia.pellet.api.term.entity.Facet;
import com.clarkparsia.pellet.api.term.entity.FacetRestriction;
import com.clarkparsia.pellet.api.term.entity.IndividualVariable;
import com.clarkparsia.pellet.api.term.entity.InverseObjectProperty;
import com.clarkparsia.pellet.api.term.entity.LiteralVariable;
import com.clarkparsia.pellet.api.term.entity.NamedAnnotationProperty;
import com.clarkparsia.pellet.api.term.entity.NamedClass;
import com.clarkparsia.pellet.api.term.entity.NamedDataProperty;
import com.clarkparsia.pellet.api.term.entity.NamedDatatype;
import com.clarkparsia.pellet.api.term.entity.NamedIndividual;
import com.clarkparsia.pellet.api.term.entity.NamedObjectProperty;
import com.clarkparsia.pellet.api.term.entity.NaryDatatype;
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
import com.clarkparsia.pellet.api.term.entity.RestrictedDatatype;
import com.clarkparsia.pellet.api.term.entity.TypedLiteral;
import com.clarkparsia.pellet.api.term.function.Function;
import com.clarkparsia.pellet.api.term.function.FunctionBind;
import com.clarkparsia.pellet.api.term.function.FunctionEval;
import com.clarkparsia.pellet.api.term.function.FunctionFilter;
import com.clarkparsia.pellet.api.term.query.DatatypeAtom;
import com.clarkparsia.pellet.api.term.query.DirectSubClassOf;
import com.clarkparsia.pellet.api.term.query.DirectSubDataPropertyOf;
import com.clarkparsia.pellet.api.term.query.DirectSubObjectPropertyOf;
import com.clarkparsia.pellet.api.term.query.DirectTypeAssertion;
import com.clarkparsia.pellet.api.term.query.QueryAnd;
import com.clarkparsia.pellet.api.term.query.QueryNamedGraph;
import com.clarkparsia.pellet.api.term.query.QueryNot;
import com.clarkparsia.pellet.api.term.query.QueryOptional;
import com.clarkparsia.pellet.api.term.query.QueryOr;
import com.clarkparsia.pellet.api.term.query.StrictSubClassOf;
import com.clarkparsia.pellet.api.term.query.StrictSubDataPropertyOf;
import com.clarkparsia.pellet.api.term.query.StrictSubObjectPropertyOf;
import com.clarkparsia.pellet.api.term.rule.Rule;

/**
 * T is the result an implementation produces for each term; a visitor that needs no result can use
 * Void and return null. Java picks the overload at compile time from the argument's static type. A
 * caller holding only a general supertype reference therefore cannot call these methods without a
 * cast or a dispatch from the concrete class. If one class implemented two of these parameter
 * types, a call with it would be ambiguous and would not compile.
 */
public interface TermVisitor<T> {

	/**
	 * Overloads from here through ObjectSelf take entity-package types: the Object* and Data*
	 * forms, with ClassVariable and NamedClass placed among them. Declaration order has no effect
	 * on overload resolution, so new entries can go anywhere without changing which method runs.
	 */
	T visit(ObjectAnd term);

	T visit(ObjectNot term);

	T visit(ClassVariable term);

	T visit(ObjectOr term);

	T visit(DataAll term);

	T visit(DataCardinality term);

	T visit(DataHasValue term);

	T visit(DataMax term);

	T visit(DataMin term);

	T visit(DataNaryAll term);

	T visit(DataNarySome term);

	T visit(DataSome term);

	T visit(NamedClass term);

	T visit(ObjectAll term);

	T visit(ObjectCardinality term);

	T visit(ObjectHasValue term);

	T visit(ObjectMax term);

	T visit(ObjectMin term);

	T visit(ObjectOneOf term);

	T visit(ObjectSome term);

	T visit(ObjectSelf term);

	/**
	 * PlainLiteral, TypedLiteral and LiteralVariable each get their own overload, so a visitor
	 * treating all three alike has to repeat or delegate the shared logic.
	 */
	T visit(PlainLiteral term);

	T visit(TypedLiteral term);

	T visit(LiteralVariable term);

	/**
	 * Individuals come in anonymous, named and variable forms, and each needs a separate method. A
	 * term's static type decides which one is called, not anything about its value.
	 */
	T visit(AnonIndividual term);

	T visit(AnonIndividualVariable term);

	T visit(NamedIndividual term);

	T visit(IndividualVariable term);

	/**
	 * NamedAnnotationEntity and AnnotationEntityVariable come from the axiom package, while
	 * AnnotationPropertyVariable on the next overload comes from the entity package; the imports,
	 * not the neighbouring declarations, show where each type lives.
	 */
	T visit(NamedAnnotationEntity term);

	T visit(AnnotationEntityVariable term);

	T visit(AnnotationPropertyVariable term);

	/**
	 * Property terms follow: list, variable, named and inverse forms for data, object and
	 * annotation properties. Each needs its own case in an implementation.
	 */
	T visit(DataPropertyList term);

	T visit(DataPropertyVariable term);

	T visit(InverseObjectProperty term);

	T visit(NamedAnnotationProperty term);

	T visit(NamedDataProperty term);

	T visit(NamedObjectProperty term);

	T visit(ObjectPropertyList term);

	T visit(ObjectPropertyVariable term);

	/**
	 * Data-range terms start here: And, OneOf, Not and Or over data, then datatype variables,
	 * named, restricted and n-ary datatypes. FacetRestriction and Facet are visited as terms in
	 * their own right.
	 */
	T visit(DataAnd term);

	T visit(DataOneOf term);

	T visit(DataNot term);

	T visit(DataOr term);

	T visit(DatatypeVariable term);

	T visit(NamedDatatype term);

	T visit(RestrictedDatatype term);

	/**
	 * FacetRestriction and Facet have separate overloads, so an implementation walking a
	 * RestrictedDatatype sees them only if its own code passes them on; nothing in this interface
	 * sends them on its behalf.
	 */
	T visit(FacetRestriction term);

	T visit(Facet term);

	T visit(NaryDatatype term);

	/**
	 * Axiom-package overloads begin with the class-level axioms DisjointClasses, DisjointUnion,
	 * EquivalentClasses and SubClassOf.
	 */
	T visit(DisjointClasses term);

	T visit(DisjointUnion term);

	T visit(EquivalentClasses term);

	T visit(SubClassOf term);

	/**
	 * Assertion axioms for individuals follow: data and object property assertions, their negative
	 * forms, type assertions and same or different individuals.
	 */
	T visit(DataPropertyAssertion term);

	T visit(DifferentIndividuals term);

	T visit(TypeAssertion term);

	T visit(NegativeDataPropertyAssertion term);

	T visit(NegativeObjectPropertyAssertion term);

	T visit(ObjectPropertyAssertion term);

	T visit(SameIndividual term);

	/**
	 * Property characteristic and relation axioms run from here through Transitive, for data and
	 * object properties alike.
	 */
	T visit(Asymmetric term);

	T visit(DataPropertyDomain term);

	T visit(DataPropertyRange term);

	T visit(DisjointDataProperties term);

	T visit(DisjointObjectProperties term);

	T visit(EquivalentDataProperties term);

	T visit(EquivalentObjectProperties term);

	/**
	 * Functional and inverse-functional axioms are split by property kind into four overloads
	 * rather than sharing one, so each kind needs its own case.
	 */
	T visit(DataFunctional term);

	T visit(ObjectFunctional term);

	T visit(DataInverseFunctional term);

	T visit(ObjectInverseFunctional term);

	T visit(InverseProperties term);

	T visit(Irreflexive term);

	T visit(ObjectPropertyRange term);

	T visit(ObjectPropertyDomain term);

	T visit(Reflexive term);

	T visit(SubDataPropertyOf term);

	T visit(SubObjectPropertyChain term);

	T visit(SubObjectPropertyOf term);

	T visit(Symmetric term);

	T visit(Transitive term);

	/**
	 * DatatypeDefinition is the last of this run of axiom-package types before the
	 * function-package overloads.
	 */
	T visit(DatatypeDefinition term);

	/**
	 * Function-package types FunctionEval, Function, FunctionFilter and FunctionBind each have an
	 * overload, so an implementation can return different results for each.
	 */
	T visit(FunctionEval term);

  T visit(Function term);

	T visit(FunctionFilter term);

	T visit(FunctionBind term);

	/**
	 * Rule is the only rule-package type visited here.
	 */
	T visit(Rule term);

	/**
	 * Declaration and the annotation axioms, along with HasKey, are further axiom-package types,
	 * listed after the function and rule overloads.
	 */
	T visit(Declaration term);

	T visit(AxiomAnnotation term);

	T visit(EntityAnnotation term);

	T visit(AnnotationPropertyDomain term);

	T visit(AnnotationPropertyRange term);

	T visit(SubAnnotationPropertyOf term);

	T visit(HasKey term);

	/**
	 * Query-package atoms start here: Direct* and Strict* forms of the subclass, subproperty and
	 * type relations, each separate from the plain axiom of similar name above.
	 */
	T visit(DirectSubClassOf term);

	T visit(StrictSubClassOf term);

	T visit(DirectSubObjectPropertyOf term);

	T visit(StrictSubObjectPropertyOf term);

	T visit(DirectSubDataPropertyOf term);

	T visit(StrictSubDataPropertyOf term);

	T visit(DirectTypeAssertion term);

  /**
   * QueryAnd, QueryOr, QueryNot, QueryOptional and QueryNamedGraph are visited as terms, so a
   * visitor that needs their parts must reach them itself.
   */
  T visit(QueryAnd term);

  T visit(QueryOr term);

  T visit(QueryNot term);

  T visit(QueryOptional term);

	T visit(QueryNamedGraph term);

  /**
   * DatatypeAtom is the last overload. An implementation still has to define every method above,
   * even if it returns nothing useful for term types it never expects.
   */
  T visit(DatatypeAtom term);

}
