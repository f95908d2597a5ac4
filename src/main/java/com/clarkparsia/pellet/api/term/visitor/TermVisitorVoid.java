/*
 * Declares one void visit overload for each term type imported from the API's axiom, entity,
 * function, query and rule packages, so a single implementation can handle all of them in one
 * class. Java chooses the overload from the argument's static type at compile time, so a caller
 * must hold a term under its concrete type to reach that term's own method. Because every method
 * returns void, any result an implementation builds must be kept in its own fields and read after
 * visiting. The interface has no default methods, so each implementer must supply every overload.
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
 * Adding an overload here makes every implementing class fail to compile until it provides the new
 * method. That is what forces each visitor to cover the full set of term types.
 */
public interface TermVisitorVoid {

	/**
	 * The overloads from here through the ObjectSelf method take class expressions. Named classes
	 * and class variables share this group with compound expressions, so an implementation handles
	 * leaf and compound cases through the same set of calls.
	 */
	void visit(ObjectAnd and);

	void visit(ObjectNot not);

	void visit(ClassVariable var);

	void visit(ObjectOr or);

	void visit(DataAll all);

	/**
	 * Suppose DataMax or DataMin is a subtype of DataCardinality. Java then picks the most
	 * specific overload for the argument's static type, so a term held as DataCardinality lands
	 * here rather than in the narrower method. The same applies to ObjectCardinality and its min
	 * and max overloads below.
	 */
	void visit(DataCardinality cardinality);

	void visit(DataHasValue value);

	void visit(DataMax max);

	void visit(DataMin min);

	/**
	 * This overload is separate from the single-property DataAll one. A DataNaryAll argument
	 * arrives here, and nothing in this interface forwards it to the other; the DataNarySome
	 * overload below works the same way relative to DataSome.
	 */
	void visit(DataNaryAll all);

	void visit(DataNarySome some);

	void visit(DataSome some);

	void visit(NamedClass named);

	void visit(ObjectAll all);

	void visit(ObjectCardinality cardinality);

	void visit(ObjectHasValue value);

	void visit(ObjectMax max);

	void visit(ObjectMin min);

	void visit(ObjectOneOf oneOf);

	void visit(ObjectSome some);

	void visit(ObjectSelf self);

	/**
	 * Plain, typed and variable literals each get their own method. Logic that must treat all
	 * literals alike has to be shared or repeated across these three overloads.
	 */
	void visit(PlainLiteral literal);

	void visit(TypedLiteral literal);

	void visit(LiteralVariable literal);

	/**
	 * Anonymous individuals, their variables, named individuals and individual variables are four
	 * distinct parameter types. A visitor that cares only about named individuals must still
	 * implement the other three.
	 */
	void visit(AnonIndividual individual);

	void visit(AnonIndividualVariable var);

	void visit(NamedIndividual named);

	void visit(IndividualVariable var);

	/**
	 * Annotation entities and annotation properties each have a named form and a variable form,
	 * giving four overloads in this group.
	 */
	void visit(AnnotationEntityVariable var);

	void visit(NamedAnnotationEntity named);

	void visit(NamedAnnotationProperty named);

	void visit(AnnotationPropertyVariable var);

	/**
	 * A property list is passed as a whole. This interface offers no separate call per list
	 * member, so visiting the members is left to the implementation; the ObjectPropertyList
	 * overload below works the same way.
	 */
	void visit(DataPropertyList list);

	void visit(DataPropertyVariable var);

	void visit(InverseObjectProperty inverse);

	void visit(NamedDataProperty named);

	void visit(NamedObjectProperty named);

	void visit(ObjectPropertyList list);

	void visit(ObjectPropertyVariable var);

	/**
	 * The overloads from here through the NaryDatatype method take data ranges: boolean
	 * combinations, enumerations, named and variable datatypes, and restricted datatypes with
	 * their facets.
	 */
	void visit(DataAnd and);

	void visit(DataOneOf oneOf);

	void visit(DataNot not);

	void visit(DataOr or);

	void visit(DatatypeVariable var);

	void visit(NamedDatatype named);

	void visit(RestrictedDatatype restricted);

	/**
	 * The facet restriction and the facet itself have separate methods. An implementation that
	 * handles RestrictedDatatype reaches these only if it makes the calls itself.
	 */
	void visit(FacetRestriction restriction);

	void visit(Facet facet);

	void visit(NaryDatatype nary);

	/**
	 * The axiom overloads start here and run through DatatypeDefinition. They resume after the
	 * function and rule methods with declarations, annotation axioms and HasKey.
	 */
	void visit(DisjointClasses disjointClasses);

	void visit(DisjointUnion disjointUnion);

	void visit(EquivalentClasses equivalentClasses);

	void visit(SubClassOf subClassOf);

	/**
	 * The overloads from here through SameIndividual take assertion axioms, including negative
	 * data and object property assertions. Those negative forms have their own methods, separate
	 * from the positive ones.
	 */
	void visit(DataPropertyAssertion dataPropertyAssertion);

	void visit(DifferentIndividuals differentIndividuals);

	void visit(TypeAssertion typeAssertion);

	void visit(NegativeDataPropertyAssertion negativeDataPropertyAssertion);

	void visit(NegativeObjectPropertyAssertion negativeObjectPropertyAssertion);

	void visit(ObjectPropertyAssertion objectPropertyAssertion);

	void visit(SameIndividual sameIndividual);

	/**
	 * The property characteristic, domain, range, disjointness, equivalence and sub-property
	 * axioms each have their own overload. A visitor that wants the data-property and
	 * object-property variants handled alike must route both to shared code.
	 */
	void visit(Asymmetric asymmetric);

	void visit(DataPropertyDomain dataPropertyDomain);

	void visit(DataPropertyRange dataPropertyRange);

	void visit(DisjointDataProperties disjointDataProperties);

	void visit(DisjointObjectProperties disjointObjectProperties);

	void visit(EquivalentDataProperties equivalentDataProperties);

	void visit(EquivalentObjectProperties equivalentObjectProperties);

	void visit(DataFunctional dataFunctional);

	void visit(ObjectFunctional objectFunctional);

	void visit(DataInverseFunctional dataInverseFunctional);

	void visit(ObjectInverseFunctional objectInverseFunctional);

	void visit(InverseProperties inverseProperties);

	void visit(Irreflexive irreflexive);

	void visit(ObjectPropertyRange objectPropertyRange);

	void visit(ObjectPropertyDomain objectPropertyDomain);

	void visit(Reflexive reflexive);

	void visit(SubDataPropertyOf subDataPropertyOf);

	/**
	 * A property chain axiom is a different parameter type from the plain SubObjectPropertyOf one.
	 * A chain argument therefore never reaches the next method by overload choice, unless the
	 * chain type is a subtype of SubObjectPropertyOf and is held under that static type.
	 */
	void visit(SubObjectPropertyChain subObjectPropertyChain);

	void visit(SubObjectPropertyOf subObjectPropertyOf);

	void visit(Symmetric symmetric);

	void visit(Transitive transitive);

	void visit(DatatypeDefinition datatypeDefinition);

	/**
	 * The four overloads from here take function terms, with evaluation, filter and bind forms as
	 * separate types from the base Function.
	 */
	void visit(FunctionEval functionEval);

	void visit(Function function);

	void visit(FunctionFilter functionFilter);

	void visit(FunctionBind functionBind);

	/**
	 * A rule is visited as one term. Any traversal of its parts is up to the implementation.
	 */
	void visit(Rule rule);

	/**
	 * Declarations and annotation-related axioms are grouped here with HasKey. All of them come
	 * from the axiom package, like the earlier axiom overloads.
	 */
	void visit(Declaration declaration);

	void visit(AxiomAnnotation axiomAnnotation);

	void visit(EntityAnnotation entityAnnotation);

	void visit(AnnotationPropertyDomain annotationPropertyDomain);

	void visit(AnnotationPropertyRange annotationPropertyRange);

	void visit(SubAnnotationPropertyOf subAnnotationPropertyOf);

	void visit(HasKey hasKey);

	/**
	 * The query-package overloads start here. Direct and strict sub-class, sub-property and type
	 * forms are distinct from the axiom types above, so an axiom-only visitor must still implement
	 * them.
	 */
	void visit(DirectSubClassOf directSubClassOf);

	void visit(StrictSubClassOf strictSubClassOf);

	void visit(DirectSubObjectPropertyOf directSubObjectPropertyOf);

	void visit(StrictSubObjectPropertyOf strictSubObjectPropertyOf);

	void visit(DirectSubDataPropertyOf directSubDataPropertyOf);

	void visit(StrictSubDataPropertyOf strictSubDataPropertyOf);

	void visit(DirectTypeAssertion directTypeAssertion);

	/**
	 * Query conjunction, disjunction, negation, optional and named-graph terms each have their own
	 * method, so an implementation decides for itself whether and how to descend into their parts.
	 */
	void visit(QueryAnd queryAnd);

	void visit(QueryOr queryOr);

	void visit(QueryNot queryNot);

	void visit(QueryOptional queryOptional);

	void visit(QueryNamedGraph queryNamedGraph);

	/**
	 * This is the last overload. A datatype atom from the query package gets its own method,
	 * separate from the data range overloads above.
	 */
	void visit(DatatypeAtom datatypeAtom);
}
