/*
 * Gives every overloaded visit method a body that widens its argument to Term and forwards it to
 * the protected defaultVisit hook, whose body here is empty. A subclass can change behavior at two
 * levels. Overriding defaultVisit changes the handling of every term kind it leaves alone, while
 * overriding one visit overload changes only that kind. The class has no fields, so calls share no
 * state and may come in any order; any state a visitor needs lives in the subclass. Every method
 * returns void, so a visitor has to gather its results by side effect.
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
 * Simple base implementation that just calls defaultVisit on everything
 * <p>
 * This is a convenience class as most of the implementation methods will do the standard
 * generic behavior.
 * <p>
 * Subclasses can override just the visit methods where specific behavior is required.
 * </p>
 * @see TermVisitorVoid
 */
public class BaseTermVisitorVoid implements TermVisitorVoid {


    /**
     * Default visit method which should be called by other methods
     *
     * @param theTerm the term being visited
     */
    protected void defaultVisit(final Term theTerm) {

    }

    /**
     * Java chooses among these overloads by the argument's static type at compile time, so this
     * body runs only for an expression typed AnnotationPropertyDomain, or a subtype with no closer
     * overload.
     */
    public void visit(final AnnotationPropertyDomain theTerm) {
        defaultVisit(theTerm);
    }

    /**
     * defaultVisit receives a plain Term, so an override of defaultVisit can tell which overload
     * forwarded the call only by inspecting the object itself, for instance with instanceof.
     */
    public void visit(final AnnotationPropertyRange theTerm) {
        defaultVisit(theTerm);
    }

    /**
     * Example: a subclass that overrides only defaultVisit to increment a counter starting at 0
     * sees it reach 2 after visiting this variable and then an AnonIndividual, because both
     * overloads forward.
     */
    public void visit(final AnnotationPropertyVariable theTerm) {
        defaultVisit(theTerm);
    }

    /**
     * A null argument is handed straight to defaultVisit, whose empty body never dereferences it,
     * so the base class throws nothing; an overriding defaultVisit must handle null itself.
     */
    public void visit(final AnonIndividual theTerm) {
        defaultVisit(theTerm);
    }

    public void visit(final AnonIndividualVariable theTerm) {
        defaultVisit(theTerm);
    }

    public void visit(final Asymmetric theTerm) {
        defaultVisit(theTerm);
    }

    /**
     * An override of this overload that does not call super.visit skips defaultVisit for this
     * kind. Calling super.visit keeps whatever shared handling a subclass puts in defaultVisit.
     */
    public void visit(final AxiomAnnotation theTerm) {
        defaultVisit(theTerm);
    }

    /**
     * Each parameter type in this class compiles as an argument to defaultVisit(Term), which shows
     * it is assignable to Term.
     */
    public void visit(final TypeAssertion theTerm) {
        defaultVisit(theTerm);
    }

    public void visit(final ClassVariable theTerm) {
        defaultVisit(theTerm);
    }

    /**
     * Only the outer term is forwarded; any parts it holds are not visited from here.
     */
    public void visit(final DataAll theTerm) {
        defaultVisit(theTerm);
    }

    /**
     * No operand of the conjunction is visited. A subclass that wants a walk over nested terms
     * must make those calls itself in its override of this overload.
     */
    public void visit(final DataAnd theTerm) {
        defaultVisit(theTerm);
    }

    /**
     * Whatever numbers this term holds are neither read nor checked here; checking them is left to
     * an override.
     */
    public void visit(final DataCardinality theTerm) {
        defaultVisit(theTerm);
    }

    public void visit(final DataFunctional theTerm) {
        defaultVisit(theTerm);
    }

    public void visit(final DataHasValue theTerm) {
        defaultVisit(theTerm);
    }

    public void visit(final DataMax theTerm) {
        defaultVisit(theTerm);
    }

    public void visit(final DataMin theTerm) {
        defaultVisit(theTerm);
    }

    /**
     * As with the other overloads, the term goes to defaultVisit once, and its parts are not
     * visited.
     */
    public void visit(final DataNaryAll theTerm) {
        defaultVisit(theTerm);
    }

    public void visit(final DataNarySome theTerm) {
        defaultVisit(theTerm);
    }

    public void visit(final DataNot theTerm) {
        defaultVisit(theTerm);
    }

    public void visit(final DataOneOf theTerm) {
        defaultVisit(theTerm);
    }

    public void visit(final DataOr theTerm) {
        defaultVisit(theTerm);
    }

    /**
     * Example: a subclass overrides this overload to record the assertion without calling super,
     * and overrides defaultVisit to count. Visiting this assertion and then a DataPropertyDomain
     * leaves one record and a count of 1.
     */
    public void visit(final DataPropertyAssertion theTerm) {
        defaultVisit(theTerm);
    }

    public void visit(final DataPropertyDomain theTerm) {
        defaultVisit(theTerm);
    }

    public void visit(final DataPropertyList theTerm) {
        defaultVisit(theTerm);
    }

    public void visit(final DataPropertyRange theTerm) {
        defaultVisit(theTerm);
    }

    public void visit(final DataPropertyVariable theTerm) {
        defaultVisit(theTerm);
    }

    public void visit(final DataSome theTerm) {
        defaultVisit(theTerm);
    }

    /**
     * The order of work in an override matters. Calling super.visit first lets defaultVisit see
     * the term before the subclass code runs, and calling it last reverses that.
     */
    public void visit(final DatatypeDefinition theTerm) {
        defaultVisit(theTerm);
    }

    public void visit(final DatatypeVariable theTerm) {
        defaultVisit(theTerm);
    }

    /**
     * Declarations reach defaultVisit like any other term, and this class does not treat them
     * differently.
     */
    public void visit(final Declaration theTerm) {
        defaultVisit(theTerm);
    }

    public void visit(final DifferentIndividuals theTerm) {
        defaultVisit(theTerm);
    }

    public void visit(final DirectSubClassOf theTerm) {
        defaultVisit(theTerm);
    }

    /**
     * The base class imposes no rule on the classes in this term; empty or repeated members reach
     * defaultVisit unchecked.
     */
    public void visit(final DisjointClasses theTerm) {
        defaultVisit(theTerm);
    }

    public void visit(final DisjointUnion theTerm) {
        defaultVisit(theTerm);
    }

    public void visit(final DisjointDataProperties theTerm) {
        defaultVisit(theTerm);
    }

    public void visit(final DisjointObjectProperties theTerm) {
        defaultVisit(theTerm);
    }

    public void visit(final EntityAnnotation theTerm) {
        defaultVisit(theTerm);
    }

    public void visit(final EquivalentClasses theTerm) {
        defaultVisit(theTerm);
    }

    public void visit(final EquivalentDataProperties theTerm) {
        defaultVisit(theTerm);
    }

    public void visit(final EquivalentObjectProperties theTerm) {
        defaultVisit(theTerm);
    }

    public void visit(final Facet theTerm) {
        defaultVisit(theTerm);
    }

    public void visit(final FacetRestriction theTerm) {
        defaultVisit(theTerm);
    }

    /**
     * The function overloads here forward exactly as the axiom and entity overloads do, so a
     * visitor that ignores functions needs no change to skip them.
     */
    public void visit(final FunctionEval theTerm) {
        defaultVisit(theTerm);
    }

    /**
     * An argument whose static type is Function lands here even if the object is a more specific
     * function kind, because the overload is fixed at compile time.
     */
    public void visit(final Function theTerm) {
        defaultVisit(theTerm);
    }

    public void visit(final FunctionFilter theTerm) {
        defaultVisit(theTerm);
    }

    public void visit(final FunctionBind theTerm) {
        defaultVisit(theTerm);
    }

    public void visit(final IndividualVariable theTerm) {
        defaultVisit(theTerm);
    }

    public void visit(final DataInverseFunctional theTerm) {
        defaultVisit(theTerm);
    }

    public void visit(final ObjectInverseFunctional theTerm) {
        defaultVisit(theTerm);
    }

    /**
     * The inverse property term is forwarded as is; the property inside it is not visited.
     */
    public void visit(final InverseObjectProperty theTerm) {
        defaultVisit(theTerm);
    }

    public void visit(final InverseProperties theTerm) {
        defaultVisit(theTerm);
    }

    public void visit(final Irreflexive theTerm) {
        defaultVisit(theTerm);
    }

    public void visit(final LiteralVariable theTerm) {
        defaultVisit(theTerm);
    }

    /**
     * A subclass that handles only named entities can override the named overloads and leave
     * variables like this one to defaultVisit.
     */
    public void visit(final AnnotationEntityVariable theTerm) {
        defaultVisit(theTerm);
    }

    public void visit(final NamedAnnotationEntity theTerm) {
        defaultVisit(theTerm);
    }

    public void visit(final NamedAnnotationProperty theTerm) {
        defaultVisit(theTerm);
    }

    /**
     * Overriding defaultVisit to throw and overriding only the overloads a visitor supports makes
     * an unsupported kind such as this fail loudly rather than pass silently.
     */
    public void visit(final NamedClass theTerm) {
        defaultVisit(theTerm);
    }

    public void visit(final NamedDataProperty theTerm) {
        defaultVisit(theTerm);
    }

    public void visit(final NamedDatatype theTerm) {
        defaultVisit(theTerm);
    }

    public void visit(final NamedIndividual theTerm) {
        defaultVisit(theTerm);
    }

    public void visit(final NamedObjectProperty theTerm) {
        defaultVisit(theTerm);
    }

    public void visit(final NaryDatatype theTerm) {
        defaultVisit(theTerm);
    }

    /**
     * The negative and positive assertion overloads are separate, so an override of one does not
     * affect the other.
     */
    public void visit(final NegativeDataPropertyAssertion theTerm) {
        defaultVisit(theTerm);
    }

    public void visit(final NegativeObjectPropertyAssertion theTerm) {
        defaultVisit(theTerm);
    }

    /**
     * No nested term of this restriction is visited; recursion, if any, belongs to a subclass.
     */
    public void visit(final ObjectAll theTerm) {
        defaultVisit(theTerm);
    }

    public void visit(final ObjectAnd theTerm) {
        defaultVisit(theTerm);
    }

    public void visit(final ObjectCardinality theTerm) {
        defaultVisit(theTerm);
    }

    public void visit(final ObjectFunctional theTerm) {
        defaultVisit(theTerm);
    }

    public void visit(final ObjectHasValue theTerm) {
        defaultVisit(theTerm);
    }

    public void visit(final ObjectMax theTerm) {
        defaultVisit(theTerm);
    }

    public void visit(final ObjectMin theTerm) {
        defaultVisit(theTerm);
    }

    /**
     * The negated operand is not visited, so a visitor that collects names must descend into it in
     * its own override.
     */
    public void visit(final ObjectNot theTerm) {
        defaultVisit(theTerm);
    }

    public void visit(final ObjectOneOf theTerm) {
        defaultVisit(theTerm);
    }

    public void visit(final ObjectOr theTerm) {
        defaultVisit(theTerm);
    }

    public void visit(final ObjectPropertyAssertion theTerm) {
        defaultVisit(theTerm);
    }

    public void visit(final ObjectPropertyDomain theTerm) {
        defaultVisit(theTerm);
    }

    public void visit(final ObjectPropertyList theTerm) {
        defaultVisit(theTerm);
    }

    public void visit(final ObjectPropertyRange theTerm) {
        defaultVisit(theTerm);
    }

    public void visit(final ObjectPropertyVariable theTerm) {
        defaultVisit(theTerm);
    }

    public void visit(final ObjectSelf theTerm) {
        defaultVisit(theTerm);
    }

    public void visit(final ObjectSome theTerm) {
        defaultVisit(theTerm);
    }

    /**
     * Literals reach defaultVisit like structural terms; the lexical value is not read here.
     */
    public void visit(final PlainLiteral theTerm) {
        defaultVisit(theTerm);
    }

    /**
     * The query operands are not visited. A query walker overrides the QueryAnd, QueryOr,
     * QueryNot, QueryOptional and QueryNamedGraph overloads to descend into them.
     */
    public void visit(final QueryAnd theTerm) {
        defaultVisit(theTerm);
    }

    public void visit(final QueryNot theTerm) {
        defaultVisit(theTerm);
    }

    public void visit(final QueryOr theTerm) {
        defaultVisit(theTerm);
    }

    public void visit(final QueryOptional theTerm) {
        defaultVisit(theTerm);
    }

    /**
     * The named graph term and the query inside it reach defaultVisit as a single Term.
     */
    public void visit(final QueryNamedGraph theTerm) {
        defaultVisit(theTerm);
    }

    public void visit(final Reflexive theTerm) {
        defaultVisit(theTerm);
    }

    public void visit(final RestrictedDatatype theTerm) {
        defaultVisit(theTerm);
    }

    /**
     * A rule is forwarded whole; its parts get no separate visit call from here.
     */
    public void visit(final Rule theTerm) {
        defaultVisit(theTerm);
    }

    public void visit(final SameIndividual theTerm) {
        defaultVisit(theTerm);
    }

    public void visit(final StrictSubClassOf theTerm) {
        defaultVisit(theTerm);
    }

    public void visit(final SubAnnotationPropertyOf theTerm) {
        defaultVisit(theTerm);
    }

    /**
     * Example: with only defaultVisit overridden to add to a list, visiting this axiom adds one
     * entry, the axiom itself, and none for its two class expressions.
     */
    public void visit(final SubClassOf theTerm) {
        defaultVisit(theTerm);
    }

    public void visit(final SubDataPropertyOf theTerm) {
        defaultVisit(theTerm);
    }

    /**
     * The property chain is not expanded, so each property in it is visited only if an override
     * visits it.
     */
    public void visit(final SubObjectPropertyChain theTerm) {
        defaultVisit(theTerm);
    }

    public void visit(final SubObjectPropertyOf theTerm) {
        defaultVisit(theTerm);
    }

    public void visit(final Symmetric theTerm) {
        defaultVisit(theTerm);
    }

    public void visit(final Transitive theTerm) {
        defaultVisit(theTerm);
    }

    /**
     * The key properties and the class of this axiom are not visited separately.
     */
    public void visit(final HasKey theTerm) {
        defaultVisit(theTerm);
    }

    /**
     * Typed and plain literals go through separate overloads, so a subclass may treat them
     * differently while both still fall back to defaultVisit.
     */
    public void visit(final TypedLiteral theTerm) {
        defaultVisit(theTerm);
    }
    /**
     * The parameter is named query instead of theTerm, but dispatch depends only on its type, and
     * it forwards the same way.
     */
    public void visit(final DirectSubObjectPropertyOf query) {
        defaultVisit(query);
    }

    public void visit(final StrictSubObjectPropertyOf query) {
        defaultVisit(query);
    }

    public void visit(final DirectSubDataPropertyOf query) {
        defaultVisit(query);
    }

    public void visit(final StrictSubDataPropertyOf query) {
        defaultVisit(query);
    }

    /**
     * Direct and plain type assertions are distinct overloads, so an override of
     * visit(TypeAssertion) does not catch this one when the static type is DirectTypeAssertion.
     */
    public void visit(final DirectTypeAssertion query) {
        defaultVisit(query);
    }

    /**
     * Every overload in the class, this last one included, ends in a single defaultVisit call, so
     * overriding defaultVisit alone covers them all.
     */
    public void visit(final DatatypeAtom theTerm) {
        defaultVisit(theTerm);
    }

}
