/*
 * Replaces variables inside a term tree with the terms a Binding maps them to, and rebuilds only
 * the nodes that lie on a path from a replaced variable up to the root. A call to apply hands the
 * term to the inner visitor through accept, and each visit method first applies the substitution
 * to the node's children through the typed apply overloads. It then compares every result by
 * reference with the original child, returns the original node when all of them are identical, and
 * otherwise builds a new node through TermFactory or a fluent method on the new child. Variables
 * are looked up in the binding and kept unchanged when the lookup returns null. The binding is the
 * only mutable state and is read afresh at every variable visit, so it must be set before apply is
 * called.
 */
package com.clarkparsia.pellet.util;

import com.clarkparsia.pellet.api.query.Binding;
import com.clarkparsia.pellet.api.term.Term;
import com.clarkparsia.pellet.api.term.TermCollection;
import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.TermSet;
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
import com.clarkparsia.pellet.api.term.axiom.InverseProperties;
import com.clarkparsia.pellet.api.term.axiom.Irreflexive;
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
import com.clarkparsia.pellet.api.term.builtins.Functions;
import com.clarkparsia.pellet.api.term.entity.AnnotationProperty;
import com.clarkparsia.pellet.api.term.entity.AnnotationPropertyVariable;
import com.clarkparsia.pellet.api.term.entity.AnonIndividual;
import com.clarkparsia.pellet.api.term.entity.AnonIndividualVariable;
import com.clarkparsia.pellet.api.term.entity.ClassExpression;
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
import com.clarkparsia.pellet.api.term.entity.DataProperty;
import com.clarkparsia.pellet.api.term.entity.DataPropertyList;
import com.clarkparsia.pellet.api.term.entity.DataPropertyVariable;
import com.clarkparsia.pellet.api.term.entity.DataSome;
import com.clarkparsia.pellet.api.term.entity.Datatype;
import com.clarkparsia.pellet.api.term.entity.DatatypeVariable;
import com.clarkparsia.pellet.api.term.entity.Facet;
import com.clarkparsia.pellet.api.term.entity.FacetRestriction;
import com.clarkparsia.pellet.api.term.entity.Individual;
import com.clarkparsia.pellet.api.term.entity.IndividualVariable;
import com.clarkparsia.pellet.api.term.entity.InverseObjectProperty;
import com.clarkparsia.pellet.api.term.entity.Literal;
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
import com.clarkparsia.pellet.api.term.entity.ObjectProperty;
import com.clarkparsia.pellet.api.term.entity.ObjectPropertyList;
import com.clarkparsia.pellet.api.term.entity.ObjectPropertyVariable;
import com.clarkparsia.pellet.api.term.entity.ObjectSelf;
import com.clarkparsia.pellet.api.term.entity.ObjectSome;
import com.clarkparsia.pellet.api.term.entity.PlainLiteral;
import com.clarkparsia.pellet.api.term.entity.RestrictedDatatype;
import com.clarkparsia.pellet.api.term.entity.Type;
import com.clarkparsia.pellet.api.term.entity.TypedLiteral;
import com.clarkparsia.pellet.api.term.entity.Value;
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
import com.clarkparsia.pellet.api.term.query.QueryAnd;
import com.clarkparsia.pellet.api.term.query.QueryAtom;
import com.clarkparsia.pellet.api.term.query.QueryNot;
import com.clarkparsia.pellet.api.term.query.QueryOr;
import com.clarkparsia.pellet.api.term.query.StrictSubClassOf;
import com.clarkparsia.pellet.api.term.query.StrictSubDataPropertyOf;
import com.clarkparsia.pellet.api.term.query.StrictSubObjectPropertyOf;
import com.clarkparsia.pellet.api.term.rule.Rule;
import com.clarkparsia.pellet.api.term.rule.RuleAtom;
import com.clarkparsia.pellet.api.term.visitor.BaseTermVisitor;
import com.google.common.base.Function;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * Utility class to substitute certain terms in a bigger term, e.g., substituting variables. Substitutions always create new object if
 * anything has changed and only returns new object for the portion of the term containing the variables to substitute, i.e., parts not
 * containing the substituted term are shared between the original term and the result of the substitution.
 *
 */
public class Substitution implements Function<Term, Term> {
	/**
	 * One visitor instance serves every call. Being an inner class, it reads the outer binding
	 * field and recurses through the outer apply overloads, so changing the binding needs no new
	 * visitor.
	 */
	private final BaseTermVisitor<Term> visitor = new Visitor();

	/**
	 * Not final: setBinding can swap it between calls. A null binding only fails, with a
	 * NullPointerException, once a variable node is reached; terms without variables pass through
	 * untouched.
	 */
	private Binding binding;

	/**
	 * The only way to build an instance, since the constructor is private.
	 */
	public static Substitution createSubstitution(final Binding binding) {
		return new Substitution(binding);
	}

	/**
	 * Same object as createSubstitution, cast to a narrower Function type. The cast is unchecked,
	 * so if the binding turns a T into a term of another kind, the ClassCastException appears
	 * where the caller uses the result as a T, not here.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends Term> Function<T, T> createUniformSubstitution(final Binding binding) {
		return (Function<T, T>) createSubstitution(binding);
	}

	/**
	 * Each visit method returns the node itself when no child changed, so callers can test for
	 * change with ==. This reference check is what keeps unchanged subtrees shared with the input.
	 */
	private class Visitor extends BaseTermVisitor<Term> {

		/**
		 * Reached for any Term subtype without an override below. A new term kind therefore fails
		 * at runtime with UnsupportedOperationException until a visit method is added here.
		 */
		@Override
		protected Term defaultVisit(final Term term) {
			throw new UnsupportedOperationException();
		}

		@Override
		public Term visit(final AnnotationPropertyDomain axiom) {
			// Both children are substituted before the comparison, so every part is visited even
			// when the first one already changed.
			final AnnotationProperty p = apply(axiom.getProperty());
			final ClassExpression c = apply(axiom.getDomain());

			// For example, with ?p bound to a named property and the domain unchanged, p differs
			// from the original, so a new domain axiom is built on the substituted property while
			// the domain object itself is reused.
			return p == axiom.getProperty() && c == axiom.getDomain()
					? axiom
					: p.domain(c);
		}

		@Override
		public Term visit(final AnnotationPropertyRange axiom) {
			final AnnotationProperty p = apply(axiom.getProperty());
			// No apply overload returns Type, so the cast is needed. A binding that places a term
			// other than a Type here raises ClassCastException.
			final Type t = (Type) apply(axiom.getRange());

			return p == axiom.getProperty() && t == axiom.getRange()
					? axiom
					: p.range(t);
		}

		@Override
		public Term visit(final AnnotationPropertyVariable var) {
			// A null result means the variable is unbound, so it stays in place; a partial binding
			// therefore yields a term that still holds its other variables.
			final Term term = binding.apply(var);

			return term == null ? var : term;
		}

		@Override
		public Term visit(final AnonIndividual ind) {
			// Anonymous individuals are constants here; only AnonIndividualVariable nodes are
			// looked up in the binding.
			return ind;
		}

		@Override
		public Term visit(final AnonIndividualVariable var) {
			final Term term = binding.apply(var);

			return term == null ? var : term;
		}

		@Override
		public Term visit(final Asymmetric axiom) {
			// The single-property axioms in this class follow the same shape: substitute the
			// property, and rebuild through its fluent method only if it changed.
			final ObjectProperty p = apply(axiom.getProperty());

			return p == axiom.getProperty() ? axiom : p.asymmetric();
		}

		@Override
		public Term visit(final AxiomAnnotation annotation) {
			// Defers to BaseTermVisitor's own handling of annotations rather than rebuilding
			// anything here.
			return super.visit(annotation);
		}

		@Override
		public Term visit(final ClassVariable var) {
			final Term term = binding.apply(var);

			return term == null ? var : term;
		}

		@Override
		public Term visit(final DataAll all) {
			// Property and qualification are substituted independently; if either one changes, the
			// restriction is rebuilt with p.only.
			final DataProperty p = apply(all.getProperty());
			final Datatype d = apply(all.getQualification());

			return p == all.getProperty() && d == all.getQualification()
					? all
					: p.only(d);
		}

		@Override
		public Term visit(final DataAnd and) {
			// A null result from applyAll signals that no operand changed, which lets the original
			// intersection be returned as is.
			final List<Datatype> datatypes = applyAll(and);

			return datatypes == null ? and : TermFactory.dataAnd(datatypes);
		}

		@Override
		public Term visit(final DataCardinality card) {
			final DataProperty p = apply(card.getProperty());
			final Datatype c = apply(card.getQualification());
			// The number is copied over unchanged; only property and qualification can change. For
			// example, exactly 2 of ?p restricted to ?d, with ?p bound to some property q, becomes
			// exactly 2 of q restricted to ?d.
			final int n = card.getCardinality();

			return p == card.getProperty() && c == card.getQualification()
					? card
					: p.exactly(n, c);
		}

		@Override
		public Term visit(final DataFunctional axiom) {
			// getProperty is reached through the UnaryDataPropertyAxiom view, and the same view is
			// used again in the comparison below.
			final DataProperty p = apply(((UnaryDataPropertyAxiom) axiom).getProperty());

			return p == ((UnaryDataPropertyAxiom) axiom).getProperty() ? axiom : p.functional();
		}

		@Override
		public Term visit(final DataInverseFunctional axiom) {
			final DataProperty p = apply(((UnaryDataPropertyAxiom) axiom).getProperty());

			return p == ((UnaryDataPropertyAxiom) axiom).getProperty()
					? axiom
					: p.inverseFunctional();
		}

		@Override
		public Term visit(final DataHasValue value) {
			final DataProperty p = apply(value.getProperty());
			// Goes through the Literal overload, so a LiteralVariable bound to a non-literal term
			// fails here with ClassCastException.
			final Literal v = apply(value.getValue());

			return p == value.getProperty() && v == value.getValue()
					? value
					: p.value(v);
		}

		@Override
		public Term visit(final DataMax max) {
			final DataProperty p = apply(max.getProperty());
			final Datatype d = apply(max.getQualification());
			final int n = max.getCardinality();

			return p == max.getProperty() && d == max.getQualification()
					? max
					: p.max(n, d);
		}

		@Override
		public Term visit(final DataMin min) {
			final DataProperty p = apply(min.getProperty());
			final Datatype d = apply(min.getQualification());
			final int n = min.getCardinality();

			return p == min.getProperty() && d == min.getQualification()
					? min
					: p.min(n, d);
		}

		@Override
		public Term visit(final DataNaryAll all) {
			// The property list and the n-ary datatype are rebuilt together through
			// TermFactory.all whenever either one differs by reference.
			final DataPropertyList p = apply(all.getProperty());
			final NaryDatatype d = apply(all.getQualification());

			return p == all.getProperty() && d == all.getQualification()
					? all
					: TermFactory.all(p, d);
		}

		@Override
		public Term visit(final DataNarySome some) {
			// Same scheme as the universal case above, rebuilt with TermFactory.some.
			final DataPropertyList p = apply(some.getProperty());
			final NaryDatatype d = apply(some.getQualification());

			return p == some.getProperty() && d == some.getQualification()
					? some
					: TermFactory.some(p, d);
		}

		@Override
		public Term visit(final DataNot not) {
			final Datatype d = apply(not.getArg());

			return d == not.getArg() ? not : TermFactory.dataNot(d);
		}

		@Override
		public Term visit(final DataOneOf oneOf) {
			// Each literal of the enumeration goes through applyAll; the new list keeps the
			// original order and includes the unchanged literals.
			final List<Literal> literals = applyAll(oneOf);

			return literals == null ? oneOf : TermFactory.dataOneOf(literals);
		}

		@Override
		public Term visit(final DataOr or) {
			final List<Datatype> datatypes = applyAll(or);

			return datatypes == null ? or : TermFactory.dataOr(datatypes);
		}

		@Override
		public Term visit(final DataPropertyAssertion axiom) {
			// Subject, property and object are each substituted; any single change rebuilds the
			// assertion through s.fact on the new subject.
			final Individual s = apply(axiom.getSubject());
			final DataProperty p = apply(axiom.getProperty());
			final Literal o = apply(axiom.getObject());

			return s == axiom.getSubject() && p == axiom.getProperty() && o == axiom.getObject()
					? axiom
					: s.fact(p, o);
		}

		@Override
		public Term visit(final DataPropertyDomain axiom) {
			final DataProperty p = apply(axiom.getProperty());
			final ClassExpression d = apply(axiom.getDomain());

			return p == axiom.getProperty() && d == axiom.getDomain()
					? axiom
					: p.domain(d);
		}

		@Override
		public Term visit(final DataPropertyList p) {
			// Defers to BaseTermVisitor for property lists, as the ObjectPropertyList case also
			// does.
			return super.visit(p);
		}

		@Override
		public Term visit(final DataPropertyRange axiom) {
			final DataProperty p = apply(axiom.getProperty());
			final Datatype d = apply(axiom.getRange());

			return p == axiom.getProperty() && d == axiom.getRange() ? axiom : p.range(d);
		}

		@Override
		public Term visit(final DataPropertyVariable var) {
			final Term term = binding.apply(var);

			return term == null ? var : term;
		}

		@Override
		public Term visit(final DataSome some) {
			final DataProperty p = apply(some.getProperty());
			final Datatype d = apply(some.getQualification());

			return p == some.getProperty() && d == some.getQualification()
					? some
					: p.some(d);
		}

		@Override
		public Term visit(final DatatypeDefinition axiom) {
			// The defined datatype name is kept as is, and only the definition goes through
			// substitution.
			final NamedDatatype d = axiom.getDatatype();
			final Datatype definition = apply(axiom.getDefinition());

			return definition == axiom.getDefinition()
					? axiom
					: TermFactory.datatypeDefinition(d, definition);
		}

		@Override
		public Term visit(final DatatypeVariable var) {
			final Term term = binding.apply(var);

			return term == null ? var : term;
		}

		@Override
		public Term visit(final Declaration declaration) {
			// Declarations are returned unchanged without visiting their parts.
			return declaration;
		}

		@Override
		public Term visit(final DifferentIndividuals axiom) {
			// An n-ary axiom is rebuilt from the full substituted list, not only from the changed
			// members.
			final List<Individual> inds = applyAll(axiom);

			return inds == null ? axiom : TermFactory.differentIndividuals(inds);
		}

		@Override
		public Term visit(final DirectSubClassOf query) {
			// Query atoms use the same identity check and are rebuilt through the fluent method on
			// the substituted sub-class.
			final ClassExpression sub = apply(query.getSub());
			final ClassExpression sup = apply(query.getSuper());

			return sub == query.getSub() && sup == query.getSuper()
					? query
					: sub.directSubClassOf(sup);
		}

		@Override
		public Term visit(final DirectSubDataPropertyOf query) {
			final DataProperty sub = apply(query.getSub());
			final DataProperty sup = apply(query.getSuper());

			return sub == query.getSub() && sup == query.getSuper()
					? query
					: sub.directSubPropertyOf(sup);
		}

		@Override
		public Term visit(final DirectSubObjectPropertyOf query) {
			final ObjectProperty sub = apply(query.getSub());
			final ObjectProperty sup = apply(query.getSuper());

			return sub == query.getSub() && sup == query.getSuper()
					? query
					: sub.directSubPropertyOf(sup);
		}

		@Override
		public Term visit(final DirectTypeAssertion axiom) {
			final Individual ind = apply(axiom.getIndividual());
			final ClassExpression c = apply(axiom.getType());

			return ind == axiom.getIndividual() && c == axiom.getType()
					? axiom
					: ind.directType(c);
		}

		@Override
		public Term visit(final DisjointClasses axiom) {
			final List<ClassExpression> classes = applyAll(axiom);

			return classes == null ? axiom : TermFactory.disjointClasses(classes);
		}

		@Override
		public Term visit(final DisjointDataProperties axiom) {
			final List<DataProperty> properties = applyAll(axiom);

			return properties == null ? axiom : TermFactory.disjointDataProperties(properties);
		}

		@Override
		public Term visit(final DisjointObjectProperties axiom) {
			final List<ObjectProperty> properties = applyAll(axiom);

			return properties == null ? axiom : TermFactory.disjointProperties(properties);
		}

		@Override
		public Term visit(final DisjointUnion axiom) {
			final NamedClass c = axiom.getNamedClass();
			// The named class is kept as is; only the members of the definition are substituted,
			// and the axiom is rebuilt when any of them changed.
			final List<ClassExpression> definition = applyAll(axiom.getDefinition());

			return definition == null ? axiom : TermFactory.disjointUnion(c, definition);
		}

		@Override
		public Term visit(final EntityAnnotation annotation) {
			// Entity annotations are returned unchanged.
			return annotation;
		}

		@Override
		public Term visit(final EquivalentClasses axiom) {
			final List<ClassExpression> classes = applyAll(axiom);

			return classes == null ? axiom : TermFactory.equivalentClasses(classes);
		}

		@Override
		public Term visit(final EquivalentDataProperties axiom) {
			final List<DataProperty> properties = applyAll(axiom);

			return properties == null ? axiom : TermFactory.equivalentDataProperties(properties);
		}

		@Override
		public Term visit(final EquivalentObjectProperties axiom) {
			final List<ObjectProperty> properties = applyAll(axiom);

			return properties == null ? axiom : TermFactory.equivalentProperties(properties);
		}

		@Override
		public Term visit(final Facet facet) {
			// Facets and facet restrictions are returned unchanged, without looking at their
			// parts.
			return facet;
		}

		@Override
		public Term visit(final FacetRestriction fr) {
			return fr;
		}

		/**
		 * Written with its full package name because com.google.common.base.Function is also
		 * imported.
		 */
		@Override
		public Term visit(final com.clarkparsia.pellet.api.term.function.Function function) {
			return function;
		}

		@Override
		public Term visit(final FunctionEval atom) {
			// The function itself is reused; only the argument list is substituted, and a new
			// evaluation is built when any argument changed.
			final List<FunctionArg> args = applyAll(atom);

			return args == null ? atom : TermFactory.functionEval(atom.getFunction(), args);
		}

		@Override
		public Term visit(final FunctionFilter atom) {
			// The cast relies on apply returning a FunctionEval for a FunctionEval, which the
			// FunctionEval case above always does.
			final FunctionEval fc = (FunctionEval) apply(atom.getFunctionEval());

			return fc == atom.getFunctionEval() ? atom : TermFactory.functionFilter(fc);
		}

		@Override
		public Term visit(final FunctionBind atom) {
			final FunctionEval fc = (FunctionEval) apply(atom.getFunctionEval());
			// The bound variable is itself looked up, so its replacement may be another variable
			// or a value.
			final Term var = apply(atom.getVar());

			// If the variable maps to another variable, the result is again a bind onto that
			// variable. If it maps to a value, there is nothing left to bind, so the result
			// becomes an EQUAL evaluation of the function result against that value, for example a
			// check that the function equals the literal bound to ?x. The value is cast to
			// FunctionArg, so a binding to any other kind of term raises ClassCastException.
			return var == atom.getVar() && fc == atom.getFunctionEval()
					? atom
					: var instanceof Variable
							? fc.bindAs((Variable) var)
							: Functions.EQUAL.eval(fc, (FunctionArg) var);
		}

		@Override
		public Term visit(final DatatypeAtom atom) {
			// Datatype and literal are substituted separately; a LiteralVariable bound to a
			// literal rebuilds the atom around that literal.
			final Datatype d = apply(atom.getDatatype());
			final Literal lit = apply(atom.getLiteral());

			return d == atom.getDatatype() && lit == atom.getLiteral()
					? atom
					: TermFactory.datatypeAtom(d, lit);
		}

		@Override
		public Term visit(final IndividualVariable var) {
			final Term term = binding.apply(var);

			return term == null ? var : term;
		}

		@Override
		public Term visit(final ObjectInverseFunctional axiom) {
			final ObjectProperty p = apply(((UnaryObjectPropertyAxiom) axiom).getProperty());

			return p == ((UnaryObjectPropertyAxiom) axiom).getProperty()
					? axiom
					: p.inverseFunctional();
		}

		@Override
		public Term visit(final InverseObjectProperty invP) {
			// A changed inner property is rebuilt with p.inverse; if the binding already supplies
			// an inverse, the result is an inverse of that inverse.
			final ObjectProperty p = apply(invP.getProperty());

			return p == invP.getProperty() ? invP : p.inverse();
		}

		@Override
		public Term visit(final InverseProperties axiom) {
			final ObjectProperty p = apply(axiom.getProperty());
			// Both sides of the inverse pair are substituted, and the pair is rebuilt with
			// inverseOf when either one changed.
			final ObjectProperty invP = apply(axiom.getInverseProperty());

			return p == axiom.getProperty() && invP == axiom.getInverseProperty()
					? axiom
					: p.inverseOf(invP);
		}

		@Override
		public Term visit(final Irreflexive axiom) {
			final ObjectProperty p = apply(axiom.getProperty());

			return p == axiom.getProperty() ? axiom : p.irreflexive();
		}

		@Override
		public Term visit(final LiteralVariable var) {
			final Term term = binding.apply(var);

			return term == null ? var : term;
		}

		@Override
		public Term visit(final NamedAnnotationProperty p) {
			return p;
		}

		/**
		 * Named entities contain no variables, so they are returned as they are, which keeps them
		 * shared between input and output.
		 */
		@Override
		public Term visit(final NamedClass c) {
			return c;
		}

		@Override
		public Term visit(final NamedDataProperty p) {
			return p;
		}

		@Override
		public Term visit(final NamedDatatype d) {
			return d;
		}

		@Override
		public Term visit(final NamedIndividual ind) {
			return ind;
		}

		@Override
		public Term visit(final NamedObjectProperty p) {
			return p;
		}

		/**
		 * Returned unchanged without visiting its parts; RestrictedDatatype below is treated the
		 * same way.
		 */
		@Override
		public Term visit(final NaryDatatype d) {
			return d;
		}

		@Override
		public Term visit(final NegativeDataPropertyAssertion axiom) {
			final Individual s = apply(axiom.getSubject());
			final DataProperty p = apply(axiom.getProperty());
			final Literal o = apply(axiom.getObject());

			// Same as the positive data assertion, but rebuilt with notFact.
			return s == axiom.getSubject() && p == axiom.getProperty() && o == axiom.getObject()
					? axiom
					: s.notFact(p, o);
		}

		@Override
		public Term visit(final NegativeObjectPropertyAssertion axiom) {
			final Individual s = apply(axiom.getSubject());
			final ObjectProperty p = apply(axiom.getProperty());
			final Individual o = apply(axiom.getObject());

			return s == axiom.getSubject() && p == axiom.getProperty() && o == axiom.getObject()
					? axiom
					: s.notFact(p, o);
		}

		@Override
		public Term visit(final ObjectAll all) {
			final ObjectProperty p = apply(all.getProperty());
			final ClassExpression d = apply(all.getQualification());

			return p == all.getProperty() && d == all.getQualification()
					? all
					: p.only(d);
		}

		@Override
		public Term visit(final ObjectAnd and) {
			// Operands go through applyAll in iteration order, and the intersection is rebuilt
			// from all of them when any operand changed.
			final List<ClassExpression> classes = applyAll(and);

			return classes == null ? and : TermFactory.and(classes);
		}

		@Override
		public Term visit(final ObjectCardinality card) {
			final ObjectProperty p = apply(card.getProperty());
			final ClassExpression c = apply(card.getQualification());
			final int n = card.getCardinality();

			return p == card.getProperty() && c == card.getQualification()
					? card
					: p.exactly(n, c);
		}

		@Override
		public Term visit(final ObjectFunctional axiom) {
			final ObjectProperty p = apply(((UnaryObjectPropertyAxiom) axiom).getProperty());

			return p == ((UnaryObjectPropertyAxiom) axiom).getProperty() ? axiom : p.functional();
		}

		@Override
		public Term visit(final ObjectHasValue value) {
			final ObjectProperty p = apply(value.getProperty());
			final Individual v = apply(value.getValue());

			return p == value.getProperty() && v == value.getValue()
					? value
					: p.value(v);
		}

		@Override
		public Term visit(final ObjectMax max) {
			final ObjectProperty p = apply(max.getProperty());
			final ClassExpression c = apply(max.getQualification());
			final int n = max.getCardinality();

			return p == max.getProperty() && c == max.getQualification()
					? max
					: p.max(n, c);
		}

		@Override
		public Term visit(final ObjectMin min) {
			final ObjectProperty p = apply(min.getProperty());
			final ClassExpression c = apply(min.getQualification());
			final int n = min.getCardinality();

			return p == min.getProperty() && c == min.getQualification()
					? min
					: p.min(n, c);
		}

		@Override
		public Term visit(final ObjectNot not) {
			final ClassExpression c = apply(not.getArg());

			return c == not.getArg() ? not : TermFactory.not(c);
		}

		@Override
		public Term visit(final ObjectOneOf oneOf) {
			final List<Individual> inds = applyAll(oneOf);

			return inds == null ? oneOf : TermFactory.oneOf(inds);
		}

		@Override
		public Term visit(final ObjectOr or) {
			final List<ClassExpression> classes = applyAll(or);

			return classes == null ? or : TermFactory.or(classes);
		}

		@Override
		public Term visit(final ObjectPropertyAssertion axiom) {
			final Individual s = apply(axiom.getSubject());
			final ObjectProperty p = apply(axiom.getProperty());
			final Individual o = apply(axiom.getObject());

			return s == axiom.getSubject() && p == axiom.getProperty() && o == axiom.getObject()
					? axiom
					: s.fact(p, o);
		}

		@Override
		public Term visit(final ObjectPropertyDomain axiom) {
			final ObjectProperty p = apply(axiom.getProperty());
			final ClassExpression c = apply(axiom.getDomain());

			return p == axiom.getProperty() && c == axiom.getDomain()
					? axiom
					: p.domain(c);
		}

		/**
		 * Defers to BaseTermVisitor for object property lists instead of rebuilding here.
		 */
		@Override
		public Term visit(final ObjectPropertyList p) {
			return super.visit(p);
		}

		@Override
		public Term visit(final ObjectPropertyRange axiom) {
			final ObjectProperty p = apply(axiom.getProperty());
			final ClassExpression c = apply(axiom.getRange());

			return p == axiom.getProperty() && c == axiom.getRange()
					? axiom
					: p.range(c);
		}

		@Override
		public Term visit(final ObjectPropertyVariable var) {
			final Term term = binding.apply(var);

			return term == null ? var : term;
		}

		@Override
		public Term visit(final ObjectSelf self) {
			// The self restriction has one child only, so the property alone decides whether it is
			// rebuilt.
			final ObjectProperty p = apply(self.getProperty());

			return p == self.getProperty() ? self : p.self();
		}

		@Override
		public Term visit(final ObjectSome some) {
			final ObjectProperty p = apply(some.getProperty());
			final ClassExpression d = apply(some.getQualification());

			return p == some.getProperty() && d == some.getQualification()
					? some
					: p.some(d);
		}

		@Override
		public Term visit(final PlainLiteral literal) {
			return literal;
		}

		@Override
		public Term visit(final QueryAnd query) {
			// Each conjunct is a QueryAtom and is substituted through applyAll; the conjunction is
			// rebuilt from the whole new list.
			final List<QueryAtom> queries = applyAll(query);

			return queries == null ? query : TermFactory.queryAnd(queries);
		}

		@Override
		public Term visit(final QueryNot query) {
			// Uses the generic QueryAtom overload, which keeps the argument's static type without
			// an explicit cast.
			final QueryAtom q = apply(query.getArg());

			return q == query.getArg() ? query : TermFactory.queryNot(q);
		}

		@Override
		public Term visit(final QueryOr query) {
			final List<QueryAtom> queries = applyAll(query);

			return queries == null ? query : TermFactory.queryOr(queries);
		}

		@Override
		public Term visit(final Reflexive axiom) {
			final ObjectProperty p = apply(axiom.getProperty());

			return p == axiom.getProperty() ? axiom : p.reflexive();
		}

		@Override
		public Term visit(final RestrictedDatatype d) {
			return d;
		}

		/**
		 * Head and body are handled separately, so a rule whose variables appear only in the body
		 * keeps its original head set.
		 */
		@Override
		public Term visit(final Rule rule) {
			final TermSet<RuleAtom> head;
			final List<RuleAtom> headAtoms = applyAll(rule.getHead());

			// termSet is built only when some head atom changed; otherwise the original set object
			// is reused.
			head = headAtoms == null ? rule.getHead() : TermFactory.termSet(headAtoms);

			final TermSet<RuleAtom> body;
			final List<RuleAtom> bodyAtoms = applyAll(rule.getBody());

			body = bodyAtoms == null ? rule.getBody() : TermFactory.termSet(bodyAtoms);

			// Both sets are compared by reference, so the rule is rebuilt only when a new set had
			// to be made.
			return head == rule.getHead() && body == rule.getBody()
					? rule
					: TermFactory.rule(head, body);
		}

		@Override
		public Term visit(final SameIndividual axiom) {
			final List<Individual> inds = applyAll(axiom);

			return inds == null ? axiom : TermFactory.sameIndividual(inds);
		}

		@Override
		public Term visit(final StrictSubClassOf query) {
			final ClassExpression sub = apply(query.getSub());
			final ClassExpression sup = apply(query.getSuper());

			return sub == query.getSub() && sup == query.getSuper()
					? query
					: sub.strictSubClassOf(sup);
		}

		@Override
		public Term visit(final StrictSubDataPropertyOf query) {
			final DataProperty sub = apply(query.getSub());
			final DataProperty sup = apply(query.getSuper());

			return sub == query.getSub() && sup == query.getSuper()
					? query
					: sub.strictSubPropertyOf(sup);
		}

		@Override
		public Term visit(final StrictSubObjectPropertyOf query) {
			final ObjectProperty sub = apply(query.getSub());
			final ObjectProperty sup = apply(query.getSuper());

			return sub == query.getSub() && sup == query.getSuper()
					? query
					: sub.strictSubPropertyOf(sup);
		}

		@Override
		public Term visit(final SubAnnotationPropertyOf axiom) {
			final AnnotationProperty sub = apply(axiom.getSub());
			final AnnotationProperty sup = apply(axiom.getSuper());

			return sub == axiom.getSub() && sup == axiom.getSuper()
					? axiom
					: sub.subPropertyOf(sup);
		}

		@Override
		public Term visit(final SubClassOf axiom) {
			final ClassExpression sub = apply(axiom.getSub());
			final ClassExpression sup = apply(axiom.getSuper());

			return sub == axiom.getSub() && sup == axiom.getSuper() ? axiom : sub.subClassOf(sup);
		}

		@Override
		public Term visit(final SubDataPropertyOf axiom) {
			final DataProperty sub = apply(axiom.getSub());
			final DataProperty sup = apply(axiom.getSuper());

			return sub == axiom.getSub() && sup == axiom.getSuper() ? axiom : sub.subPropertyOf(sup);
		}

		@Override
		public Term visit(final SubObjectPropertyChain axiom) {
			// The chain is substituted as a list, which goes through BaseTermVisitor's handling of
			// property lists, and the axiom is rebuilt through subPropertyOf on the new chain.
			final ObjectPropertyList sub = apply(axiom.getSub());
			final ObjectProperty sup = apply(axiom.getSuper());

			return sub == axiom.getSub() && sup == axiom.getSuper()
					? axiom
					: sub.subPropertyOf(sup);
		}

		@Override
		public Term visit(final SubObjectPropertyOf axiom) {
			final ObjectProperty sub = apply(axiom.getSub());
			final ObjectProperty sup = apply(axiom.getSuper());

			return sub == axiom.getSub() && sup == axiom.getSuper()
					? axiom
					: sub.subPropertyOf(sup);
		}

		@Override
		public Term visit(final Symmetric axiom) {
			final ObjectProperty p = apply(axiom.getProperty());

			return p == axiom.getProperty() ? axiom : p.symmetric();
		}

		@Override
		public Term visit(final Transitive axiom) {
			final ObjectProperty p = apply(axiom.getProperty());

			return p == axiom.getProperty() ? axiom : p.transitive();
		}

		@Override
		public Term visit(final TypeAssertion axiom) {
			// Individual and type are substituted separately, and the assertion is rebuilt with
			// ind.type when either changed.
			final Individual ind = apply(axiom.getIndividual());
			final ClassExpression c = apply(axiom.getType());

			return ind == axiom.getIndividual() && c == axiom.getType()
					? axiom
					: ind.type(c);
		}

		@Override
		public Term visit(final TypedLiteral literal) {
			return literal;
		}
	}

	/**
	 * Stores the binding as given; it may be replaced later through setBinding.
	 */
	private Substitution(final Binding b) {
		binding = b;
	}

	/**
	 * Dispatches on the runtime type of the term: accept calls the matching visit method, which
	 * recurses into the children. A null term raises NullPointerException from accept.
	 */
	@Override
	public Term apply(final Term term) {
		return term.accept(visitor);
	}

	/**
	 * The cast is unchecked because of erasure; if the result is not a T, the ClassCastException
	 * shows up at the caller's use of it.
	 */
	@SuppressWarnings("unchecked")
	public <T extends QueryAtom> T apply(final T term) {
		return (T) term.accept(visitor);
	}

	/**
	 * These overloads let the visit methods get results typed like the children they replace. Each
	 * cast fails with ClassCastException when the binding maps a variable to a term of another
	 * kind, such as an individual placed where a class expression is expected.
	 */
	public ClassExpression apply(final ClassExpression term) {
		return (ClassExpression) term.accept(visitor);
	}

	public Individual apply(final Individual term) {
		return (Individual) term.accept(visitor);
	}

	public Literal apply(final Literal term) {
		return (Literal) term.accept(visitor);
	}

	public Value apply(final Value term) {
		return (Value) term.accept(visitor);
	}

	public ObjectProperty apply(final ObjectProperty term) {
		return (ObjectProperty) term.accept(visitor);
	}

	public AnnotationProperty apply(final AnnotationProperty term) {
		return (AnnotationProperty) term.accept(visitor);
	}

	public ObjectPropertyList apply(final ObjectPropertyList term) {
		return (ObjectPropertyList) term.accept(visitor);
	}

	public DataPropertyList apply(final DataPropertyList term) {
		return (DataPropertyList) term.accept(visitor);
	}

	public DataProperty apply(final DataProperty term) {
		return (DataProperty) term.accept(visitor);
	}

	public Datatype apply(final Datatype term) {
		return (Datatype) term.accept(visitor);
	}

	public NaryDatatype apply(final NaryDatatype term) {
		return (NaryDatatype) term.accept(visitor);
	}

	/**
	 * Tries to apply this substitution to each term in the provided collection and returns null if nothing has changed or a new list
	 * containing all the original and changed terms otherwise.
	 *
	 * @param terms the terms to apply the substitution to
	 * @return null if nothing has changed or a new list containing all the original and changed terms otherwise
	 */
	@SuppressWarnings("unchecked")
	private <T extends Term> List<T> applyAll(final TermCollection<T> terms) {
		// Sized to the collection so the loop below never grows the list.
		final List<T> result = Lists.newArrayListWithCapacity(terms.size());

		T newTerm;
		boolean substituted = false;
		// Every element is substituted and added, whether or not it changed, so a non-null result
		// is always a complete replacement list in the collection's iteration order.
		for (final Term term : terms) {
			// The element's static type is Term, so this calls the Function overload; the cast to
			// T is unchecked and wrong-kind results surface later as ClassCastException.
			newTerm = (T) apply(term);
			// Relies on visit methods returning the same object when nothing changed. For example,
			// for A, ?x, B with ?x bound to C, only the middle step sets the flag and the list
			// holds A, C, B.
			substituted |= (newTerm != term);
			result.add(newTerm);
		}

		// Null instead of the list tells callers to keep the original collection; an empty
		// collection also yields null.
		return substituted ? result : null;
	}

	/**
	 * Returns the binding currently consulted for variable lookups.
	 */
	public Binding getBinding() {
		return binding;
	}

	/**
	 * Takes effect on the next variable visit, even one within an apply call already running.
	 */
	public void setBinding(Binding binding) {
		this.binding = binding;
	}
}
