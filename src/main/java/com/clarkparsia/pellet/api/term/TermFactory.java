/*
 * Static factory methods that build API term objects (class expressions, datatypes, literals,
 * axioms, query atoms, functions and rules) by wrapping arguments in the matching implementation
 * classes. Collection arguments are first copied into Guava immutable sets or lists, so later
 * changes to the caller's array or collection cannot reach the term. Sets drop duplicates, which
 * for several conjunction, union and enumeration builders also lets an empty or one-element input
 * collapse to a fixed builtin or to the lone member. Methods typed on the general Property
 * interface choose the data, object or annotation overload at run time with instanceof checks.
 * Calls are independent of one another: the class keeps no state.
 */
package com.clarkparsia.pellet.api.term;

import com.clarkparsia.pellet.api.term.axiom.AnnotationEntity;
import com.clarkparsia.pellet.api.term.axiom.AnnotationEntityVariable;
import com.clarkparsia.pellet.api.term.axiom.AnnotationPropertyDomain;
import com.clarkparsia.pellet.api.term.axiom.AnnotationPropertyRange;
import com.clarkparsia.pellet.api.term.axiom.AnnotationValue;
import com.clarkparsia.pellet.api.term.axiom.Asymmetric;
import com.clarkparsia.pellet.api.term.axiom.Axiom;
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
import com.clarkparsia.pellet.api.term.axiom.Functional;
import com.clarkparsia.pellet.api.term.axiom.HasKey;
import com.clarkparsia.pellet.api.term.axiom.InverseFunctional;
import com.clarkparsia.pellet.api.term.axiom.InverseProperties;
import com.clarkparsia.pellet.api.term.axiom.Irreflexive;
import com.clarkparsia.pellet.api.term.axiom.NamedAnnotationEntity;
import com.clarkparsia.pellet.api.term.axiom.NegativeDataPropertyAssertion;
import com.clarkparsia.pellet.api.term.axiom.NegativeObjectPropertyAssertion;
import com.clarkparsia.pellet.api.term.axiom.NegativePropertyAssertion;
import com.clarkparsia.pellet.api.term.axiom.ObjectFunctional;
import com.clarkparsia.pellet.api.term.axiom.ObjectInverseFunctional;
import com.clarkparsia.pellet.api.term.axiom.ObjectPropertyAssertion;
import com.clarkparsia.pellet.api.term.axiom.ObjectPropertyDomain;
import com.clarkparsia.pellet.api.term.axiom.ObjectPropertyRange;
import com.clarkparsia.pellet.api.term.axiom.PropertyAssertion;
import com.clarkparsia.pellet.api.term.axiom.PropertyDomain;
import com.clarkparsia.pellet.api.term.axiom.PropertyRange;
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
import com.clarkparsia.pellet.api.term.builtins.Classes;
import com.clarkparsia.pellet.api.term.builtins.Datatypes;
import com.clarkparsia.pellet.api.term.entity.AllRestriction;
import com.clarkparsia.pellet.api.term.entity.AnnotationProperty;
import com.clarkparsia.pellet.api.term.entity.AnnotationPropertyVariable;
import com.clarkparsia.pellet.api.term.entity.AnonIndividual;
import com.clarkparsia.pellet.api.term.entity.AnonIndividualVariable;
import com.clarkparsia.pellet.api.term.entity.ClassExpression;
import com.clarkparsia.pellet.api.term.entity.ClassVariable;
import com.clarkparsia.pellet.api.term.entity.DataAll;
import com.clarkparsia.pellet.api.term.entity.DataCardinality;
import com.clarkparsia.pellet.api.term.entity.DataHasValue;
import com.clarkparsia.pellet.api.term.entity.DataMax;
import com.clarkparsia.pellet.api.term.entity.DataMin;
import com.clarkparsia.pellet.api.term.entity.DataNaryAll;
import com.clarkparsia.pellet.api.term.entity.DataNarySome;
import com.clarkparsia.pellet.api.term.entity.DataNot;
import com.clarkparsia.pellet.api.term.entity.DataOneOf;
import com.clarkparsia.pellet.api.term.entity.DataProperty;
import com.clarkparsia.pellet.api.term.entity.DataPropertyList;
import com.clarkparsia.pellet.api.term.entity.DataPropertyVariable;
import com.clarkparsia.pellet.api.term.entity.DataSome;
import com.clarkparsia.pellet.api.term.entity.Datatype;
import com.clarkparsia.pellet.api.term.entity.DatatypeVariable;
import com.clarkparsia.pellet.api.term.entity.ExactCardinalityRestriction;
import com.clarkparsia.pellet.api.term.entity.Facet;
import com.clarkparsia.pellet.api.term.entity.FacetRestriction;
import com.clarkparsia.pellet.api.term.entity.HasValue;
import com.clarkparsia.pellet.api.term.entity.Individual;
import com.clarkparsia.pellet.api.term.entity.IndividualVariable;
import com.clarkparsia.pellet.api.term.entity.InverseObjectProperty;
import com.clarkparsia.pellet.api.term.entity.Literal;
import com.clarkparsia.pellet.api.term.entity.LiteralVariable;
import com.clarkparsia.pellet.api.term.entity.MaxCardinalityRestriction;
import com.clarkparsia.pellet.api.term.entity.MinCardinalityRestriction;
import com.clarkparsia.pellet.api.term.entity.NamedAnnotationProperty;
import com.clarkparsia.pellet.api.term.entity.NamedClass;
import com.clarkparsia.pellet.api.term.entity.NamedDataProperty;
import com.clarkparsia.pellet.api.term.entity.NamedDatatype;
import com.clarkparsia.pellet.api.term.entity.NamedEntity;
import com.clarkparsia.pellet.api.term.entity.NamedIndividual;
import com.clarkparsia.pellet.api.term.entity.NamedObjectProperty;
import com.clarkparsia.pellet.api.term.entity.NaryDatatype;
import com.clarkparsia.pellet.api.term.entity.ObjectAll;
import com.clarkparsia.pellet.api.term.entity.ObjectCardinality;
import com.clarkparsia.pellet.api.term.entity.ObjectHasValue;
import com.clarkparsia.pellet.api.term.entity.ObjectMax;
import com.clarkparsia.pellet.api.term.entity.ObjectMin;
import com.clarkparsia.pellet.api.term.entity.ObjectNot;
import com.clarkparsia.pellet.api.term.entity.ObjectOneOf;
import com.clarkparsia.pellet.api.term.entity.ObjectProperty;
import com.clarkparsia.pellet.api.term.entity.ObjectPropertyList;
import com.clarkparsia.pellet.api.term.entity.ObjectPropertyVariable;
import com.clarkparsia.pellet.api.term.entity.ObjectSelf;
import com.clarkparsia.pellet.api.term.entity.ObjectSome;
import com.clarkparsia.pellet.api.term.entity.PlainLiteral;
import com.clarkparsia.pellet.api.term.entity.Property;
import com.clarkparsia.pellet.api.term.entity.RestrictedDatatype;
import com.clarkparsia.pellet.api.term.entity.SomeRestriction;
import com.clarkparsia.pellet.api.term.entity.Type;
import com.clarkparsia.pellet.api.term.entity.TypedLiteral;
import com.clarkparsia.pellet.api.term.entity.Value;
import com.clarkparsia.pellet.api.term.entity.Variable;
import com.clarkparsia.pellet.api.term.function.Function;
import com.clarkparsia.pellet.api.term.function.FunctionArg;
import com.clarkparsia.pellet.api.term.function.FunctionBind;
import com.clarkparsia.pellet.api.term.function.FunctionEval;
import com.clarkparsia.pellet.api.term.function.FunctionFilter;
import com.clarkparsia.pellet.api.term.impl.TermSetImpl;
import com.clarkparsia.pellet.api.term.impl.axiom.AnnotationPropertyDomainImpl;
import com.clarkparsia.pellet.api.term.impl.axiom.AnnotationPropertyRangeImpl;
import com.clarkparsia.pellet.api.term.impl.axiom.AsymmetricImpl;
import com.clarkparsia.pellet.api.term.impl.axiom.AxiomAnnotationImpl;
import com.clarkparsia.pellet.api.term.impl.axiom.DataFunctionalImpl;
import com.clarkparsia.pellet.api.term.impl.axiom.DataInverseFunctionalImpl;
import com.clarkparsia.pellet.api.term.impl.axiom.DataPropertyAssertionImpl;
import com.clarkparsia.pellet.api.term.impl.axiom.DataPropertyDomainImpl;
import com.clarkparsia.pellet.api.term.impl.axiom.DataPropertyRangeImpl;
import com.clarkparsia.pellet.api.term.impl.axiom.DeclarationImpl;
import com.clarkparsia.pellet.api.term.impl.axiom.DifferentIndividualsImpl;
import com.clarkparsia.pellet.api.term.impl.axiom.DisjointClassesImpl;
import com.clarkparsia.pellet.api.term.impl.axiom.DisjointDataPropertiesImpl;
import com.clarkparsia.pellet.api.term.impl.axiom.DisjointObjectPropertiesImpl;
import com.clarkparsia.pellet.api.term.impl.axiom.DisjointUnionImpl;
import com.clarkparsia.pellet.api.term.impl.axiom.EntityAnnotationImpl;
import com.clarkparsia.pellet.api.term.impl.axiom.EquivalentClassesImpl;
import com.clarkparsia.pellet.api.term.impl.axiom.EquivalentDataPropertiesImpl;
import com.clarkparsia.pellet.api.term.impl.axiom.EquivalentObjectPropertiesImpl;
import com.clarkparsia.pellet.api.term.impl.axiom.HasKeyImpl;
import com.clarkparsia.pellet.api.term.impl.axiom.InversePropertiesImpl;
import com.clarkparsia.pellet.api.term.impl.axiom.IrreflexiveImpl;
import com.clarkparsia.pellet.api.term.impl.axiom.NegativeDataPropertyAssertionImpl;
import com.clarkparsia.pellet.api.term.impl.axiom.NegativeObjectPropertyAssertionImpl;
import com.clarkparsia.pellet.api.term.impl.axiom.ObjectFunctionalImpl;
import com.clarkparsia.pellet.api.term.impl.axiom.ObjectInverseFunctionalImpl;
import com.clarkparsia.pellet.api.term.impl.axiom.ObjectPropertyAssertionImpl;
import com.clarkparsia.pellet.api.term.impl.axiom.ObjectPropertyDomainImpl;
import com.clarkparsia.pellet.api.term.impl.axiom.ObjectPropertyRangeImpl;
import com.clarkparsia.pellet.api.term.impl.axiom.ReflexiveImpl;
import com.clarkparsia.pellet.api.term.impl.axiom.SameIndividualImpl;
import com.clarkparsia.pellet.api.term.impl.axiom.SubAnnotationPropertyOfImpl;
import com.clarkparsia.pellet.api.term.impl.axiom.SubClassOfImpl;
import com.clarkparsia.pellet.api.term.impl.axiom.SubDataPropertyOfImpl;
import com.clarkparsia.pellet.api.term.impl.axiom.SubObjectPropertyChainImpl;
import com.clarkparsia.pellet.api.term.impl.axiom.SubObjectPropertyOfImpl;
import com.clarkparsia.pellet.api.term.impl.axiom.SymmetricImpl;
import com.clarkparsia.pellet.api.term.impl.axiom.TransitiveImpl;
import com.clarkparsia.pellet.api.term.impl.axiom.TypeAssertionImpl;
import com.clarkparsia.pellet.api.term.impl.entity.AnnotationEntityVariableImpl;
import com.clarkparsia.pellet.api.term.impl.entity.AnnotationPropertyVariableImpl;
import com.clarkparsia.pellet.api.term.impl.entity.AnonIndividualImpl;
import com.clarkparsia.pellet.api.term.impl.entity.AnonIndividualVariableImpl;
import com.clarkparsia.pellet.api.term.impl.entity.ClassVariableImpl;
import com.clarkparsia.pellet.api.term.impl.entity.DataAllImpl;
import com.clarkparsia.pellet.api.term.impl.entity.DataAndImpl;
import com.clarkparsia.pellet.api.term.impl.entity.DataCardinalityImpl;
import com.clarkparsia.pellet.api.term.impl.entity.DataHasValueImpl;
import com.clarkparsia.pellet.api.term.impl.entity.DataMaxImpl;
import com.clarkparsia.pellet.api.term.impl.entity.DataMinImpl;
import com.clarkparsia.pellet.api.term.impl.entity.DataNaryAllImpl;
import com.clarkparsia.pellet.api.term.impl.entity.DataNarySomeImpl;
import com.clarkparsia.pellet.api.term.impl.entity.DataNotImpl;
import com.clarkparsia.pellet.api.term.impl.entity.DataOneOfImpl;
import com.clarkparsia.pellet.api.term.impl.entity.DataOrImpl;
import com.clarkparsia.pellet.api.term.impl.entity.DataPropertyListImpl;
import com.clarkparsia.pellet.api.term.impl.entity.DataPropertyVariableImpl;
import com.clarkparsia.pellet.api.term.impl.entity.DataSomeImpl;
import com.clarkparsia.pellet.api.term.impl.entity.DatatypeDefinitionImpl;
import com.clarkparsia.pellet.api.term.impl.entity.DatatypeVariableImpl;
import com.clarkparsia.pellet.api.term.impl.entity.FacetRestrictionImpl;
import com.clarkparsia.pellet.api.term.impl.entity.IndividualVariableImpl;
import com.clarkparsia.pellet.api.term.impl.entity.InverseObjectPropertyImpl;
import com.clarkparsia.pellet.api.term.impl.entity.LiteralVariableImpl;
import com.clarkparsia.pellet.api.term.impl.entity.NamedAnnotationEntityImpl;
import com.clarkparsia.pellet.api.term.impl.entity.NamedAnnotationPropertyImpl;
import com.clarkparsia.pellet.api.term.impl.entity.NamedClassImpl;
import com.clarkparsia.pellet.api.term.impl.entity.NamedDataPropertyImpl;
import com.clarkparsia.pellet.api.term.impl.entity.NamedDatatypeImpl;
import com.clarkparsia.pellet.api.term.impl.entity.NamedIndividualImpl;
import com.clarkparsia.pellet.api.term.impl.entity.NamedObjectPropertyImpl;
import com.clarkparsia.pellet.api.term.impl.entity.ObjectAllImpl;
import com.clarkparsia.pellet.api.term.impl.entity.ObjectAndImpl;
import com.clarkparsia.pellet.api.term.impl.entity.ObjectCardinalityImpl;
import com.clarkparsia.pellet.api.term.impl.entity.ObjectHasValueImpl;
import com.clarkparsia.pellet.api.term.impl.entity.ObjectMaxImpl;
import com.clarkparsia.pellet.api.term.impl.entity.ObjectMinImpl;
import com.clarkparsia.pellet.api.term.impl.entity.ObjectNotImpl;
import com.clarkparsia.pellet.api.term.impl.entity.ObjectOneOfImpl;
import com.clarkparsia.pellet.api.term.impl.entity.ObjectOrImpl;
import com.clarkparsia.pellet.api.term.impl.entity.ObjectPropertyListImpl;
import com.clarkparsia.pellet.api.term.impl.entity.ObjectPropertyVariableImpl;
import com.clarkparsia.pellet.api.term.impl.entity.ObjectSelfImpl;
import com.clarkparsia.pellet.api.term.impl.entity.ObjectSomeImpl;
import com.clarkparsia.pellet.api.term.impl.entity.PlainLiteralImpl;
import com.clarkparsia.pellet.api.term.impl.entity.RestrictedDatatypeImpl;
import com.clarkparsia.pellet.api.term.impl.entity.TypedLiteralImpl;
import com.clarkparsia.pellet.api.term.impl.function.FunctionBindImpl;
import com.clarkparsia.pellet.api.term.impl.function.FunctionEvalImpl;
import com.clarkparsia.pellet.api.term.impl.function.FunctionFilterImpl;
import com.clarkparsia.pellet.api.term.impl.function.FunctionImpl;
import com.clarkparsia.pellet.api.term.impl.query.DatatypeAtomImpl;
import com.clarkparsia.pellet.api.term.impl.query.DirectSubClassOfImpl;
import com.clarkparsia.pellet.api.term.impl.query.DirectSubDataPropertyOfImpl;
import com.clarkparsia.pellet.api.term.impl.query.DirectSubObjectPropertyOfImpl;
import com.clarkparsia.pellet.api.term.impl.query.DirectTypeAssertionImpl;
import com.clarkparsia.pellet.api.term.impl.query.QueryAndImpl;
import com.clarkparsia.pellet.api.term.impl.query.QueryNamedGraphImpl;
import com.clarkparsia.pellet.api.term.impl.query.QueryNotImpl;
import com.clarkparsia.pellet.api.term.impl.query.QueryOptionalImpl;
import com.clarkparsia.pellet.api.term.impl.query.QueryOrImpl;
import com.clarkparsia.pellet.api.term.impl.query.StrictSubClassOfImpl;
import com.clarkparsia.pellet.api.term.impl.query.StrictSubDataPropertyOfImpl;
import com.clarkparsia.pellet.api.term.impl.query.StrictSubObjectPropertyOfImpl;
import com.clarkparsia.pellet.api.term.impl.rule.RuleImpl;
import com.clarkparsia.pellet.api.term.query.DatatypeAtom;
import com.clarkparsia.pellet.api.term.query.DirectSubClassOf;
import com.clarkparsia.pellet.api.term.query.DirectSubDataPropertyOf;
import com.clarkparsia.pellet.api.term.query.DirectSubObjectPropertyOf;
import com.clarkparsia.pellet.api.term.query.DirectTypeAssertion;
import com.clarkparsia.pellet.api.term.query.QueryAnd;
import com.clarkparsia.pellet.api.term.query.QueryAtom;
import com.clarkparsia.pellet.api.term.query.QueryNamedGraph;
import com.clarkparsia.pellet.api.term.query.QueryNot;
import com.clarkparsia.pellet.api.term.query.QueryOptional;
import com.clarkparsia.pellet.api.term.query.QueryOr;
import com.clarkparsia.pellet.api.term.query.StrictSubClassOf;
import com.clarkparsia.pellet.api.term.query.StrictSubDataPropertyOf;
import com.clarkparsia.pellet.api.term.query.StrictSubObjectPropertyOf;
import com.clarkparsia.pellet.api.term.rule.Rule;
import com.clarkparsia.pellet.api.term.rule.RuleAtom;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;

import java.net.URI;
import java.util.Arrays;
import java.util.List;

import javax.xml.bind.DatatypeConverter;

/**
 * Static factory for producing terms represented by the api.
 * Use "import static" to improve readability of client code:
 * 
 * import static com.clarkparsia.pellet.api.term.TermFactory.*
 * 
 */
public class TermFactory {

	/**
	 * Builds a universal restriction on a single data property; the filler is whatever Datatype is
	 * passed, with no default.
	 */
	public static DataAll all(DataProperty p, Datatype d) {
		return new DataAllImpl(p, d);
	}

	/**
	 * N-ary variant: a list of data properties restricted by an n-ary datatype, for restrictions
	 * that range over several properties together.
	 */
	public static DataNaryAll all(DataPropertyList p, NaryDatatype d) {
		return new DataNaryAllImpl(p, d);
	}

	/**
	 * Universal restriction on an object property; ObjectAll pairs the property with any class
	 * expression, named or complex.
	 */
	public static ObjectAll all(ObjectProperty p, ClassExpression c) {
		return new ObjectAllImpl(p, c);
	}

	/**
	 * Overload resolution happens at compile time, so this method runs only when the argument's
	 * static type is Property; it then picks the data or object overload at run time. Data is
	 * tested first. The cast of t throws ClassCastException if it does not match the property kind
	 * (for example an object property with a Datatype), and any other Property kind, annotation
	 * properties included, throws IllegalArgumentException.
	 */
	public static AllRestriction all(Property p, Type t) {
		if (p instanceof DataProperty)
			return all((DataProperty) p, (Datatype) t);
		else if (p instanceof ObjectProperty)
			return all((ObjectProperty) p, (ClassExpression) t);
		else
			throw new IllegalArgumentException();
	}

	/**
	 * Two equal operands return the operand itself instead of a one-member conjunction, so and(A,
	 * A) yields A. Java prefers this fixed-arity overload to the varargs one whenever exactly two
	 * arguments are given.
	 */
	public static ClassExpression and(ClassExpression c1, ClassExpression c2) {
		// Equality is decided by the operands' equals, so structurally equal but distinct
		// instances also collapse.
		if (c1.equals(c2)) {
			return c1;
		} else {
			return new ObjectAndImpl(ImmutableSet.of(c1, c2));
		}
	}

	/**
	 * The array is first deduplicated into an ImmutableSet and then handed to the Iterable
	 * overload, so and(A, A, B) becomes {A, B} and and(A, A, A) collapses to A.
	 */
	public static ClassExpression and(ClassExpression... classes) {
		return and(ImmutableSet.copyOf(classes));
	}

	/**
	 * Same collapsing path as the class version, but for datatypes: the varargs are deduplicated
	 * and handed to dataAnd(Iterable).
	 */
	public static Datatype dataAnd(Datatype... datatypes) {
		return dataAnd(ImmutableSet.copyOf(datatypes));
	}

	/**
	 * Unlike and and dataAnd, query conjunctions are never collapsed: an empty or one-atom input
	 * still yields a QueryAndImpl, although duplicate atoms are dropped by the set copy.
	 */
	public static QueryAnd queryAnd(QueryAtom... atoms) {
		return new QueryAndImpl(ImmutableSet.copyOf(atoms));
	}

	/**
	 * The set copy decides the result. An empty input returns Classes.THING, one distinct member
	 * is returned unwrapped, and two or more are wrapped. Example: [A, B, A] copies to {A, B},
	 * size 2, so an ObjectAndImpl of A and B is built. Guava immutable collections reject null
	 * elements, so a null member throws NullPointerException.
	 */
	public static ClassExpression and(Iterable<? extends ClassExpression> classes) {
		ImmutableSet<ClassExpression> set = ImmutableSet.copyOf(classes);
		switch (set.size()) {
		case 0:
			// An empty conjunction is represented by the builtin top class.
			return Classes.THING;
		case 1:
			// A single member needs no wrapper, which keeps and([A]) equal to A itself.
			return set.iterator().next();
		default:
			return new ObjectAndImpl(set);
		}
	}

	/**
	 * Mirrors and(Iterable) for datatypes: no members gives Datatypes.LITERAL, one member is
	 * returned as is, and more than one is wrapped in DataAndImpl.
	 */
	public static Datatype dataAnd(Iterable<? extends Datatype> datatypes) {
		ImmutableSet<Datatype> set = ImmutableSet.copyOf(datatypes);
		switch (set.size()) {
		case 0:
			return Datatypes.LITERAL;
		case 1:
			return set.iterator().next();
		default:
			return new DataAndImpl(set);
		}
	}

	/**
	 * Copies the atoms into an immutable set, so duplicates are removed and iteration keeps
	 * first-seen order, but no size-based shortcut is applied.
	 */
	public static QueryAnd queryAnd(Iterable<? extends QueryAtom> atoms) {
		return new QueryAndImpl(ImmutableSet.copyOf(atoms));
	}

	/**
	 * An annotation attached to an axiom, as opposed to the entity annotation built by the next
	 * two overloads.
	 */
	public static AxiomAnnotation annotation(Axiom axiom, AnnotationProperty p, AnnotationValue value) {
		return new AxiomAnnotationImpl(axiom, p, value);
	}

	/**
	 * Annotation whose subject is an AnnotationEntity, either a named one or a variable used in
	 * query patterns.
	 */
	public static EntityAnnotation annotation(AnnotationEntity entity, AnnotationProperty p, AnnotationValue value) {
		return new EntityAnnotationImpl(entity, p, value);
	}

	/**
	 * Creates an entity annotation given a NamedEntity as the annotation entity
	 * target. Use this when you do not know whether the annotation entity is a variable or not.
	 */
	public static EntityAnnotation annotation(NamedEntity e, AnnotationProperty p, AnnotationValue value) {
		// Declared final and assigned exactly once in each branch below, so the compiler rejects
		// any path that leaves it unset.
		final AnnotationEntity entity;

		// Only the entity's variable flag and name are carried over: a variable becomes an
		// AnnotationEntityVariable, anything else a NamedAnnotationEntity with the same name, and
		// the entity's original kind is dropped.
		if (e.isVariable())
			entity = annotationEntityVariable(e.getName());
		else
			entity = namedAnnotationEntity(e.getName());

		// Delegates to the AnnotationEntity overload, so both entry points end in the same
		// EntityAnnotationImpl construction.
		return annotation(entity, p, value);
	}

	/**
	 * This method is used to create a pattern.
	 * 
	 * @param name
	 *            String form of variable name
	 * @return new AnnotationEntityVariable with the same value as name
	 */
	public static AnnotationEntityVariable annotationEntityVariable(String name) {
		return new AnnotationEntityVariableImpl(name);
	}

	/**
	 * This method is used to create a pattern.
	 * 
	 * @param name
	 *            String form of variable name
	 * @return new AnnotationPropertyVariable with the same value as name
	 */
	public static AnnotationPropertyVariable annotationPropertyVariable(String name) {
		return new AnnotationPropertyVariableImpl(name);
	}

	/**
	 * Create a named annotation property.
	 * 
	 * @param name
	 *            Full URI of property name.
	 * @return new NamedAnnotationProperty with the same value as name
	 * @deprecated Nomenclature was renamed: use namedAnnotationProperty for creating an
	 *             instance.
	 */
	@Deprecated
	public static NamedAnnotationProperty annotationProperty(String name) {
		// Builds exactly the same object as namedAnnotationProperty; only the method name differs.
		return new NamedAnnotationPropertyImpl(name);
	}

	/**
	 * Create a named annotation property.
	 * 
	 * @param name
	 *            Full URI of property name.
	 * @return new NamedAnnotationProperty with the same value as name
	 */
	public static NamedAnnotationProperty namedAnnotationProperty(String name) {
		return new NamedAnnotationPropertyImpl(name);
	}

	/**
	 * Also used by annotation(NamedEntity, ...) and queryNamedGraph(String, ...) to turn a bare
	 * name into an annotation subject.
	 */
	public static NamedAnnotationEntity namedAnnotationEntity(String name) {
		return new NamedAnnotationEntityImpl(name);
	}

	/**
	 * An anonymous individual identified by the given name string, used wherever an Individual is
	 * accepted.
	 */
	public static AnonIndividual anonymousIndividual(String name) {
		return new AnonIndividualImpl(name);
	}

	/**
	 * Variable counterpart of anonymousIndividual, for pattern terms.
	 */
	public static AnonIndividualVariable anonymousIndividualVariable(String name) {
		return new AnonIndividualVariableImpl(name);
	}

	/**
	 * Data assertion: subject individual, data property, literal object.
	 */
	public static DataPropertyAssertion assertion(Individual s, DataProperty p, Literal o) {
		return new DataPropertyAssertionImpl(s, p, o);
	}

	/**
	 * Object assertion: both subject and object are individuals.
	 */
	public static ObjectPropertyAssertion assertion(Individual s, ObjectProperty p, Individual o) {
		return new ObjectPropertyAssertionImpl(s, p, o);
	}

	/**
	 * Chooses the overload by property kind at run time; the value is then cast to Literal or
	 * Individual, so a value of the wrong kind throws ClassCastException, and a property that is
	 * neither data nor object throws IllegalArgumentException.
	 */
	public static PropertyAssertion assertion(Individual s, Property p, Value o) {
		if (p instanceof DataProperty)
			return assertion(s, (DataProperty) p, (Literal) o);
		else if (p instanceof ObjectProperty)
			return assertion(s, (ObjectProperty) p, (Individual) o);
		else
			throw new IllegalArgumentException();
	}

	/**
	 * Asymmetry is only offered for object properties; this factory has no data-property overload.
	 */
	public static Asymmetric asymmetric(ObjectProperty p) {
		return new AsymmetricImpl(p);
	}

	/**
	 * Without a filler the qualified cardinality uses Datatypes.TOP, so cardinality(p, 2)
	 * restricts the count of all values of p.
	 */
	public static DataCardinality cardinality(DataProperty p, int n) {
		return new DataCardinalityImpl(p, n, Datatypes.TOP);
	}

	public static DataCardinality cardinality(DataProperty p, int n, Datatype d) {
		return new DataCardinalityImpl(p, n, d);
	}

	/**
	 * The object form defaults its filler to Classes.THING, the class counterpart of the data
	 * default above.
	 */
	public static ObjectCardinality cardinality(ObjectProperty p, int n) {
		return new ObjectCardinalityImpl(p, n, Classes.THING);
	}

	public static ObjectCardinality cardinality(ObjectProperty p, int n, ClassExpression c) {
		return new ObjectCardinalityImpl(p, n, c);
	}

	/**
	 * Runtime dispatch for the unqualified form; each branch then applies the matching default
	 * filler (TOP or THING). The value of n is passed on unchecked.
	 */
	public static ExactCardinalityRestriction cardinality(Property p, int n) {
		if (p instanceof DataProperty)
			return cardinality((DataProperty) p, n);
		else if (p instanceof ObjectProperty)
			return cardinality((ObjectProperty) p, n);
		else
			throw new IllegalArgumentException();
	}

	/**
	 * Qualified dispatch: t is cast to Datatype or ClassExpression according to the property kind,
	 * so a mismatched pair throws ClassCastException.
	 */
	public static ExactCardinalityRestriction cardinality(Property p, int n, Type t) {
		if (p instanceof DataProperty) {
			return cardinality((DataProperty) p, n, (Datatype) t);
		} else if (p instanceof ObjectProperty) {
			return cardinality((ObjectProperty) p, n, (ClassExpression) t);
		} else
			throw new IllegalArgumentException();
	}

	public static ClassVariable classVariable(String name) {
		return new ClassVariableImpl(name);
	}

	/**
	 * Named classes, properties, datatypes and individuals below are all built from a single name
	 * string, which the class javadoc elsewhere describes as a full URI.
	 */
	public static NamedClass namedClass(String name) {
		return new NamedClassImpl(name);
	}

	public static NamedDataProperty namedDataProperty(String name) {
		return new NamedDataPropertyImpl(name);
	}

	public static DataPropertyVariable dataPropertyVariable(String name) {
		return new DataPropertyVariableImpl(name);
	}

	public static NamedDatatype namedDatatype(String name) {
		return new NamedDatatypeImpl(name);
	}

	/**
	 * Binds a named datatype to its definition; the definition can be any Datatype, including
	 * restricted or combined ones built by this factory.
	 */
	public static DatatypeDefinition datatypeDefinition(NamedDatatype d, Datatype definition) {
		return new DatatypeDefinitionImpl(d, definition);
	}

	public static DatatypeVariable datatypeVariable(String name) {
		return new DatatypeVariableImpl(name);
	}

	/**
	 * Accepts any NamedEntity, so one method covers declarations of classes, properties, datatypes
	 * and individuals.
	 */
	public static Declaration declaration(NamedEntity entity) {
		return new DeclarationImpl(entity);
	}

	/**
	 * Duplicates are removed by the set copy, and no minimum size is enforced here, so zero or one
	 * individual still produces an axiom.
	 */
	public static DifferentIndividuals differentIndividuals(Individual... individuals) {
		return new DifferentIndividualsImpl(ImmutableSet.copyOf(individuals));
	}

	public static DifferentIndividuals differentIndividuals(Iterable<? extends Individual> individuals) {
		return new DifferentIndividualsImpl(ImmutableSet.copyOf(individuals));
	}

	public static DirectSubClassOf directSubClassOf(ClassExpression sub, ClassExpression sup) {
		return new DirectSubClassOfImpl(sub, sup);
	}

	public static DirectSubDataPropertyOf directSubPropertyOf(DataProperty sub, DataProperty sup) {
		return new DirectSubDataPropertyOfImpl(sub, sup);
	}

	public static DirectSubObjectPropertyOf directSubPropertyOf(ObjectProperty sub, ObjectProperty sup) {
		return new DirectSubObjectPropertyOfImpl(sub, sup);
	}

	/**
	 * The constructor receives the class first and the individual second, so the argument order
	 * here is reversed relative to this method's parameters.
	 */
	public static DirectTypeAssertion directType(Individual ind, ClassExpression c) {
		return new DirectTypeAssertionImpl(c, ind);
	}

	/**
	 * Unlike and/or, disjointness axioms never collapse: any set size, including empty, is wrapped
	 * as it is.
	 */
	public static DisjointClasses disjointClasses(ClassExpression... classes) {
		return new DisjointClassesImpl(ImmutableSet.copyOf(classes));
	}

	public static DisjointClasses disjointClasses(Iterable<? extends ClassExpression> classes) {
		return new DisjointClassesImpl(ImmutableSet.copyOf(classes));
	}

	public static DisjointDataProperties disjointDataProperties(DataProperty... properties) {
		return new DisjointDataPropertiesImpl(ImmutableSet.copyOf(properties));
	}

	public static DisjointDataProperties disjointDataProperties(Iterable<? extends DataProperty> properties) {
		return new DisjointDataPropertiesImpl(ImmutableSet.copyOf(properties));
	}

	public static DisjointObjectProperties disjointProperties(ObjectProperty... properties) {
		return new DisjointObjectPropertiesImpl(ImmutableSet.copyOf(properties));
	}

	public static DisjointObjectProperties disjointProperties(Iterable<? extends ObjectProperty> properties) {
		return new DisjointObjectPropertiesImpl(ImmutableSet.copyOf(properties));
	}

	/**
	 * The union members go through termSet, so they are held as a TermSet rather than a bare
	 * ImmutableSet as in the other n-ary axioms; duplicates are still removed.
	 */
	public static DisjointUnion disjointUnion(NamedClass cls, ClassExpression... definition) {
		return new DisjointUnionImpl(cls, termSet(definition));
	}

	public static DisjointUnion disjointUnion(NamedClass cls, Iterable<? extends ClassExpression> definition) {
		return new DisjointUnionImpl(cls, termSet(definition));
	}

	/**
	 * Annotation property domains also take a ClassExpression, the same parameter type as the data
	 * and object forms.
	 */
	public static AnnotationPropertyDomain domain(AnnotationProperty p, ClassExpression c) {
		return new AnnotationPropertyDomainImpl(p, c);
	}

	public static DataPropertyDomain domain(DataProperty p, ClassExpression c) {
		return new DataPropertyDomainImpl(p, c);
	}

	public static ObjectPropertyDomain domain(ObjectProperty p, ClassExpression c) {
		return new ObjectPropertyDomainImpl(p, c);
	}

	/**
	 * Three-way dispatch: unlike most Property dispatchers in this class, annotation properties
	 * are accepted here, since every kind shares the ClassExpression domain type and no cast of c
	 * is needed.
	 */
	public static PropertyDomain domain(Property p, ClassExpression c) {
		if (p instanceof DataProperty)
			return domain((DataProperty) p, c);
		else if (p instanceof ObjectProperty)
			return domain((ObjectProperty) p, c);
		else if (p instanceof AnnotationProperty)
			return domain((AnnotationProperty) p, c);
		else
			throw new IllegalArgumentException();
	}

	/**
	 * With exactly two arguments Java picks the fixed-arity overload below instead of this varargs
	 * one.
	 */
	public static EquivalentClasses equivalentClasses(ClassExpression... classes) {
		return new EquivalentClassesImpl(ImmutableSet.copyOf(classes));
	}

	/**
	 * No equality shortcut is applied here, unlike and/or: equivalentClasses(A, A) yields an axiom
	 * over the one-element set {A}.
	 */
	public static EquivalentClasses equivalentClasses(ClassExpression c1, ClassExpression c2) {
		return new EquivalentClassesImpl(ImmutableSet.of(c1, c2));
	}

	public static EquivalentClasses equivalentClasses(Iterable<? extends ClassExpression> classes) {
		return new EquivalentClassesImpl(ImmutableSet.copyOf(classes));
	}

	/**
	 * Data and object property equivalence use different method names because their varargs forms
	 * would otherwise be ambiguous for calls with no arguments.
	 */
	public static EquivalentDataProperties equivalentDataProperties(DataProperty... properties) {
		return new EquivalentDataPropertiesImpl(ImmutableSet.copyOf(properties));
	}

	public static EquivalentDataProperties equivalentDataProperties(DataProperty p1, DataProperty p2) {
		return new EquivalentDataPropertiesImpl(ImmutableSet.of(p1, p2));
	}

	public static EquivalentObjectProperties equivalentProperties(ObjectProperty... properties) {
		return new EquivalentObjectPropertiesImpl(ImmutableSet.copyOf(properties));
	}

	/**
	 * As with equivalentClasses, two equal properties produce a one-element set rather than an
	 * error.
	 */
	public static EquivalentObjectProperties equivalentProperties(ObjectProperty p1, ObjectProperty p2) {
		return new EquivalentObjectPropertiesImpl(ImmutableSet.of(p1, p2));
	}

	public static EquivalentDataProperties equivalentDataProperties(Iterable<? extends DataProperty> properties) {
		return new EquivalentDataPropertiesImpl(ImmutableSet.copyOf(properties));
	}

	public static EquivalentObjectProperties equivalentProperties(Iterable<? extends ObjectProperty> properties) {
		return new EquivalentObjectPropertiesImpl(ImmutableSet.copyOf(properties));
	}

	/**
	 * Pairs a facet with the literal it constrains; the result is fed to the restrict methods.
	 */
	public static FacetRestriction facetRestriction(Facet f, Literal value) {
		return new FacetRestrictionImpl(f, value);
	}

	/**
	 * Fixed-arity function: a single arity value is passed through, as opposed to the min/max
	 * range overload below.
	 */
	public static Function function(String name, int arity) {
		return new FunctionImpl(name, arity);
	}

	public static Function function(String name, int minArity, int maxArity) {
		return new FunctionImpl(name, minArity, maxArity);
	}

	/**
	 * Arguments are copied into an ImmutableList, so order and duplicates are kept, unlike the
	 * set-based builders: f(x, x) keeps both arguments.
	 */
	public static FunctionEval functionEval(Function function, FunctionArg... args) {
		return new FunctionEvalImpl(function, ImmutableList.copyOf(args));
	}

	/**
	 * Separate overload for one nested evaluation, wrapped in a one-element list.
	 */
	public static FunctionEval functionEval(Function function, FunctionEval arg) {
		return new FunctionEvalImpl(function, ImmutableList.of(arg));
	}

	public static FunctionEval functionEval(Function function, Iterable<? extends FunctionArg> args) {
		return new FunctionEvalImpl(function, ImmutableList.copyOf(args));
	}

	/**
	 * Wraps an evaluation so it acts as a filter.
	 */
	public static FunctionFilter functionFilter(FunctionEval fc) {
		return new FunctionFilterImpl(fc);
	}

	/**
	 * Wraps an evaluation together with the variable its result is bound to.
	 */
	public static FunctionBind functionBind(FunctionEval fc, Variable var) {
		return new FunctionBindImpl(fc, var);
	}

	/**
	 * A query atom pairing a datatype with the literal it is checked against.
	 */
	public static DatatypeAtom datatypeAtom(Datatype d, Literal lit) {
		return new DatatypeAtomImpl(d, lit);
	}

	public static DataFunctional functional(DataProperty p) {
		return new DataFunctionalImpl(p);
	}

	public static ObjectFunctional functional(ObjectProperty p) {
		return new ObjectFunctionalImpl(p);
	}

	/**
	 * Runtime dispatch to the data or object form; annotation or other property kinds throw
	 * IllegalArgumentException.
	 */
	public static Functional functional(Property p) {
		if (p instanceof DataProperty)
			return functional((DataProperty) p);
		else if (p instanceof ObjectProperty)
			return functional((ObjectProperty) p);
		else
			throw new IllegalArgumentException();
	}

	/**
	 * Wraps the array with Arrays.asList and reuses the Iterable overload, so the split into
	 * object and data keys happens in one place.
	 */
	public static HasKey hasKey(ClassExpression c, Property... properties) {
		return hasKey(c, Arrays.asList(properties));
	}

	public static HasKey hasKey(ClassExpression c, Iterable<? extends Property> properties) {
		// Iterables.filter keeps only instances of the given class, so a mixed key list is split
		// by kind; any property that is neither object nor data, such as an annotation property,
		// is silently dropped.
		Iterable<ObjectProperty> objProperties = Iterables.filter(properties, ObjectProperty.class);
		Iterable<DataProperty> dataProperties = Iterables.filter(properties, DataProperty.class);
		// The filters are lazy views; copyOf materializes them. Example: keys [p (object), q
		// (data), r (object)] give object keys {p, r} and data keys {q}.
		return new HasKeyImpl(c, ImmutableSet.copyOf(objProperties), ImmutableSet.copyOf(dataProperties));
	}

	/**
	 * Caller already separated the keys by kind, so no filtering is done.
	 */
	public static HasKey hasKey(ClassExpression c, Iterable<? extends ObjectProperty> objProperties, Iterable<? extends DataProperty> dataProperties) {
		return new HasKeyImpl(c, ImmutableSet.copyOf(objProperties), ImmutableSet.copyOf(dataProperties));
	}

	public static DataHasValue hasValue(DataProperty p, Literal v) {
		return new DataHasValueImpl(p, v);
	}

	public static ObjectHasValue hasValue(ObjectProperty p, Individual i) {
		return new ObjectHasValueImpl(p, i);
	}

	/**
	 * Despite the method name, this builds a has-value restriction: it dispatches on property kind
	 * and casts v to Literal or Individual, throwing ClassCastException for a mismatched value and
	 * IllegalArgumentException for other property kinds.
	 */
	public static HasValue some(Property p, Value v) {
		if (p instanceof DataProperty)
			return hasValue((DataProperty) p, (Literal) v);
		else if (p instanceof ObjectProperty)
			return hasValue((ObjectProperty) p, (Individual) v);
		else
			throw new IllegalArgumentException();
	}

	public static NamedIndividual namedIndividual(String name) {
		return new NamedIndividualImpl(name);
	}

	public static IndividualVariable individualVariable(String name) {
		return new IndividualVariableImpl(name);
	}

	/**
	 * Builds an inverse property expression; the argument may itself be any ObjectProperty, so the
	 * result is never simplified.
	 */
	public static InverseObjectProperty inverse(ObjectProperty p) {
		return new InverseObjectPropertyImpl(p);
	}

	public static ObjectInverseFunctional inverseFunctional(ObjectProperty p) {
		return new ObjectInverseFunctionalImpl(p);
	}

	public static DataInverseFunctional inverseFunctional(DataProperty p) {
		return new DataInverseFunctionalImpl(p);
	}

	/**
	 * Runtime dispatch between the data and object inverse-functional axioms; other property kinds
	 * throw IllegalArgumentException.
	 */
	public static InverseFunctional inverseFunctional(Property p) {
		if (p instanceof DataProperty)
			return inverseFunctional((DataProperty) p);
		else if (p instanceof ObjectProperty)
			return inverseFunctional((ObjectProperty) p);
		else
			throw new IllegalArgumentException();
	}

	/**
	 * The two properties are stored as given, in order, rather than in a set.
	 */
	public static InverseProperties inverseOf(ObjectProperty p1, ObjectProperty p2) {
		return new InversePropertiesImpl(p1, p2);
	}

	public static Irreflexive irreflexive(ObjectProperty p) {
		return new IrreflexiveImpl(p);
	}

	public static TypedLiteral literal(boolean value) {
		// Lexical form is the lowercase word, so literal(true) has lexical value "true" typed as
		// Datatypes.BOOLEAN.
		return new TypedLiteralImpl(value ? "true" : "false", Datatypes.BOOLEAN);
	}

	public static TypedLiteral literal(byte value) {
		// Integral literals use the Java decimal string, for example (byte) -5 gives "-5".
		return new TypedLiteralImpl(Byte.toString(value), Datatypes.BYTE);
	}

	public static TypedLiteral literal(double value) {
		// DatatypeConverter.printDouble gives the XML Schema lexical form, so special values use
		// schema spellings (such as INF) rather than Double.toString output.
		return new TypedLiteralImpl(DatatypeConverter.printDouble(value), Datatypes.DOUBLE);
	}

	public static TypedLiteral literal(float value) {
		return new TypedLiteralImpl(DatatypeConverter.printFloat(value), Datatypes.FLOAT);
	}

	public static TypedLiteral literal(int value) {
		// A Java int is typed with Datatypes.INTEGER, while long and short use their own LONG and
		// SHORT datatypes; literal(42) gives lexical "42".
		return new TypedLiteralImpl(Integer.toString(value), Datatypes.INTEGER);
	}

	public static TypedLiteral literal(long value) {
		return new TypedLiteralImpl(Long.toString(value), Datatypes.LONG);
	}

	public static TypedLiteral literal(short value) {
		return new TypedLiteralImpl(Short.toString(value), Datatypes.SHORT);
	}

	/**
	 * A plain literal with no datatype or language tag; the lexical value is kept verbatim.
	 */
	public static PlainLiteral literal(String lexicalValue) {
		return new PlainLiteralImpl(lexicalValue);
	}

	public static TypedLiteral literal(String lexicalValue, NamedDatatype datatype) {
		return new TypedLiteralImpl(lexicalValue, datatype);
	}

	/**
	 * Plain literal carrying a language tag as its second argument.
	 */
	public static PlainLiteral literal(String lexicalValue, String lang) {
		return new PlainLiteralImpl(lexicalValue, lang);
	}

	public static TypedLiteral literal(URI value) {
		// String.valueOf makes a null URI produce the lexical value "null" rather than throwing
		// here.
		return new TypedLiteralImpl(String.valueOf(value), Datatypes.ANY_URI);
	}

	public static LiteralVariable literalVariable(String name) {
		return new LiteralVariableImpl(name);
	}

	/**
	 * Maximum cardinality defaults its data filler to Datatypes.TOP, the same default used by
	 * cardinality and min.
	 */
	public static DataMax max(DataProperty p, int n) {
		return new DataMaxImpl(p, n, Datatypes.TOP);
	}

	public static DataMax max(DataProperty p, int n, Datatype d) {
		return new DataMaxImpl(p, n, d);
	}

	public static ObjectMax max(ObjectProperty p, int n) {
		return new ObjectMaxImpl(p, n, Classes.THING);
	}

	public static ObjectMax max(ObjectProperty p, int n, ClassExpression c) {
		return new ObjectMaxImpl(p, n, c);
	}

	/**
	 * Dispatches by property kind and applies the default filler of the chosen overload.
	 */
	public static MaxCardinalityRestriction max(Property p, int n) {
		if (p instanceof DataProperty)
			return max((DataProperty) p, n);
		else if (p instanceof ObjectProperty)
			return max((ObjectProperty) p, n);
		else
			throw new IllegalArgumentException();
	}

	/**
	 * Casts t to the filler type of the chosen overload; a kind mismatch throws
	 * ClassCastException.
	 */
	public static MaxCardinalityRestriction max(Property p, int n, Type t) {
		if (p instanceof DataProperty)
			return max((DataProperty) p, n, (Datatype) t);
		else if (p instanceof ObjectProperty)
			return max((ObjectProperty) p, n, (ClassExpression) t);
		else
			throw new IllegalArgumentException();
	}

	/**
	 * Minimum cardinality with the top datatype as filler; n is passed on unchecked.
	 */
	public static DataMin min(DataProperty p, int n) {
		return new DataMinImpl(p, n, Datatypes.TOP);
	}

	public static DataMin min(DataProperty p, int n, Datatype d) {
		return new DataMinImpl(p, n, d);
	}

	public static ObjectMin min(ObjectProperty p, int n) {
		return new ObjectMinImpl(p, n, Classes.THING);
	}

	public static ObjectMin min(ObjectProperty p, int n, ClassExpression c) {
		return new ObjectMinImpl(p, n, c);
	}

	public static MinCardinalityRestriction min(Property p, int n) {
		if (p instanceof DataProperty)
			return min((DataProperty) p, n);
		else if (p instanceof ObjectProperty)
			return min((ObjectProperty) p, n);
		else
			throw new IllegalArgumentException();
	}

	/**
	 * Same dispatch and cast rules as max(Property, int, Type).
	 */
	public static MinCardinalityRestriction min(Property p, int n, Type t) {
		if (p instanceof DataProperty)
			return min((DataProperty) p, n, (Datatype) t);
		else if (p instanceof ObjectProperty)
			return min((ObjectProperty) p, n, (ClassExpression) t);
		else
			throw new IllegalArgumentException();
	}

	public static NegativeDataPropertyAssertion negativeAssertion(Individual s, DataProperty p, Literal o) {
		return new NegativeDataPropertyAssertionImpl(s, p, o);
	}

	public static NegativeObjectPropertyAssertion negativeAssertion(Individual s, ObjectProperty p, Individual o) {
		return new NegativeObjectPropertyAssertionImpl(s, p, o);
	}

	/**
	 * Runtime choice between the data and object negative assertions, casting o to Literal or
	 * Individual accordingly.
	 */
	public static NegativePropertyAssertion negativeAssertion(Individual s, Property p, Value o) {
		if (p instanceof DataProperty)
			return negativeAssertion(s, (DataProperty) p, (Literal) o);
		else if (p instanceof ObjectProperty)
			return negativeAssertion(s, (ObjectProperty) p, (Individual) o);
		else
			throw new IllegalArgumentException();
	}

	/**
	 * Always wraps the operand; not(not(c)) is not simplified to c.
	 */
	public static ObjectNot not(ClassExpression c) {
		return new ObjectNotImpl(c);
	}

	public static DataNot dataNot(Datatype d) {
		return new DataNotImpl(d);
	}

	/**
	 * A negated query atom; the atom is stored as a single term, not a set.
	 */
	public static QueryNot queryNot(QueryAtom atom) {
		return new QueryNotImpl(atom);
	}

	/**
	 * Duplicate atoms are removed by the set copy, and empty or single inputs still yield a
	 * QueryOptionalImpl.
	 */
	public static QueryOptional queryOptional(QueryAtom... atoms) {
		return new QueryOptionalImpl(ImmutableSet.copyOf(atoms));
	}

	/**
	 * The parameter is Iterable<QueryAtom> without a wildcard, so a collection typed on a
	 * QueryAtom subtype does not match this overload.
	 */
	public static QueryOptional queryOptional(Iterable<QueryAtom> atoms) {
		return new QueryOptionalImpl(ImmutableSet.copyOf(atoms));
	}

	/**
	 * Store every atom from a query in a specific named graph. A convenience method to avoid
	 * needing to construct an AnnotationEntity first.
	 * 
	 * @param graphURI
	 *            location of the named graph in which the atom is stored
	 * @param atom
	 *            The atom to be stored in the graph
	 * @return a QueryNamedGraph containing the atom
	 */
	public static QueryNamedGraph queryNamedGraph(String graphURI, QueryAtom atom) {
		// The graph URI string becomes a NamedAnnotationEntity via namedAnnotationEntity, then the
		// same constructor as the overload below is used.
		return new QueryNamedGraphImpl(namedAnnotationEntity(graphURI), atom);
	}

	/**
	 * Store every atom from a query in a specific named graph.
	 * 
	 * @param entity
	 *            entity containing the location of the named graph in which the atom is stored
	 * @param atom
	 *            The atom to be stored in the graph
	 * @return a QueryNamedGraph containing the atom
	 */
	public static QueryNamedGraph queryNamedGraph(AnnotationEntity entity, QueryAtom atom) {
		return new QueryNamedGraphImpl(entity, atom);
	}

	public static NamedObjectProperty namedObjectProperty(String name) {
		return new NamedObjectPropertyImpl(name);
	}

	public static ObjectPropertyVariable objectPropertyVariable(String name) {
		return new ObjectPropertyVariableImpl(name);
	}

	/**
	 * Literal enumeration; duplicates collapse in the set copy, and an empty input is wrapped
	 * rather than replaced.
	 */
	public static DataOneOf dataOneOf(Literal... values) {
		return new DataOneOfImpl(ImmutableSet.copyOf(values));
	}

	public static DataOneOf dataOneOf(Iterable<? extends Literal> values) {
		return new DataOneOfImpl(ImmutableSet.copyOf(values));
	}

	/**
	 * The single-argument form always returns an ObjectOneOf, unlike the varargs form, which is
	 * typed as a general ClassExpression.
	 */
	public static ObjectOneOf oneOf(Individual individual) {
		return new ObjectOneOfImpl(ImmutableSet.of(individual));
	}

	/**
	 * Deduplicates and hands the set to the Iterable overload, so oneOf() with no arguments yields
	 * Classes.NOTHING.
	 */
	public static ClassExpression oneOf(Individual... individuals) {
		return oneOf(ImmutableSet.copyOf(individuals));
	}

	/**
	 * An empty enumeration has no members, so the builtin bottom class is returned; any non-empty
	 * set, even of one individual, is wrapped.
	 */
	public static ClassExpression oneOf(Iterable<? extends Individual> individuals) {
		ImmutableSet<Individual> set = ImmutableSet.copyOf(individuals);
		if (set.isEmpty()) {
			return Classes.NOTHING;
		} else {
			return new ObjectOneOfImpl(set);
		}
	}

	/**
	 * Same equality shortcut as the two-argument and: or(A, A) returns A.
	 */
	public static ClassExpression or(ClassExpression c1, ClassExpression c2) {
		if (c1.equals(c2))
			return c1;
		else
			return new ObjectOrImpl(ImmutableSet.of(c1, c2));
	}

	/**
	 * Goes through the deduplicating Iterable overload, so or(A, A) in varargs form also returns
	 * A.
	 */
	public static ClassExpression or(ClassExpression... classes) {
		return or(ImmutableSet.copyOf(classes));
	}

	/**
	 * Varargs datatype union, forwarded to the set-based overload.
	 */
	public static Datatype dataOr(Datatype... datatypes) {
		return dataOr(ImmutableSet.copyOf(datatypes));
	}

	/**
	 * Query unions are never collapsed, only deduplicated.
	 */
	public static QueryOr queryOr(QueryAtom... atoms) {
		return new QueryOrImpl(ImmutableSet.copyOf(atoms));
	}

	/**
	 * Dual of and(Iterable): an empty union returns Classes.NOTHING, one distinct member is
	 * returned itself, and [A, B, B] becomes an ObjectOrImpl over {A, B}.
	 */
	public static ClassExpression or(Iterable<? extends ClassExpression> classes) {
		ImmutableSet<ClassExpression> set = ImmutableSet.copyOf(classes);
		switch (set.size()) {
		case 0:
			return Classes.NOTHING;
		case 1:
			return set.iterator().next();
		default:
			return new ObjectOrImpl(set);
		}
	}

	/**
	 * Empty datatype union gives Datatypes.BOTTOM, one member is returned unwrapped, and larger
	 * sets are wrapped in DataOrImpl.
	 */
	public static Datatype dataOr(Iterable<? extends Datatype> datatypes) {
		ImmutableSet<Datatype> set = ImmutableSet.copyOf(datatypes);
		switch (set.size()) {
		case 0:
			return Datatypes.BOTTOM;
		case 1:
			return set.iterator().next();
		default:
			return new DataOrImpl(set);
		}
	}

	public static QueryOr queryOr(Iterable<? extends QueryAtom> atoms) {
		return new QueryOrImpl(ImmutableSet.copyOf(atoms));
	}

	/**
	 * Property lists use ImmutableList, keeping order and repeated properties, which matters for
	 * n-ary data restrictions and property chains.
	 */
	public static DataPropertyList dataPropertyList(DataProperty... properties) {
		return new DataPropertyListImpl(ImmutableList.copyOf(properties));
	}

	public static DataPropertyList dataPropertyList(List<DataProperty> properties) {
		return new DataPropertyListImpl(ImmutableList.copyOf(properties));
	}

	/**
	 * Ordered object property list; the chain p, q, p keeps all three positions.
	 */
	public static ObjectPropertyList propertyList(List<ObjectProperty> properties) {
		return new ObjectPropertyListImpl(ImmutableList.copyOf(properties));
	}

	public static ObjectPropertyList propertyList(ObjectProperty... properties) {
		return new ObjectPropertyListImpl(ImmutableList.copyOf(properties));
	}

	/**
	 * Annotation ranges accept any Type, whereas data and object ranges are narrowed to Datatype
	 * and ClassExpression.
	 */
	public static AnnotationPropertyRange range(AnnotationProperty p, Type t) {
		return new AnnotationPropertyRangeImpl(p, t);
	}

	public static DataPropertyRange range(DataProperty p, Datatype d) {
		return new DataPropertyRangeImpl(p, d);
	}

	public static ObjectPropertyRange range(ObjectProperty p, ClassExpression c) {
		return new ObjectPropertyRangeImpl(p, c);
	}

	/**
	 * Data and object branches cast t to their range type and can throw ClassCastException; the
	 * annotation branch passes t through uncast. Other property kinds throw
	 * IllegalArgumentException.
	 */
	public static PropertyRange range(Property p, Type t) {
		if (p instanceof DataProperty)
			return range((DataProperty) p, (Datatype) t);
		else if (p instanceof ObjectProperty)
			return range((ObjectProperty) p, (ClassExpression) t);
		else if (p instanceof AnnotationProperty)
			return range((AnnotationProperty) p, t);
		else
			throw new IllegalArgumentException();
	}

	public static Reflexive reflexive(ObjectProperty p) {
		return new ReflexiveImpl(p);
	}

	/**
	 * A one-element facet set wrapped in a TermSet.
	 */
	public static RestrictedDatatype restrict(NamedDatatype d, FacetRestriction restriction) {
		return new RestrictedDatatypeImpl(d, termSet(ImmutableSet.of(restriction)));
	}

	public static RestrictedDatatype restrict(NamedDatatype d, FacetRestriction... restrictions) {
		return new RestrictedDatatypeImpl(d, termSet(ImmutableSet.copyOf(restrictions)));
	}

	/**
	 * The given TermSet is passed straight through, with no copy.
	 */
	public static RestrictedDatatype restrict(NamedDatatype d, TermSet<FacetRestriction> restrictions) {
		return new RestrictedDatatypeImpl(d, restrictions);
	}

	/**
	 * Copies the facets into an immutable set before wrapping, so duplicates collapse.
	 */
	public static RestrictedDatatype restrict(NamedDatatype d, Iterable<FacetRestriction> restrictions) {
		return new RestrictedDatatypeImpl(d, termSet(ImmutableSet.copyOf(restrictions)));
	}

	/**
	 * Extends an already restricted datatype instead of nesting one restriction inside another.
	 */
	public static RestrictedDatatype restrict(RestrictedDatatype d, FacetRestriction restriction) {
		// Reads the existing facets so the result keeps them.
		Iterable<FacetRestriction> oldRestrictions = d.getRestrictions().getArgs();
		// Builder order is old facets first, then the new one; a facet equal to an existing one is
		// dropped. Example: {f1, f2} plus f2 stays {f1, f2}, while plus f3 gives {f1, f2, f3}.
		Iterable<FacetRestriction> newRestrictions = ImmutableSet.<FacetRestriction> builder().addAll(oldRestrictions).add(restriction).build();
		// The result is built on the underlying named datatype of d, so repeated calls always
		// yield a single flat restriction.
		return new RestrictedDatatypeImpl(d.getDatatype(), termSet(newRestrictions));
	}

	public static RestrictedDatatype restrict(RestrictedDatatype d, FacetRestriction... restrictions) {
		Iterable<FacetRestriction> oldRestrictions = d.getRestrictions().getArgs();
		// Same merge as the single-facet form, adding every new facet from the array after the
		// existing ones.
		Iterable<FacetRestriction> newRestrictions = ImmutableSet.<FacetRestriction> builder().addAll(oldRestrictions).add(restrictions).build();
		return new RestrictedDatatypeImpl(d.getDatatype(), termSet(newRestrictions));
	}

	/**
	 * Head and body pass through ruleAtoms, so repeated atoms in either collection are removed
	 * before the rule is built.
	 */
	public static Rule rule(Iterable<? extends RuleAtom> head, Iterable<? extends RuleAtom> body) {
		return new RuleImpl(ruleAtoms(head), ruleAtoms(body));
	}

	/**
	 * Takes ready-made atom sets and passes them on without copying.
	 */
	public static Rule rule(TermSet<RuleAtom> head, TermSet<RuleAtom> body) {
		return new RuleImpl(head, body);
	}

	/**
	 * Thin wrappers over termSet that fix the element type to RuleAtom for rule heads and bodies.
	 */
	public static TermSet<RuleAtom> ruleAtoms(RuleAtom...atoms) {
		return termSet(atoms);
	}

	public static TermSet<RuleAtom> ruleAtoms(Iterable<? extends RuleAtom> atoms) {
		return termSet(atoms);
	}

	/**
	 * Set copy removes duplicates; as with differentIndividuals, no minimum count is checked here.
	 */
	public static SameIndividual sameIndividual(Individual... individuals) {
		return new SameIndividualImpl(ImmutableSet.copyOf(individuals));
	}

	/**
	 * Two equal individuals give a one-element set.
	 */
	public static SameIndividual sameIndividual(Individual i1, Individual i2) {
		return new SameIndividualImpl(ImmutableSet.of(i1, i2));
	}

	/**
	 * Accepts only List<Individual>; other collection types must use the varargs form or be
	 * converted.
	 */
	public static SameIndividual sameIndividual(List<Individual> individuals) {
		return new SameIndividualImpl(ImmutableSet.copyOf(individuals));
	}

	/**
	 * Self restriction takes only an object property and no filler.
	 */
	public static ObjectSelf self(ObjectProperty p) {
		return new ObjectSelfImpl(p);
	}

	/**
	 * Existential data restriction with an explicit datatype filler.
	 */
	public static DataSome some(DataProperty p, Datatype d) {
		return new DataSomeImpl(p, d);
	}

	/**
	 * N-ary existential counterpart of the DataNaryAll builder above.
	 */
	public static DataNarySome some(DataPropertyList p, NaryDatatype d) {
		return new DataNarySomeImpl(p, d);
	}

	public static ObjectSome some(ObjectProperty p, ClassExpression c) {
		return new ObjectSomeImpl(p, c);
	}

	/**
	 * Runtime dispatch with the same rules as all(Property, Type): data first, then object, cast
	 * failures as ClassCastException and other kinds as IllegalArgumentException.
	 */
	public static SomeRestriction some(Property p, Type t) {
		if (p instanceof DataProperty)
			return some((DataProperty) p, (Datatype) t);
		else if (p instanceof ObjectProperty)
			return some((ObjectProperty) p, (ClassExpression) t);
		else
			throw new IllegalArgumentException();
	}

	/**
	 * The strict and direct sub-class builders make query atoms, whereas subClassOf below builds
	 * the axiom type.
	 */
	public static StrictSubClassOf strictSubClassOf(ClassExpression sub, ClassExpression sup) {
		return new StrictSubClassOfImpl(sub, sup);
	}

	public static StrictSubDataPropertyOf strictSubPropertyOf(DataProperty sub, DataProperty sup) {
		return new StrictSubDataPropertyOfImpl(sub, sup);
	}

	public static StrictSubObjectPropertyOf strictSubPropertyOf(ObjectProperty sub, ObjectProperty sup) {
		return new StrictSubObjectPropertyOfImpl(sub, sup);
	}

	public static SubClassOf subClassOf(ClassExpression sub, ClassExpression sup) {
		return new SubClassOfImpl(sub, sup);
	}

	/**
	 * subPropertyOf is overloaded on static argument types only; there is no Property-typed
	 * dispatcher, so the caller must hold a concrete property type.
	 */
	public static SubAnnotationPropertyOf subPropertyOf(AnnotationProperty sub, AnnotationProperty sup) {
		return new SubAnnotationPropertyOfImpl(sub, sup);
	}

	public static SubDataPropertyOf subPropertyOf(DataProperty sub, DataProperty sup) {
		return new SubDataPropertyOfImpl(sub, sup);
	}

	public static SubObjectPropertyOf subPropertyOf(ObjectProperty sub, ObjectProperty sup) {
		return new SubObjectPropertyOfImpl(sub, sup);
	}

	/**
	 * A property chain on the sub side: the ordered list from propertyList is the chain, and sup
	 * is the implied property.
	 */
	public static SubObjectPropertyChain subPropertyOf(ObjectPropertyList sub, ObjectProperty sup) {
		return new SubObjectPropertyChainImpl(sub, sup);
	}

	public static Symmetric symmetric(ObjectProperty p) {
		return new SymmetricImpl(p);
	}

	/**
	 * Core immutable term collection used by disjointUnion, restrict and ruleAtoms; elements are
	 * deduplicated and kept in first-seen order.
	 */
	public static <T extends Term> TermSet<T> termSet(Iterable<? extends T> elements) {
		return new TermSetImpl<T>(ImmutableSet.copyOf(elements));
	}

	/**
	 * Array form of the same copy, so the resulting set is isolated from later changes to the
	 * caller's array.
	 */
	public static <T extends Term> TermSet<T> termSet(T...elements) {
		return new TermSetImpl<T>(ImmutableSet.copyOf(elements));
	}

	public static Transitive transitive(ObjectProperty p) {
		return new TransitiveImpl(p);
	}

	/**
	 * Type assertion stores the individual first and the class second, the opposite of the
	 * argument order directType passes to its constructor.
	 */
	public static TypeAssertion type(Individual ind, ClassExpression c) {
		return new TypeAssertionImpl(ind, c);
	}
}
