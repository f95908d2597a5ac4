/*
 * Supplies a default implementation of the TermVisitor interface for every term kind it names:
 * axioms, class and data expressions, entities, variables, literals, query atoms, functions and
 * rules. Each typed visit overload passes its argument unchanged to one protected fallback,
 * defaultVisit, which returns null. A subclass overrides only the overloads for the kinds it
 * handles. It may also override defaultVisit to give every remaining kind one shared result, such
 * as an error or a neutral value. This class adds no fields, so it keeps no state of its own
 * between calls, and the order of calls does not matter.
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
import com.clarkparsia.pellet.api.term.entity.PlainLiteral;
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
 * Because the class is concrete, Java requires it to implement every abstract visit overload of
 * TermVisitor, so subclasses still compile when they override only a few. T is the result type
 * every visit returns; with T bound to Void, null is the only possible result, which suits
 * visitors run only for their side effects.
 */
public class BaseTermVisitor<T> implements TermVisitor<T> {

    /**
     * This is the single fallback reached by every visit overload below unless a subclass
     * overrides that overload. The parameter is declared as the common supertype Term, so the
     * concrete kind is no longer visible at compile time. An override that needs the kind must
     * test the runtime class, for example with instanceof. Being protected, this method can be
     * called from subclasses and from the same package, but not from general callers of the
     * visitor.
     */
    protected T defaultVisit(Term term) {
        // Returning null means an unhandled kind yields no result rather than an error, so callers
        // that use the value must check for null. For example, a counting visitor with T as
        // Integer that overrides only visit(NamedClass) to return 1 gets null, not 0, for an
        // ObjectAnd unless defaultVisit is overridden to return 0.
        return null;
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.axiom.AnnotationPropertyDomain)
     */
    @Override
    public T visit(AnnotationPropertyDomain axiom) {
        // AnnotationPropertyDomain axioms fall through to the fallback; overriding this overload
        // handles them without changing how any other axiom kind is treated.
        return defaultVisit(axiom);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.axiom.AnnotationPropertyRange)
     */
    @Override
    public T visit(AnnotationPropertyRange axiom) {
        // This overload is separate from the AnnotationPropertyDomain one above, so a subclass
        // covering both axiom kinds has to override both.
        return defaultVisit(axiom);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.entity.AnnotationPropertyVariable)
     */
    @Override
    public T visit(AnnotationPropertyVariable var) {
        // Java chooses among these overloads by the argument's declared type at compile time. This
        // one is picked for an argument declared as AnnotationPropertyVariable, or as a subtype of
        // it that has no closer overload.
        return defaultVisit(var);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.entity.AnonIndividual)
     */
    @Override
    public T visit(AnonIndividual ind) {
        // AnonIndividual and NamedIndividual terms go to separate overloads; a visitor that treats
        // both alike must override each or handle them together in defaultVisit.
        return defaultVisit(ind);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.entity.AnonIndividualVariable)
     */
    @Override
    public T visit(AnonIndividualVariable var) {
        // This overload is kept apart from IndividualVariable, so overriding only
        // visit(IndividualVariable) leaves AnonIndividualVariable terms returning the fallback
        // result.
        return defaultVisit(var);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.axiom.Asymmetric)
     */
    @Override
    public T visit(Asymmetric axiom) {
        // Asymmetric, Reflexive, Irreflexive, Symmetric and Transitive axioms each have their own
        // overload with the same default, so an override of one covers none of the others.
        return defaultVisit(axiom);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.axiom.AxiomAnnotation)
     */
    @Override
    public T visit(AxiomAnnotation annotation) {
        // AxiomAnnotation and EntityAnnotation are distinct overloads; the value returned here is
        // whatever defaultVisit gives, which is null unless a subclass changes it.
        return defaultVisit(annotation);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.axiom.TypeAssertion)
     */
    @Override
    public T visit(TypeAssertion axiom) {
        // TypeAssertion axioms and DirectTypeAssertion queries use different overloads, so a
        // visitor handling both must override this one and visit(DirectTypeAssertion) separately.
        return defaultVisit(axiom);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.entity.ClassVariable)
     */
    @Override
    public T visit(ClassVariable var) {
        // Returning the fallback lets a visitor that needs only named terms ignore ClassVariable.
        // One that must reject variables can override this and the sibling variable overloads, or
        // detect variables in defaultVisit.
        return defaultVisit(var);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.entity.DataAll)
     */
    @Override
    public T visit(DataAll all) {
        // Nothing is visited recursively here, so no part of a DataAll is visited; a visitor that
        // walks nested expressions must override this and visit the parts itself.
        return defaultVisit(all);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.entity.DataAnd)
     */
    @Override
    public T visit(DataAnd and) {
        // As with the other composite expressions, the operands of a DataAnd are not visited by
        // default. A tree-walking override has to visit each operand itself, or nested terms are
        // skipped.
        return defaultVisit(and);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.entity.DataCardinality)
     */
    @Override
    public T visit(DataCardinality card) {
        // If DataMax or DataMin are declared as subtypes of DataCardinality, an argument declared
        // as one of them still binds to its own overload below, because Java picks the most
        // specific overload for the declared type.
        return defaultVisit(card);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.axiom.DataFunctional)
     */
    @Override
    public T visit(DataFunctional axiom) {
        // DataFunctional and ObjectFunctional are separate overloads, as are DataInverseFunctional
        // and ObjectInverseFunctional, so four overrides are needed to treat all of them the same
        // way.
        return defaultVisit(axiom);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.entity.DataHasValue)
     */
    @Override
    public T visit(DataHasValue value) {
        // The argument is passed on unchanged, so an overridden defaultVisit receives the very
        // same DataHasValue object and can cast it back after an instanceof check.
        return defaultVisit(value);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.entity.DataMax)
     */
    @Override
    public T visit(DataMax max) {
        // Overriding only defaultVisit is enough to handle DataMax along with every other kind;
        // overriding this overload as well takes DataMax out of that shared path.
        return defaultVisit(max);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.entity.DataMin)
     */
    @Override
    public T visit(DataMin min) {
        // Left to the fallback, DataMin yields the same result as DataMax and every other
        // unhandled kind, so callers cannot tell these kinds apart from the returned value alone.
        return defaultVisit(min);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.entity.DataNaryAll)
     */
    @Override
    public T visit(DataNaryAll all) {
        // DataNaryAll and DataAll are separate overloads with no link between them, so overriding
        // one leaves the other on the fallback.
        return defaultVisit(all);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.entity.DataNarySome)
     */
    @Override
    public T visit(DataNarySome some) {
        // The same pairing applies here: DataNarySome and DataSome must be overridden separately.
        return defaultVisit(some);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.entity.DataNot)
     */
    @Override
    public T visit(DataNot not) {
        // The operand of a DataNot is not visited by this default, so an override that derives its
        // result from the operand's result must visit the operand itself first.
        return defaultVisit(not);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.entity.DataOneOf)
     */
    @Override
    public T visit(DataOneOf oneOf) {
        // Nothing inside a DataOneOf is passed to visit(PlainLiteral) or visit(TypedLiteral) by
        // this default; only the DataOneOf itself reaches defaultVisit.
        return defaultVisit(oneOf);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.entity.DataOr)
     */
    @Override
    public T visit(DataOr or) {
        // An override that visits each operand of a DataOr and combines the results must decide
        // what to do when an unhandled operand kind returns null from the fallback.
        return defaultVisit(or);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.axiom.DataPropertyAssertion)
     */
    @Override
    public T visit(DataPropertyAssertion axiom) {
        // DataPropertyAssertion and NegativeDataPropertyAssertion are distinct overloads, so
        // handling only this one leaves the negative form on the fallback.
        return defaultVisit(axiom);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.axiom.DataPropertyDomain)
     */
    @Override
    public T visit(DataPropertyDomain axiom) {
        // The AnnotationPropertyDomain, DataPropertyDomain and ObjectPropertyDomain axioms each
        // have their own overload, so a subclass gathering all three kinds must override all
        // three.
        return defaultVisit(axiom);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.entity.DataPropertyList)
     */
    @Override
    public T visit(DataPropertyList p) {
        // DataPropertyList has its own overload, separate from NamedDataProperty, and visiting it
        // does not visit anything else by default.
        return defaultVisit(p);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.axiom.DataPropertyRange)
     */
    @Override
    public T visit(DataPropertyRange axiom) {
        // The three range axioms, for annotation, data and object properties, each return the
        // fallback until they are overridden.
        return defaultVisit(axiom);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.entity.DataPropertyVariable)
     */
    @Override
    public T visit(DataPropertyVariable var) {
        // This overload and visit(NamedDataProperty) both fall back to defaultVisit, so they
        // return the same value until at least one of them is overridden.
        return defaultVisit(var);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.entity.DataSome)
     */
    @Override
    public T visit(DataSome some) {
        // The nested parts of a DataSome are not visited here; a subclass that collects every
        // named class or datatype reachable from an expression must override this to descend.
        return defaultVisit(some);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.axiom.DatatypeDefinition)
     */
    @Override
    public T visit(DatatypeDefinition axiom) {
        // DatatypeDefinition axioms return the fallback value; a visitor that needs their contents
        // has to override this overload and read them itself.
        return defaultVisit(axiom);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.entity.DatatypeVariable)
     */
    @Override
    public T visit(DatatypeVariable var) {
        // DatatypeVariable is handled apart from NamedDatatype, NaryDatatype and
        // RestrictedDatatype; each of these four falls back on its own.
        return defaultVisit(var);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.axiom.Declaration)
     */
    @Override
    public T visit(Declaration declaration) {
        // The parameter is named declaration rather than axiom, but it reaches the same fallback
        // as the axiom overloads, and defaultVisit cannot tell the difference by declared type.
        return defaultVisit(declaration);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.axiom.DifferentIndividuals)
     */
    @Override
    public T visit(DifferentIndividuals axiom) {
        // DifferentIndividuals and SameIndividual are separate overloads, so a subclass must
        // override both to process every axiom of either kind.
        return defaultVisit(axiom);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.query.DirectSubClassOf)
     */
    @Override
    public T visit(DirectSubClassOf query) {
        // Query atoms such as DirectSubClassOf share the fallback with axioms and entities. A
        // visitor meant only for queries should override defaultVisit if meeting a non-query term
        // must be an error.
        return defaultVisit(query);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.axiom.DisjointClasses)
     */
    @Override
    public T visit(DisjointClasses axiom) {
        // DisjointClasses, DisjointUnion, DisjointDataProperties and DisjointObjectProperties each
        // fall back independently, so overriding one does not cover the others.
        return defaultVisit(axiom);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.axiom.DisjointUnion)
     */
    @Override
    public T visit(DisjointUnion axiom) {
        // Nothing inside a DisjointUnion is visited here; an override that needs its parts must
        // visit them itself.
        return defaultVisit(axiom);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.axiom.DisjointDataProperties)
     */
    @Override
    public T visit(DisjointDataProperties axiom) {
        // This overload returns the fallback. Axioms over data properties and over object
        // properties are kept apart throughout this class, as here and in the next overload.
        return defaultVisit(axiom);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.axiom.DisjointObjectProperties)
     */
    @Override
    public T visit(DisjointObjectProperties axiom) {
        // The DisjointObjectProperties overload keeps the fallback even when
        // visit(DisjointDataProperties) is overridden.
        return defaultVisit(axiom);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.axiom.EntityAnnotation)
     */
    @Override
    public T visit(EntityAnnotation annotation) {
        // EntityAnnotation is kept apart from AxiomAnnotation above, and nothing it contains is
        // visited from here by default.
        return defaultVisit(annotation);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.axiom.EquivalentClasses)
     */
    @Override
    public T visit(EquivalentClasses axiom) {
        // For EquivalentClasses, the default neither visits nor compares the classes involved; any
        // such work belongs in a subclass override.
        return defaultVisit(axiom);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.axiom.EquivalentDataProperties)
     */
    @Override
    public T visit(EquivalentDataProperties axiom) {
        // Equivalence axioms come in three overloads, for classes, data properties and object
        // properties, and each has this same fallback.
        return defaultVisit(axiom);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.axiom.EquivalentObjectProperties)
     */
    @Override
    public T visit(EquivalentObjectProperties axiom) {
        // This overload falls back like the other equivalence overloads, so overriding
        // defaultVisit changes its result together with every other unhandled kind.
        return defaultVisit(axiom);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.entity.Facet)
     */
    @Override
    public T visit(Facet facet) {
        // Facet terms reach the fallback on their own, separately from FacetRestriction; visiting
        // a FacetRestriction does not lead to visit(Facet) by default.
        return defaultVisit(facet);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.entity.FacetRestriction)
     */
    @Override
    public T visit(FacetRestriction fr) {
        // FacetRestriction yields the fallback value; an override elsewhere that wants results for
        // FacetRestriction terms must call this overload itself.
        return defaultVisit(fr);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.function.FunctionEval)
     */
    @Override
    public T visit(FunctionEval atom) {
        // FunctionEval, Function, FunctionFilter and FunctionBind are four overloads that each
        // fall back independently.
        return defaultVisit(atom);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.function.Function)
     */
    @Override
    public T visit(Function function) {
        // Nothing is computed for a Function here; the base class only forwards it, so any
        // computation must come from a subclass.
        return defaultVisit(function);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.function.FunctionFilter)
     */
    @Override
    public T visit(FunctionFilter atom) {
        // The FunctionFilter is forwarded unchanged; its parameter is named atom, like those of
        // FunctionEval and FunctionBind, though defaultVisit sees it only as a Term.
        return defaultVisit(atom);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.function.FunctionBind)
     */
    @Override
    public T visit(FunctionBind atom) {
        // If a subclass overrides visit(FunctionEval) and visit(FunctionFilter) but not this
        // overload, FunctionBind still returns the fallback, which may be null.
        return defaultVisit(atom);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.entity.IndividualVariable)
     */
    @Override
    public T visit(IndividualVariable var) {
        // Together with NamedIndividual, AnonIndividual and AnonIndividualVariable, this is one of
        // four overloads for individual terms, and each returns the fallback separately.
        return defaultVisit(var);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.axiom.DataInverseFunctional)
     */
    @Override
    public T visit(DataInverseFunctional axiom) {
        // DataInverseFunctional returns the fallback and sits apart from DataFunctional, so a
        // visitor handling both of these data axioms overrides two overloads.
        return defaultVisit(axiom);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.axiom.ObjectInverseFunctional)
     */
    @Override
    public T visit(ObjectInverseFunctional axiom) {
        // ObjectInverseFunctional returns the fallback independently of ObjectFunctional.
        return defaultVisit(axiom);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.entity.InverseObjectProperty)
     */
    @Override
    public T visit(InverseObjectProperty p) {
        // An InverseObjectProperty reaches defaultVisit as a single term, and no property it
        // refers to is visited by this default.
        return defaultVisit(p);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.axiom.InverseProperties)
     */
    @Override
    public T visit(InverseProperties axiom) {
        // The InverseProperties axiom and the InverseObjectProperty expression above are distinct
        // overloads despite their shared prefix.
        return defaultVisit(axiom);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.axiom.Irreflexive)
     */
    @Override
    public T visit(Irreflexive axiom) {
        // The Irreflexive axiom is forwarded unchanged; T is whatever the subclass chose, and only
        // defaultVisit decides its value for this kind.
        return defaultVisit(axiom);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.entity.LiteralVariable)
     */
    @Override
    public T visit(LiteralVariable var) {
        // LiteralVariable is separate from PlainLiteral and TypedLiteral, so code that handles
        // literals by overriding those two still gets the fallback for it.
        return defaultVisit(var);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.axiom.AnnotationEntityVariable)
     */
    @Override
    public T visit(AnnotationEntityVariable var) {
        // This type comes from the axiom package rather than the entity package used by the other
        // variable kinds, but its overload behaves the same way.
        return defaultVisit(var);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.axiom.NamedAnnotationEntity)
     */
    @Override
    public T visit(NamedAnnotationEntity entity) {
        // NamedAnnotationEntity also comes from the axiom package. It is a separate overload from
        // NamedAnnotationProperty, so overriding one leaves the other on the fallback.
        return defaultVisit(entity);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.entity.NamedAnnotationProperty)
     */
    @Override
    public T visit(NamedAnnotationProperty p) {
        // A visitor that records every named entity it meets would override this and the other
        // Named-prefixed overloads; here each one just returns the fallback.
        return defaultVisit(p);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.entity.NamedClass)
     */
    @Override
    public T visit(NamedClass c) {
        // In the counting example at defaultVisit, this is the overload overridden to return 1,
        // which leaves every other kind on the fallback.
        return defaultVisit(c);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.entity.NamedDataProperty)
     */
    @Override
    public T visit(NamedDataProperty p) {
        // NamedDataProperty returns the fallback. It is separate from DataPropertyList, so lists
        // of data properties need their own override.
        return defaultVisit(p);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.entity.NamedDatatype)
     */
    @Override
    public T visit(NamedDatatype d) {
        // NamedDatatype returns the fallback result and stays distinct from RestrictedDatatype and
        // NaryDatatype at compile time, even if they share a supertype.
        return defaultVisit(d);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.entity.NamedIndividual)
     */
    @Override
    public T visit(NamedIndividual ind) {
        // NamedIndividual falls back like AnonIndividual, so both give the same result until one
        // of them is overridden.
        return defaultVisit(ind);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.entity.NamedObjectProperty)
     */
    @Override
    public T visit(NamedObjectProperty p) {
        // NamedObjectProperty is separate from InverseObjectProperty, ObjectPropertyList and
        // ObjectPropertyVariable, so covering every object property form means overriding each of
        // these.
        return defaultVisit(p);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.entity.NaryDatatype)
     */
    @Override
    public T visit(NaryDatatype d) {
        // The operands of an NaryDatatype are not visited by this default; only the term itself
        // reaches defaultVisit.
        return defaultVisit(d);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.axiom.NegativeDataPropertyAssertion)
     */
    @Override
    public T visit(NegativeDataPropertyAssertion axiom) {
        // NegativeDataPropertyAssertion returns the fallback independently of
        // DataPropertyAssertion, so the positive and negative forms can be given different
        // results.
        return defaultVisit(axiom);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.axiom.NegativeObjectPropertyAssertion)
     */
    @Override
    public T visit(NegativeObjectPropertyAssertion axiom) {
        // The same split applies to object properties: ObjectPropertyAssertion has its own
        // overload further down.
        return defaultVisit(axiom);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.entity.ObjectAll)
     */
    @Override
    public T visit(ObjectAll all) {
        // Nested class expressions under an ObjectAll are not visited here; descending into them
        // requires an override.
        return defaultVisit(all);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.entity.ObjectAnd)
     */
    @Override
    public T visit(ObjectAnd and) {
        // In the counting example, an ObjectAnd returns the fallback without counting any
        // NamedClass inside it, because nothing below it is visited.
        return defaultVisit(and);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.entity.ObjectCardinality)
     */
    @Override
    public T visit(ObjectCardinality card) {
        // Overloads are chosen at compile time, so an argument declared as ObjectCardinality lands
        // here even if its runtime class is ObjectMax or ObjectMin.
        return defaultVisit(card);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.axiom.ObjectFunctional)
     */
    @Override
    public T visit(ObjectFunctional axiom) {
        // ObjectFunctional returns the fallback; it is one of the four functional axiom overloads
        // noted at DataFunctional.
        return defaultVisit(axiom);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.entity.ObjectHasValue)
     */
    @Override
    public T visit(ObjectHasValue value) {
        // Nothing inside an ObjectHasValue is visited by default; an override is needed to reach
        // its parts.
        return defaultVisit(value);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.entity.ObjectMax)
     */
    @Override
    public T visit(ObjectMax max) {
        // ObjectMax returns the fallback, and overriding ObjectCardinality alone does not affect
        // arguments declared as ObjectMax.
        return defaultVisit(max);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.entity.ObjectMin)
     */
    @Override
    public T visit(ObjectMin min) {
        // As with ObjectMax, ObjectMin has a separate overload that an override of
        // ObjectCardinality does not cover.
        return defaultVisit(min);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.entity.ObjectNot)
     */
    @Override
    public T visit(ObjectNot not) {
        // The ObjectNot is forwarded without its operand being visited. An override that combines
        // child results sees null from any child kind it left unhandled.
        return defaultVisit(not);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.entity.ObjectOneOf)
     */
    @Override
    public T visit(ObjectOneOf oneOf) {
        // Nothing inside an ObjectOneOf reaches visit(NamedIndividual) or visit(AnonIndividual)
        // from here.
        return defaultVisit(oneOf);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.entity.ObjectOr)
     */
    @Override
    public T visit(ObjectOr or) {
        // ObjectOr returns the fallback. As with ObjectAnd, a walking visitor must override this
        // to visit each operand and merge the results.
        return defaultVisit(or);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.axiom.ObjectPropertyAssertion)
     */
    @Override
    public T visit(ObjectPropertyAssertion axiom) {
        // ObjectPropertyAssertion returns the fallback; its negative form has its own overload,
        // NegativeObjectPropertyAssertion.
        return defaultVisit(axiom);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.axiom.ObjectPropertyDomain)
     */
    @Override
    public T visit(ObjectPropertyDomain axiom) {
        // This is the third domain overload noted at DataPropertyDomain, and it falls back on its
        // own.
        return defaultVisit(axiom);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.entity.ObjectPropertyList)
     */
    @Override
    public T visit(ObjectPropertyList p) {
        // ObjectPropertyList is separate from NamedObjectProperty, and visiting the list does not
        // visit anything else by default.
        return defaultVisit(p);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.axiom.ObjectPropertyRange)
     */
    @Override
    public T visit(ObjectPropertyRange axiom) {
        // This is the object form among the three range overloads, with the same fallback.
        return defaultVisit(axiom);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.entity.ObjectPropertyVariable)
     */
    @Override
    public T visit(ObjectPropertyVariable var) {
        // Variable kinds do not share an overload, so this one must be overridden on its own to
        // treat ObjectPropertyVariable specially.
        return defaultVisit(var);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.entity.ObjectSelf)
     */
    @Override
    public T visit(ObjectSelf self) {
        // ObjectSelf is forwarded unchanged like every other kind; only its own override or
        // defaultVisit gives it a different result.
        return defaultVisit(self);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.entity.ObjectSome)
     */
    @Override
    public T visit(ObjectSome some) {
        // Nested terms under an ObjectSome are not visited. This matters for any visitor meant to
        // reach every named class in an expression.
        return defaultVisit(some);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.query.QueryAnd)
     */
    @Override
    public T visit(QueryAnd query) {
        // QueryAnd does not visit any nested query here; a query evaluator must override it and
        // descend itself.
        return defaultVisit(query);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.query.QueryNot)
     */
    @Override
    public T visit(QueryNot query) {
        // QueryNot returns the fallback, and nothing nested in a QueryNot is visited by this
        // default.
        return defaultVisit(query);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.query.QueryOr)
     */
    @Override
    public T visit(QueryOr query) {
        // QueryOr follows the same pattern as QueryAnd: the base class does no descent and returns
        // defaultVisit's value.
        return defaultVisit(query);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.query.QueryOptional)
     */
    @Override
    public T visit(QueryOptional query) {
        // QueryOptional returns the fallback, so a subclass that overrides QueryAnd and QueryOr
        // but not this still gets null here by default.
        return defaultVisit(query);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.query.QueryNamedGraph)
     */
    @Override
    public T visit(QueryNamedGraph query) {
        // QueryNamedGraph returns the fallback; it is the last of the five Query-prefixed
        // overloads, all with this behaviour.
        return defaultVisit(query);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.axiom.Reflexive)
     */
    @Override
    public T visit(Reflexive axiom) {
        // Reflexive is handled apart from Irreflexive, so overriding one leaves the other on the
        // fallback.
        return defaultVisit(axiom);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.entity.RestrictedDatatype)
     */
    @Override
    public T visit(RestrictedDatatype d) {
        // RestrictedDatatype returns the fallback, and visit(FacetRestriction) is not called from
        // here.
        return defaultVisit(d);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.rule.Rule)
     */
    @Override
    public T visit(Rule axiom) {
        // The parameter is named axiom but has type Rule; it reaches the same single fallback as
        // the axiom overloads.
        return defaultVisit(axiom);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.axiom.SameIndividual)
     */
    @Override
    public T visit(SameIndividual axiom) {
        // SameIndividual falls back independently of DifferentIndividuals, so the two can be given
        // different results.
        return defaultVisit(axiom);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.query.StrictSubClassOf)
     */
    @Override
    public T visit(StrictSubClassOf query) {
        // StrictSubClassOf returns the fallback; StrictSubClassOf, DirectSubClassOf and the
        // SubClassOf axiom are three separate overloads.
        return defaultVisit(query);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.axiom.SubAnnotationPropertyOf)
     */
    @Override
    public T visit(SubAnnotationPropertyOf axiom) {
        // SubAnnotationPropertyOf returns the fallback. Sub-property axioms come in annotation,
        // data and object forms, plus SubObjectPropertyChain, and each has its own overload.
        return defaultVisit(axiom);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.axiom.SubClassOf)
     */
    @Override
    public T visit(SubClassOf axiom) {
        // Overriding only SubClassOf does not catch StrictSubClassOf or DirectSubClassOf query
        // atoms, which keep the fallback.
        return defaultVisit(axiom);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.axiom.SubDataPropertyOf)
     */
    @Override
    public T visit(SubDataPropertyOf axiom) {
        // SubDataPropertyOf returns the fallback; DirectSubDataPropertyOf and
        // StrictSubDataPropertyOf are separate overloads near the end.
        return defaultVisit(axiom);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.axiom.SubObjectPropertyChain)
     */
    @Override
    public T visit(SubObjectPropertyChain axiom) {
        // SubObjectPropertyChain is separate from SubObjectPropertyOf, so a subclass handling both
        // kinds of axiom must override both.
        return defaultVisit(axiom);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.axiom.SubObjectPropertyOf)
     */
    @Override
    public T visit(SubObjectPropertyOf axiom) {
        // SubObjectPropertyOf returns the fallback; DirectSubObjectPropertyOf and
        // StrictSubObjectPropertyOf have their own overloads.
        return defaultVisit(axiom);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.axiom.Symmetric)
     */
    @Override
    public T visit(Symmetric axiom) {
        // Symmetric is one of the single-kind axiom overloads named at Asymmetric, and it falls
        // back on its own.
        return defaultVisit(axiom);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.axiom.Transitive)
     */
    @Override
    public T visit(Transitive axiom) {
        // Transitive returns the fallback; overriding Symmetric or Reflexive has no effect on it.
        return defaultVisit(axiom);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.entity.PlainLiteral)
     */
    @Override
    public T visit(PlainLiteral literal) {
        // PlainLiteral and TypedLiteral fall back separately, so a visitor that converts literals
        // to values needs both overrides.
        return defaultVisit(literal);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.entity.TypedLiteral)
     */
    @Override
    public T visit(TypedLiteral literal) {
        // TypedLiteral returns the fallback. A literal inside a DataHasValue or DataOneOf reaches
        // here only if an override of that expression visits it.
        return defaultVisit(literal);
    }

    /**
     * HasKey is handled exactly like the other overloads: it is forwarded unchanged to the
     * fallback, and nothing inside it is visited.
     */
    @Override
    public T visit(HasKey hasKey) {
        // The result is null by default, so a visitor that gathers HasKey axioms should record
        // them in its override rather than rely on this returned value.
        return defaultVisit(hasKey);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.query.DirectSubObjectPropertyOf)
     */
    @Override
    public T visit(DirectSubObjectPropertyOf query) {
        // DirectSubObjectPropertyOf returns the fallback and is unaffected by an override of
        // SubObjectPropertyOf.
        return defaultVisit(query);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.query.StrictSubObjectPropertyOf)
     */
    @Override
    public T visit(StrictSubObjectPropertyOf query) {
        // StrictSubObjectPropertyOf is a separate overload that keeps the fallback until it is
        // overridden.
        return defaultVisit(query);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.query.DirectSubDataPropertyOf)
     */
    @Override
    public T visit(DirectSubDataPropertyOf query) {
        // DirectSubDataPropertyOf returns the fallback; the data property query atoms mirror the
        // object property ones above, each in its own overload.
        return defaultVisit(query);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.query.StrictSubDataPropertyOf)
     */
    @Override
    public T visit(StrictSubDataPropertyOf query) {
        // StrictSubDataPropertyOf returns the fallback, and overriding DirectSubDataPropertyOf
        // does not cover it.
        return defaultVisit(query);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.query.DirectTypeAssertion)
     */
    @Override
    public T visit(DirectTypeAssertion query) {
        // DirectTypeAssertion is separate from the TypeAssertion axiom overload, so a subclass
        // handling both must override each.
        return defaultVisit(query);
    }

    /* (non-Javadoc)
     * @see com.clarkparsia.pellet.api.term.visitor.TermVisitor#visit(com.clarkparsia.pellet.api.term.query.DatatypeAtom)
     */
    @Override
    public T visit(DatatypeAtom atom) {
        // DatatypeAtom returns the fallback like every overload above. If a subclass overrides
        // defaultVisit to throw, DatatypeAtom and every other kind it did not override fail at
        // once.
        return defaultVisit(atom);
    }

}
