/*
 * Walks a tree of terms depth-first, in pre-order. Each visit method first hands the node to
 * defaultVisit and then sends this same visitor into the node's child terms through accept. Double
 * dispatch in accept routes each child back to the visit overload for its runtime type, so one
 * call on a root reaches every nested term the methods below reach. defaultVisit is the single
 * hook that subclasses override to act on each node. visitTermCollection handles nodes whose
 * children come from iterating the node itself, or from an iterable getter. The class holds no
 * fields, and recursion depth follows the nesting depth of the terms.
 */
package com.clarkparsia.pellet.api.term.visitor;

import com.clarkparsia.pellet.api.term.Term;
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
import com.clarkparsia.pellet.api.term.axiom.UnaryDataPropertyAxiom;
import com.clarkparsia.pellet.api.term.axiom.UnaryObjectPropertyAxiom;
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
import com.clarkparsia.pellet.api.term.rule.RuleAtom;

/**
 * A {@link TermVisitorVoid} that expects all visit methods to call the visit method
 * of all sub-terms.
 *
 */
public class RecursiveTermVisitorVoid implements TermVisitorVoid {

	/**
	 * Hook called once for each node, before any of its children are visited. Overriding it
	 * therefore gives pre-order processing of the whole tree. The base version does nothing, so a
	 * plain instance only traverses.
	 */
	protected void defaultVisit(Term term) {
		// do nothing
	}

	/**
	 * Dispatches each element in the iterable's own order. An empty iterable visits nothing, and a
	 * null element fails with a NullPointerException at accept.
	 */
	protected void visitTermCollection(Iterable<? extends Term> terms) {
		for (Term term : terms) {
			// accept calls back the visit overload matching the element's runtime type, which is
			// how the recursion reaches the right method without any instanceof checks here.
			term.accept(this);
		}
	}

	/**
	 * The ObjectAnd itself is passed as the iterable, so its operands are visited in iteration
	 * order right after the node. ObjectOr, ObjectOneOf, DataAnd, DataOr and DataOneOf below use
	 * the same pattern.
	 */
	public void visit(final ObjectAnd object) {
		defaultVisit(object);
		visitTermCollection(object);
	}

	/**
	 * A negation has one operand, reached through getArg rather than by iteration. DataNot,
	 * QueryNot and QueryNamedGraph follow the same single-child shape.
	 */
	public void visit(final ObjectNot object) {
		defaultVisit(object);
		object.getArg().accept(this);
	}

	/**
	 * Variables, named entities and literals are leaves here: only defaultVisit runs and nothing
	 * below them is visited.
	 */
	public void visit(final ClassVariable object) {
		defaultVisit(object);
	}

	public void visit(final ObjectOr object) {
		defaultVisit(object);
		visitTermCollection(object);
	}

	/**
	 * The property is visited before the qualification. A subclass that records visit order sees,
	 * for example, the data property and then the data range. The cardinality, max, min, n-ary and
	 * some restrictions below keep this same order.
	 */
	public void visit(final DataAll object) {
		defaultVisit(object);
		object.getProperty().accept(this);
		object.getQualification().accept(this);
	}

	public void visit(final DataCardinality object) {
		defaultVisit(object);
		object.getProperty().accept(this);
		object.getQualification().accept(this);
	}

	/**
	 * A has-value restriction visits its value in place of a qualification. This way the filler
	 * literal, or the individual in ObjectHasValue, is reached after the property.
	 */
	public void visit(final DataHasValue object) {
		defaultVisit(object);
		object.getProperty().accept(this);
		object.getValue().accept(this);
	}

	public void visit(final DataMax object) {
		defaultVisit(object);
		object.getProperty().accept(this);
		object.getQualification().accept(this);
	}

	public void visit(final DataMin object) {
		defaultVisit(object);
		object.getProperty().accept(this);
		object.getQualification().accept(this);
	}

	public void visit(final DataNaryAll object) {
		defaultVisit(object);
		object.getProperty().accept(this);
		object.getQualification().accept(this);
	}

	public void visit(final DataNarySome object) {
		defaultVisit(object);
		object.getProperty().accept(this);
		object.getQualification().accept(this);
	}

	public void visit(final DataSome object) {
		defaultVisit(object);
		object.getProperty().accept(this);
		object.getQualification().accept(this);
	}

	/**
	 * A named class is a leaf: only defaultVisit runs.
	 */
	public void visit(final NamedClass object) {
		defaultVisit(object);
	}

	public void visit(final ObjectAll object) {
		defaultVisit(object);
		object.getProperty().accept(this);
		object.getQualification().accept(this);
	}

	public void visit(final ObjectCardinality object) {
		defaultVisit(object);
		object.getProperty().accept(this);
		object.getQualification().accept(this);
	}

	public void visit(final ObjectHasValue object) {
		defaultVisit(object);
		object.getProperty().accept(this);
		object.getValue().accept(this);
	}

	public void visit(final ObjectMax object) {
		defaultVisit(object);
		object.getProperty().accept(this);
		object.getQualification().accept(this);
	}

	public void visit(final ObjectMin object) {
		defaultVisit(object);
		object.getProperty().accept(this);
		object.getQualification().accept(this);
	}

	public void visit(final ObjectOneOf object) {
		defaultVisit(object);
		visitTermCollection(object);
	}

	public void visit(final ObjectSome object) {
		defaultVisit(object);
		object.getProperty().accept(this);
		object.getQualification().accept(this);
	}

	/**
	 * A self restriction carries only a property, so that property is its sole visited child.
	 */
	public void visit(final ObjectSelf object) {
		defaultVisit(object);
		object.getProperty().accept(this);
	}

	/**
	 * Literals are treated as leaves. For a TypedLiteral, only defaultVisit is called and no
	 * further term is visited.
	 */
	public void visit(final PlainLiteral object) {
		defaultVisit(object);
	}

	public void visit(final TypedLiteral object) {
		defaultVisit(object);
	}

	public void visit(final LiteralVariable object) {
		defaultVisit(object);
	}

	public void visit(final NamedIndividual object) {
		defaultVisit(object);
	}

	public void visit(final IndividualVariable object) {
		defaultVisit(object);
	}

	/**
	 * Descends into the wrapped property, so a named property inside an inverse still reaches its
	 * own visit method after the inverse node.
	 */
	public void visit(final InverseObjectProperty object) {
		defaultVisit(object);
		object.getProperty().accept(this);
	}

	public void visit(final NamedObjectProperty object) {
		defaultVisit(object);
	}

	/**
	 * Property lists are iterated directly, visiting each member property in list order.
	 */
	public void visit(final ObjectPropertyList object) {
		defaultVisit(object);
		visitTermCollection(object);
	}

	public void visit(final NamedDataProperty object) {
		defaultVisit(object);
	}

	public void visit(final DataPropertyList object) {
		defaultVisit(object);
		visitTermCollection(object);
	}

	public void visit(final ObjectPropertyVariable object) {
		defaultVisit(object);
	}

	public void visit(final DataPropertyVariable object) {
		defaultVisit(object);
	}

	public void visit(final DataAnd object) {
		defaultVisit(object);
		visitTermCollection(object);
	}

	public void visit(final DataOneOf object) {
		defaultVisit(object);
		visitTermCollection(object);
	}

	public void visit(final DataNot object) {
		defaultVisit(object);
		object.getArg().accept(this);
	}

	public void visit(final DataOr object) {
		defaultVisit(object);
		visitTermCollection(object);
	}

	public void visit(final NamedDatatype object) {
		defaultVisit(object);
	}

	/**
	 * Head atoms are all visited before any body atom. The rule is not iterated itself; its head
	 * and body come from the two getters, and each atom is dispatched on its own.
	 */
	public void visit(final Rule object) {
		defaultVisit(object);
		for (RuleAtom atom : object.getHead()) {
			atom.accept(this);
		}
		for (RuleAtom atom : object.getBody()) {
			atom.accept(this);
		}
	}

	public void visit(final DisjointClasses object) {
		defaultVisit(object);
		visitTermCollection(object);
	}

	/**
	 * Visits the named class first and then each class expression of the definition, through the
	 * collection helper.
	 */
	public void visit(final DisjointUnion object) {
		defaultVisit(object);
		object.getNamedClass().accept(this);
		visitTermCollection(object.getDefinition());
	}

	public void visit(final EquivalentClasses object) {
		defaultVisit(object);
		visitTermCollection(object);
	}

	/**
	 * The subclass is visited before the superclass. The other sub/super axioms and query atoms
	 * below keep this same sub-then-super order.
	 */
	public void visit(final SubClassOf object) {
		defaultVisit(object);
		object.getSub().accept(this);
		object.getSuper().accept(this);
	}

	/**
	 * Assertions visit subject, then property, then object. The negative assertions and both
	 * annotation forms below use the same three-step order.
	 */
	public void visit(final DataPropertyAssertion object) {
		defaultVisit(object);
		object.getSubject().accept(this);
		object.getProperty().accept(this);
		object.getObject().accept(this);
	}

	public void visit(final DifferentIndividuals object) {
		defaultVisit(object);
		visitTermCollection(object);
	}

	/**
	 * Individual first, then type. DirectTypeAssertion further down visits these two in the
	 * opposite order.
	 */
	public void visit(final TypeAssertion object) {
		defaultVisit(object);
		object.getIndividual().accept(this);
		object.getType().accept(this);
	}

	public void visit(final ObjectPropertyAssertion object) {
		defaultVisit(object);
		object.getSubject().accept(this);
		object.getProperty().accept(this);
		object.getObject().accept(this);
	}

	public void visit(final SameIndividual object) {
		defaultVisit(object);
		visitTermCollection(object);
	}

	public void visit(final Asymmetric object) {
		defaultVisit(object);
		object.getProperty().accept(this);
	}

	/**
	 * Property, then range. The domain axioms below visit property, then domain, in the same way.
	 */
	public void visit(final DataPropertyRange object) {
		defaultVisit(object);
		object.getProperty().accept(this);
		object.getRange().accept(this);
	}

	/**
	 * The argument is cast to UnaryDataPropertyAxiom to reach getProperty. The cast relies on
	 * DataFunctional being that type; otherwise a ClassCastException is thrown at run time.
	 * DataInverseFunctional and the two object forms below use the matching casts.
	 */
	public void visit(final DataFunctional object) {
		defaultVisit(object);
		((UnaryDataPropertyAxiom) object).getProperty().accept(this);
	}

	public void visit(final DataInverseFunctional object) {
		defaultVisit(object);
		((UnaryDataPropertyAxiom) object).getProperty().accept(this);
	}

	public void visit(final ObjectFunctional object) {
		defaultVisit(object);
		((UnaryObjectPropertyAxiom) object).getProperty().accept(this);
	}

	public void visit(final ObjectInverseFunctional object) {
		defaultVisit(object);
		((UnaryObjectPropertyAxiom) object).getProperty().accept(this);
	}

	/**
	 * Both sides are visited, the property first and the inverse second.
	 */
	public void visit(final InverseProperties object) {
		defaultVisit(object);
		object.getProperty().accept(this);
		object.getInverseProperty().accept(this);
	}

	public void visit(final Irreflexive object) {
		defaultVisit(object);
		object.getProperty().accept(this);
	}

	public void visit(final ObjectPropertyRange object) {
		defaultVisit(object);
		object.getProperty().accept(this);
		object.getRange().accept(this);
	}

	public void visit(final Reflexive object) {
		defaultVisit(object);
		object.getProperty().accept(this);
	}

	public void visit(final SubDataPropertyOf object) {
		defaultVisit(object);
		object.getSub().accept(this);
		object.getSuper().accept(this);
	}

	/**
	 * Traversed like the other sub/super axioms: getSub is visited and then getSuper.
	 */
	public void visit(final SubObjectPropertyChain object) {
		defaultVisit(object);
		object.getSub().accept(this);
		object.getSuper().accept(this);
	}

	public void visit(final SubObjectPropertyOf object) {
		defaultVisit(object);
		object.getSub().accept(this);
		object.getSuper().accept(this);
	}

	public void visit(final Symmetric object) {
		defaultVisit(object);
		object.getProperty().accept(this);
	}

	public void visit(final Transitive object) {
		defaultVisit(object);
		object.getProperty().accept(this);
	}

	/**
	 * The base datatype is visited before its facet restrictions. Each restriction then goes
	 * through the FacetRestriction method, which visits the facet and its value.
	 */
	public void visit(final RestrictedDatatype object) {
		defaultVisit(object);
		object.getDatatype().accept(this);
		visitTermCollection(object.getRestrictions());
	}

	/**
	 * Facet before value, so a subclass sees, for example, a facet term followed by the literal
	 * that bounds it.
	 */
	public void visit(final FacetRestriction object) {
		defaultVisit(object);
		object.getFacet().accept(this);
		object.getValue().accept(this);
	}

	/**
	 * A facet is a leaf: only defaultVisit runs.
	 */
	public void visit(final Facet object) {
		defaultVisit(object);
	}

	public void visit(final NegativeDataPropertyAssertion object) {
		defaultVisit(object);
		object.getSubject().accept(this);
		object.getProperty().accept(this);
		object.getObject().accept(this);
	}

	public void visit(final NegativeObjectPropertyAssertion object) {
		defaultVisit(object);
		object.getSubject().accept(this);
		object.getProperty().accept(this);
		object.getObject().accept(this);
	}

	public void visit(final DataPropertyDomain object) {
		defaultVisit(object);
		object.getProperty().accept(this);
		object.getDomain().accept(this);
	}

	public void visit(final DisjointDataProperties object) {
		defaultVisit(object);
		visitTermCollection(object);
	}

	public void visit(final DisjointObjectProperties object) {
		defaultVisit(object);
		visitTermCollection(object);
	}

	public void visit(final EquivalentDataProperties object) {
		defaultVisit(object);
		visitTermCollection(object);
	}

	public void visit(final EquivalentObjectProperties object) {
		defaultVisit(object);
		visitTermCollection(object);
	}

	public void visit(final ObjectPropertyDomain object) {
		defaultVisit(object);
		object.getProperty().accept(this);
		object.getDomain().accept(this);
	}

	/**
	 * The defined datatype is visited first, then the data range that defines it.
	 */
	public void visit(final DatatypeDefinition object) {
		defaultVisit(object);
		object.getDatatype().accept(this);
		object.getDefinition().accept(this);
	}

	/**
	 * The function term is visited first. The FunctionEval is then iterated as its own argument
	 * list, with each argument dispatched in order.
	 */
	public void visit(final FunctionEval object) {
		defaultVisit(object);
		object.getFunction().accept(this);
		visitTermCollection(object);
	}

	public void visit(final Function object) {
		defaultVisit(object);
	}

	/**
	 * A filter has one child, its evaluation. Reaching it leads on to the function and its
	 * arguments.
	 */
	public void visit(final FunctionFilter object) {
		defaultVisit(object);
		object.getFunctionEval().accept(this);
	}

	/**
	 * The evaluation is visited before the variable it binds.
	 */
	public void visit(final FunctionBind object) {
		defaultVisit(object);
		object.getFunctionEval().accept(this);
		object.getVar().accept(this);
	}

	/**
	 * Only the declared entity is visited beneath the declaration node.
	 */
	public void visit(final Declaration axiom) {
		defaultVisit(axiom);
		axiom.getEntity().accept(this);
	}

	public void visit(final AxiomAnnotation anno) {
		defaultVisit(anno);
		anno.getSubject().accept(this);
		anno.getProperty().accept(this);
		anno.getObject().accept(this);
	}

	/**
	 * Annotation entities and their variables are leaves: only defaultVisit runs.
	 */
	public void visit(final NamedAnnotationEntity entity) {
		defaultVisit(entity);
	}

	public void visit(final AnnotationEntityVariable var) {
		defaultVisit(var);
	}

	public void visit(final EntityAnnotation anno) {
		defaultVisit(anno);
		anno.getSubject().accept(this);
		anno.getProperty().accept(this);
		anno.getObject().accept(this);
	}

	/**
	 * Property, then domain. AnnotationPropertyRange below uses property, then range.
	 */
	public void visit(final AnnotationPropertyDomain axiom) {
		defaultVisit(axiom);
		axiom.getProperty().accept(this);
		axiom.getDomain().accept(this);
	}

	public void visit(final AnnotationPropertyRange axiom) {
		defaultVisit(axiom);
		axiom.getProperty().accept(this);
		axiom.getRange().accept(this);
	}


	public void visit(final SubAnnotationPropertyOf object) {
		defaultVisit(object);
		object.getSub().accept(this);
		object.getSuper().accept(this);
	}

	public void visit(final DirectSubClassOf object) {
		defaultVisit(object);
		object.getSub().accept(this);
		object.getSuper().accept(this);
	}

	/**
	 * Query conjunctions and disjunctions are iterated like class expressions, visiting each
	 * nested query term in order.
	 */
	public void visit(final QueryAnd object) {
		defaultVisit(object);
		visitTermCollection(object);
	}

	public void visit(final QueryOr object) {
		defaultVisit(object);
		visitTermCollection(object);
	}

	/**
	 * Only the term returned by getArg is visited below the named-graph node.
	 */
	public void visit(final QueryNamedGraph object) {
		defaultVisit(object);
		object.getArg().accept(this);
	}

	public void visit(final QueryNot object) {
		defaultVisit(object);
		object.getArg().accept(this);
	}

	/**
	 * An optional block is itself iterable, so each of its query terms is visited in iteration
	 * order.
	 */
	public void visit(final QueryOptional object) {
		defaultVisit(object);
		visitTermCollection(object);
	}

	public void visit(final StrictSubClassOf object) {
		defaultVisit(object);
		object.getSub().accept(this);
		object.getSuper().accept(this);
	}

	/**
	 * Anonymous individuals and their variables are leaves: only defaultVisit runs.
	 */
	public void visit(final AnonIndividual object) {
		defaultVisit(object);
	}

	public void visit(final AnonIndividualVariable object) {
		defaultVisit(object);
	}

	/**
	 * Annotation properties, datatype variables and NaryDatatype are visited as leaves, with no
	 * children reached from these methods.
	 */
	public void visit(final AnnotationPropertyVariable object) {
		defaultVisit(object);
	}

	public void visit(final NamedAnnotationProperty object) {
		defaultVisit(object);
	}

	public void visit(final DatatypeVariable object) {
		defaultVisit(object);
	}

	public void visit(final NaryDatatype object) {
		defaultVisit(object);
	}

	/**
	 * The key class is visited first, then every object property, then every data property, each
	 * group in its iterable's order. An empty group contributes nothing.
	 */
	public void visit(final HasKey axiom) {
		defaultVisit(axiom);
		axiom.getKeyClass().accept(this);
		visitTermCollection(axiom.getObjectProperties());
		visitTermCollection(axiom.getDataProperties());
	}

	/**
	 * Like the other property atoms, the sub property is visited before the super property.
	 */
	@Override
	public void visit(StrictSubObjectPropertyOf object) {
		defaultVisit(object);
		object.getSub().accept(this);
		object.getSuper().accept(this);
	}

	@Override
	public void visit(DirectSubObjectPropertyOf object) {
		defaultVisit(object);
		object.getSub().accept(this);
		object.getSuper().accept(this);
	}

	@Override
	public void visit(StrictSubDataPropertyOf object) {
		defaultVisit(object);
		object.getSub().accept(this);
		object.getSuper().accept(this);
	}

	@Override
	public void visit(DirectSubDataPropertyOf object) {
		defaultVisit(object);
		object.getSub().accept(this);
		object.getSuper().accept(this);
	}

	/**
	 * Type is visited before individual, the reverse of TypeAssertion. Subclasses relying on visit
	 * order must handle both orders.
	 */
	@Override
	public void visit(DirectTypeAssertion object) {
		defaultVisit(object);
		object.getType().accept(this);
		object.getIndividual().accept(this);
	}

	/**
	 * The datatype is visited before the literal being checked against it.
	 */
	@Override
	public void visit(DatatypeAtom object) {
		defaultVisit(object);
		object.getDatatype().accept(this);
		object.getLiteral().accept(this);
	}
}
