/*
 * Turns the atoms of a select query into one clause body. Each visit method maps one kind of atom
 * onto a term from OrtizTermFactory and adds it to an insertion-ordered set. Query variables are
 * numbered in first-seen order through a shared map, so every use of one query variable becomes
 * the same clause variable. An unsupported atom clears a success flag and logs a warning instead
 * of throwing, so visiting goes on. getResult, called after the atoms are visited, then either
 * throws InvalidQueryException or builds the clause, whose head holds the clause variables of the
 * select variables.
 */
package com.clarkparsia.blackout;

import com.clarkparsia.pellet.api.query.SelectQuery;
import com.clarkparsia.pellet.api.term.axiom.Asymmetric;
import com.clarkparsia.pellet.api.term.axiom.DataFunctional;
import com.clarkparsia.pellet.api.term.axiom.DataPropertyAssertion;
import com.clarkparsia.pellet.api.term.axiom.DataPropertyDomain;
import com.clarkparsia.pellet.api.term.axiom.DataPropertyRange;
import com.clarkparsia.pellet.api.term.axiom.DisjointClasses;
import com.clarkparsia.pellet.api.term.axiom.DisjointDataProperties;
import com.clarkparsia.pellet.api.term.axiom.DisjointObjectProperties;
import com.clarkparsia.pellet.api.term.axiom.EquivalentClasses;
import com.clarkparsia.pellet.api.term.axiom.EquivalentDataProperties;
import com.clarkparsia.pellet.api.term.axiom.EquivalentObjectProperties;
import com.clarkparsia.pellet.api.term.axiom.InverseProperties;
import com.clarkparsia.pellet.api.term.axiom.Irreflexive;
import com.clarkparsia.pellet.api.term.axiom.ObjectFunctional;
import com.clarkparsia.pellet.api.term.axiom.ObjectInverseFunctional;
import com.clarkparsia.pellet.api.term.axiom.ObjectPropertyAssertion;
import com.clarkparsia.pellet.api.term.axiom.ObjectPropertyDomain;
import com.clarkparsia.pellet.api.term.axiom.ObjectPropertyRange;
import com.clarkparsia.pellet.api.term.axiom.Reflexive;
import com.clarkparsia.pellet.api.term.axiom.SubClassOf;
import com.clarkparsia.pellet.api.term.axiom.SubDataPropertyOf;
import com.clarkparsia.pellet.api.term.axiom.SubObjectPropertyOf;
import com.clarkparsia.pellet.api.term.axiom.Symmetric;
import com.clarkparsia.pellet.api.term.axiom.Transitive;
import com.clarkparsia.pellet.api.term.axiom.TypeAssertion;
import com.clarkparsia.pellet.api.term.axiom.UnaryDataPropertyAxiom;
import com.clarkparsia.pellet.api.term.axiom.UnaryObjectPropertyAxiom;
import com.clarkparsia.pellet.api.term.entity.ClassExpression;
import com.clarkparsia.pellet.api.term.entity.ClassVariable;
import com.clarkparsia.pellet.api.term.entity.DataProperty;
import com.clarkparsia.pellet.api.term.entity.DataPropertyVariable;
import com.clarkparsia.pellet.api.term.entity.Entity;
import com.clarkparsia.pellet.api.term.entity.Individual;
import com.clarkparsia.pellet.api.term.entity.NamedClass;
import com.clarkparsia.pellet.api.term.entity.NamedDataProperty;
import com.clarkparsia.pellet.api.term.entity.NamedObjectProperty;
import com.clarkparsia.pellet.api.term.entity.ObjectProperty;
import com.clarkparsia.pellet.api.term.entity.ObjectPropertyVariable;
import com.clarkparsia.pellet.api.term.entity.PropertyExpression;
import com.clarkparsia.pellet.api.term.query.DirectSubClassOf;
import com.clarkparsia.pellet.api.term.query.DirectSubDataPropertyOf;
import com.clarkparsia.pellet.api.term.query.DirectSubObjectPropertyOf;
import com.clarkparsia.pellet.api.term.query.DirectTypeAssertion;
import com.clarkparsia.pellet.api.term.query.QueryAnd;
import com.clarkparsia.pellet.api.term.query.QueryAtom;
import com.clarkparsia.pellet.api.term.query.StrictSubClassOf;
import com.clarkparsia.pellet.api.term.query.StrictSubDataPropertyOf;
import com.clarkparsia.pellet.api.term.query.StrictSubObjectPropertyOf;
import com.clarkparsia.pellet.api.term.visitor.BaseTermVisitorVoid;
import com.clarkparsia.pellet.rdf.RDFTermEnumeration;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Translates the atoms of a query into the body of a single clause.
 */
final class QueryClausificationVisitor extends BaseTermVisitorVoid {
    /**
     * Starts true and is only ever set to false, by an unsupported atom or an empty conjunction.
     * Once cleared it stays cleared, and getResult refuses to build a clause.
     */
    private boolean success = true;
    /**
     * A linked set keeps body terms in the order the atoms were visited. A term equal to one
     * already added is dropped instead of appearing twice.
     */
    private Set<Term> mBodyTerms = Sets.newLinkedHashSet();
    /**
     * The empty list is only an initial value; the constructor replaces it with the caller's
     * select variables.
     */
    private List<com.clarkparsia.pellet.api.term.entity.Variable> mDistinguishedVars = new ArrayList<>();
    /**
     * Grows only when a query variable is seen for the first time, so clause variables are
     * numbered 0, 1, 2, ... in order of first appearance across all atoms.
     */
    private int mNextVariableIndex = 0;
    /**
     * Shared by every visit method, so one query variable maps to one clause variable throughout
     * the body. getResult reads it to build the head.
     */
    private Map<com.clarkparsia.pellet.api.term.entity.Variable, Term> mVarsMap = new HashMap<>();
    private static final Logger LOGGER = LoggerFactory.getLogger(QueryClausificationVisitor.class);
    private SelectQuery mQuery;

    /**
     * The select list is kept as the same reference, not copied, so its contents at the time
     * getResult runs decide the head.
     */
    protected QueryClausificationVisitor(SelectQuery query, List<com.clarkparsia.pellet.api.term.entity.Variable> selectVariables) {
        mDistinguishedVars = selectVariables;
        mQuery = query;
    }

    /**
     * Must be called after the query's atoms have been visited, because both the body set and the
     * variable map are filled only by the visit methods.
     */
    protected Clause getResult() throws InvalidQueryException {
        if(!success) {
            throw new InvalidQueryException();
        } else {
            List<Term> body = Lists.newArrayListWithExpectedSize(mBodyTerms.size());
            body.addAll(mBodyTerms);
            List<Term> distinguishedVariables = Lists.newArrayListWithExpectedSize(mDistinguishedVars.size());
            // Head arguments follow the select order, not the numbering order. Example: select ?x
            // ?y where the body first uses ?y, then ?x, gives ?y→0 and ?x→1, so the head is [1,
            // 0]. A select variable that appears in no atom has no mapping and is skipped, so the
            // head can be shorter than the select list.
            for(com.clarkparsia.pellet.api.term.entity.Variable v : mDistinguishedVars) {
                Term term = mVarsMap.get(v);
                if(term != null) {
                    distinguishedVariables.add(term);
                }
            }
            // mQuery belongs to this instance, so the result is built from the query given to
            // this visitor.
            return QueryBuilder.newQuery(mQuery).headArgs(distinguishedVariables).body(body).build();
        }
    }

    @Override
    public void visit(ObjectPropertyAssertion assertion) {
        // A named property becomes the predicate of a property assertion. A property variable
        // instead gives a fact term with the variable in the middle position.
        Individual subject = assertion.getSubject();
        ObjectProperty property = assertion.getProperty();
        Individual object = assertion.getObject();
        // The subject and object are numbered before the property. Example: with ?s ?p ?o all new,
        // ?s→0, ?o→1 and ?p→2.
        Term X_0 = getVariableOrConstant(subject);
        Term X_1 = getVariableOrConstant(object);
        if(property instanceof NamedObjectProperty) {
            mBodyTerms.add(OrtizTermFactory.propertyAssertion(property, X_0, X_1));
        } else if(property instanceof ObjectPropertyVariable) {
            // The cast relies on getVariableOrConstant returning a value from the variable map
            // when the property is a query variable. That value comes from TermFactory.variable.
            Variable X_3 = (Variable) getVariableOrConstant(property);
            mBodyTerms.add(OrtizTermFactory.propertyFactAssertion(X_0, X_3, X_1));
        }
    }

    @Override
    public void visit(DataPropertyAssertion assertion) {
        Individual subject = assertion.getSubject();
        DataProperty property = assertion.getProperty();
        // The literal goes through the same mapping as any other entity, so it becomes a constant
        // unless it is a query variable.
        com.clarkparsia.pellet.api.term.entity.Literal object = assertion.getObject();
        Term X_0 = getVariableOrConstant(subject);
        Term X_1 = getVariableOrConstant(object);
        if(property instanceof NamedDataProperty) {
            mBodyTerms.add(OrtizTermFactory.propertyAssertion(property, X_0, X_1));
        } else if(property instanceof DataPropertyVariable) {
            Variable X_2 = (Variable) getVariableOrConstant(property);
            mBodyTerms.add(OrtizTermFactory.propertyFactAssertion(X_0, X_2, X_1));
        }
    }

    @Override
    public void visit(TypeAssertion assertion) {
        ClassExpression classExpression = assertion.getType();
        Individual individual = assertion.getIndividual();
        // The individual is numbered before the class is checked. A variable used only here still
        // takes the next index even when the class expression is then rejected.
        Term X_0 = getVariableOrConstant(individual);
        // A named class gives a class assertion and a class variable gives a type term with the
        // class as its second argument. A complex class expression counts as unsupported.
        if(classExpression instanceof NamedClass) {
            mBodyTerms.add(OrtizTermFactory.classAssertion((NamedClass) classExpression, X_0));
        } else if(classExpression instanceof ClassVariable) {
            Variable X_1 = (Variable) getVariableOrConstant(classExpression);
            mBodyTerms.add(OrtizTermFactory.typeAssertion(X_0, X_1));
        } else {
            // Only records the failure, so the remaining atoms are still visited and each
            // unsupported one gets its own warning.
            success = false;
            LOGGER.warn("The query contains an unsupported atom: {}", assertion.toString());
        }
    }

    @Override
    public void visit(DirectTypeAssertion assertion) {
        // Unlike a plain type assertion, the class expression is not checked by kind. Any
        // expression that is not a variable becomes a constant through getVariableOrConstant.
        ClassExpression classExpression = assertion.getType();
        Individual individual = assertion.getIndividual();
        Term X_0 = getVariableOrConstant(individual);
        Term X_1 = getVariableOrConstant(classExpression);
        mBodyTerms.add(OrtizTermFactory.directTypeAssertion(X_0, X_1));
    }

    @Override
    public void visit(SubClassOf atom) {
        // Sub comes first and super second, so the term reads sub, rdfs:subClassOf, super. A
        // variable in the sub position is numbered before one in the super position.
        addToBody(Lists.newArrayList(new ClassExpression[]{atom.getSub(), atom.getSuper()}), RDFTermEnumeration.RDFS_subClassOf, TermType.CLASS_TO_CLASS_ASSERTION);
    }

    @Override
    public void visit(DirectSubClassOf atom) {
        addToBody(Lists.newArrayList(new ClassExpression[]{atom.getSub(), atom.getSuper()}), RDFTermEnumeration.SPARQL_directSubClassOf, TermType.CLASS_TO_CLASS_ASSERTION);
    }

    @Override
    public void visit(StrictSubClassOf atom) {
        addToBody(Lists.newArrayList(new ClassExpression[]{atom.getSub(), atom.getSuper()}), RDFTermEnumeration.SPARQL_strictSubClassOf, TermType.CLASS_TO_CLASS_ASSERTION);
    }

    @Override
    public void visit(DisjointClasses atom) {
        // The arguments are passed in the order getArgs iterates them, and that order decides
        // which two become the subject and object of the term.
        addToBody(Lists.newArrayList(atom.getArgs()), RDFTermEnumeration.OWL_disjointWith, TermType.CLASS_TO_CLASS_ASSERTION);
    }

    // Adds a TBox assertion built from the first two terms; a single term is paired with itself
    private void addToBody(Iterable<? extends Entity> theTerms, RDFTermEnumeration theTerm, TermType theTermType) {
        Iterator<? extends Entity> iter = theTerms.iterator();
        // An atom with no arguments throws IllegalArgumentException here rather than clearing the
        // success flag. Example of the one-argument case: an equivalence over just C yields C,
        // owl:equivalentClass, C.
        Preconditions.checkArgument(iter.hasNext());
        Term first = getVariableOrConstant(iter.next());
        Term second;
        if(iter.hasNext()) {
            second = getVariableOrConstant(iter.next());
        } else {
            second = first;
        }
        // The relation URI is wrapped as a metaproperty and placed between the two entities. The
        // term type tells the factory whether the pair is class to class, property to property or
        // property to class.
        mBodyTerms.add(OrtizTermFactory.TBoxAssertion(first, OrtizTermFactory.metaproperty(theTerm.getURI()), second, theTermType));
    }

    @Override
    public void visit(EquivalentClasses atom) {
        // The argument collection is passed directly, so its iteration order decides which classes
        // fill the two positions.
        addToBody(atom.getArgs(), RDFTermEnumeration.OWL_equivalentClass, TermType.CLASS_TO_CLASS_ASSERTION);
    }

    @Override
    public void visit(SubObjectPropertyOf atom) {
        addToBody(Lists.newArrayList(new PropertyExpression[]{atom.getSub(), atom.getSuper()}), RDFTermEnumeration.RDFS_subPropertyOf, TermType.PROPERTY_TO_PROPERTY_ASSERTION);
    }

    @Override
    public void visit(DirectSubObjectPropertyOf atom) {
        addToBody(Lists.newArrayList(new PropertyExpression[]{atom.getSub(), atom.getSuper()}), RDFTermEnumeration.SPARQL_directSubPropertyOf, TermType.PROPERTY_TO_PROPERTY_ASSERTION);
    }

    @Override
    public void visit(StrictSubObjectPropertyOf atom) {
        addToBody(Lists.newArrayList(new PropertyExpression[]{atom.getSub(), atom.getSuper()}), RDFTermEnumeration.SPARQL_strictSubPropertyOf, TermType.PROPERTY_TO_PROPERTY_ASSERTION);
    }

    @Override
    public void visit(SubDataPropertyOf atom) {
        addToBody(Lists.newArrayList(new PropertyExpression[]{atom.getSub(), atom.getSuper()}), RDFTermEnumeration.RDFS_subPropertyOf, TermType.PROPERTY_TO_PROPERTY_ASSERTION);
    }

    @Override
    public void visit(DirectSubDataPropertyOf atom) {
        addToBody(Lists.newArrayList(new PropertyExpression[]{atom.getSub(), atom.getSuper()}), RDFTermEnumeration.SPARQL_directSubPropertyOf, TermType.PROPERTY_TO_PROPERTY_ASSERTION);
    }

    @Override
    public void visit(StrictSubDataPropertyOf atom) {
        addToBody(Lists.newArrayList(new PropertyExpression[]{atom.getSub(), atom.getSuper()}), RDFTermEnumeration.SPARQL_strictSubPropertyOf, TermType.PROPERTY_TO_PROPERTY_ASSERTION);
    }

    @Override
    public void visit(EquivalentObjectProperties atom) {
        addToBody(atom.getArgs(), RDFTermEnumeration.OWL_equivalentProperty, TermType.PROPERTY_TO_PROPERTY_ASSERTION);
    }

    @Override
    public void visit(EquivalentDataProperties atom) {
        addToBody(atom.getArgs(), RDFTermEnumeration.OWL_equivalentProperty, TermType.PROPERTY_TO_PROPERTY_ASSERTION);
    }

    @Override
    public void visit(InverseProperties atom) {
        // The property is the subject and its inverse is the object of the owl:inverseOf term.
        addToBody(Lists.newArrayList(new ObjectProperty[]{atom.getProperty(), atom.getInverseProperty()}), RDFTermEnumeration.OWL_inverseOf, TermType.PROPERTY_TO_PROPERTY_ASSERTION);
    }

    @Override
    public void visit(DisjointObjectProperties atom) {
        addToBody(atom.getArgs(), RDFTermEnumeration.OWL2_propertyDisjointWith, TermType.PROPERTY_TO_PROPERTY_ASSERTION);
    }

    @Override
    public void visit(DisjointDataProperties atom) {
        addToBody(atom.getArgs(), RDFTermEnumeration.OWL2_propertyDisjointWith, TermType.PROPERTY_TO_PROPERTY_ASSERTION);
    }

    @Override
    public void visit(ObjectPropertyDomain assertion) {
        // An Entity array is needed because the property and the domain class are different term
        // kinds. Property first and class second gives property, rdfs:domain, class.
        addToBody(Lists.newArrayList(new Entity[]{assertion.getProperty(), assertion.getDomain()}), RDFTermEnumeration.RDFS_domain, TermType.PROPERTY_TO_CLASS_OR_DATATYPE_ASSERTION);
    }

    @Override
    public void visit(ObjectPropertyRange assertion) {
        addToBody(Lists.newArrayList(new Entity[]{assertion.getProperty(), assertion.getRange()}), RDFTermEnumeration.RDFS_range, TermType.PROPERTY_TO_CLASS_OR_DATATYPE_ASSERTION);
    }

    @Override
    public void visit(DataPropertyDomain assertion) {
        addToBody(Lists.newArrayList(new Entity[]{assertion.getProperty(), assertion.getDomain()}), RDFTermEnumeration.RDFS_domain, TermType.PROPERTY_TO_CLASS_OR_DATATYPE_ASSERTION);
    }

    @Override
    public void visit(DataPropertyRange assertion) {
        addToBody(Lists.newArrayList(new Entity[]{assertion.getProperty(), assertion.getRange()}), RDFTermEnumeration.RDFS_range, TermType.PROPERTY_TO_CLASS_OR_DATATYPE_ASSERTION);
    }

    @Override
    public void visit(Symmetric assertion) {
        // Property characteristics use a fixed shape: the property, then rdf:type, then the
        // characteristic's class as a metaproperty. The other characteristic visits below differ
        // only in that class.
        Term X_0 = getVariableOrConstant(assertion.getProperty());
        mBodyTerms.add(OrtizTermFactory.TBoxAssertion(X_0, OrtizTermFactory.metaproperty(RDFTermEnumeration.RDF_type.getURI()),
                OrtizTermFactory.metaproperty(RDFTermEnumeration.OWL_SymmetricProperty.getURI()), TermType.PROPERTY_CHARACTERISTIC_ASSERTION));
    }

    @Override
    public void visit(Asymmetric assertion) {
        Term X_0 = getVariableOrConstant(assertion.getProperty());
        mBodyTerms.add(OrtizTermFactory.TBoxAssertion(X_0, OrtizTermFactory.metaproperty(RDFTermEnumeration.RDF_type.getURI()),
                OrtizTermFactory.metaproperty(RDFTermEnumeration.OWL2_AsymmetricProperty.getURI()), TermType.PROPERTY_CHARACTERISTIC_ASSERTION));
    }

    @Override
    public void visit(Transitive assertion) {
        Term X_0 = getVariableOrConstant(assertion.getProperty());
        mBodyTerms.add(OrtizTermFactory.TBoxAssertion(X_0, OrtizTermFactory.metaproperty(RDFTermEnumeration.RDF_type.getURI()),
                OrtizTermFactory.metaproperty(RDFTermEnumeration.OWL_TransitiveProperty.getURI()), TermType.PROPERTY_CHARACTERISTIC_ASSERTION));
    }

    @Override
    public void visit(Reflexive assertion) {
        Term X_0 = getVariableOrConstant(assertion.getProperty());
        mBodyTerms.add(OrtizTermFactory.TBoxAssertion(X_0, OrtizTermFactory.metaproperty(RDFTermEnumeration.RDF_type.getURI()),
                OrtizTermFactory.metaproperty(RDFTermEnumeration.OWL2_ReflexiveProperty.getURI()), TermType.PROPERTY_CHARACTERISTIC_ASSERTION));
    }

    @Override
    public void visit(Irreflexive assertion) {
        Term X_0 = getVariableOrConstant(assertion.getProperty());
        mBodyTerms.add(OrtizTermFactory.TBoxAssertion(X_0, OrtizTermFactory.metaproperty(RDFTermEnumeration.RDF_type.getURI()),
                OrtizTermFactory.metaproperty(RDFTermEnumeration.OWL2_IrreflexiveProperty.getURI()), TermType.PROPERTY_CHARACTERISTIC_ASSERTION));
    }

    @Override
    public void visit(ObjectFunctional assertion) {
        // The cast reaches getProperty through the unary object-property axiom type that
        // ObjectFunctional is cast to.
        Term X_0 = getVariableOrConstant(((UnaryObjectPropertyAxiom) assertion).getProperty());
        mBodyTerms.add(OrtizTermFactory.TBoxAssertion(X_0, OrtizTermFactory.metaproperty(RDFTermEnumeration.RDF_type.getURI()),
                OrtizTermFactory.metaproperty(RDFTermEnumeration.OWL_FunctionalProperty.getURI()), TermType.PROPERTY_CHARACTERISTIC_ASSERTION));
    }

    @Override
    public void visit(DataFunctional assertion) {
        Term X_0 = getVariableOrConstant(((UnaryDataPropertyAxiom) assertion).getProperty());
        // Object and data functionality map to the same functional-property class, so the
        // resulting term differs only in the property it names.
        mBodyTerms.add(OrtizTermFactory.TBoxAssertion(X_0, OrtizTermFactory.metaproperty(RDFTermEnumeration.RDF_type.getURI()),
                OrtizTermFactory.metaproperty(RDFTermEnumeration.OWL_FunctionalProperty.getURI()), TermType.PROPERTY_CHARACTERISTIC_ASSERTION));
    }

    @Override
    public void visit(ObjectInverseFunctional assertion) {
        Term X_0 = getVariableOrConstant(((UnaryObjectPropertyAxiom) assertion).getProperty());
        mBodyTerms.add(OrtizTermFactory.TBoxAssertion(X_0, OrtizTermFactory.metaproperty(RDFTermEnumeration.RDF_type.getURI()),
                OrtizTermFactory.metaproperty(RDFTermEnumeration.OWL_InverseFunctionalProperty.getURI()), TermType.PROPERTY_CHARACTERISTIC_ASSERTION));
    }

    @Override
    public void visit(QueryAnd assertion) {
        // Each child is visited with this same visitor, so nested conjunctions are flattened into
        // one body and share one variable numbering. A conjunction with no children is reported as
        // unsupported.
        if(assertion.getArgs().size() > 0) {
            for(QueryAtom atom : assertion.getArgs()) {
                atom.accept(this);
            }
        } else {
            success = false;
            LOGGER.warn("The query contains an unsupported atom: {}", assertion.toString());
        }
    }

    @Override
    public void defaultVisit(com.clarkparsia.pellet.api.term.Term term) {
        success = false;
        LOGGER.warn("The query contains an unsupported atom: {}", term.toString());
    }

    /**
     * Only query variables become clause variables. Named entities, individuals and literals that
     * are not variables all become constants.
     */
    private Term getVariableOrConstant(Entity expression) {
        if(expression instanceof com.clarkparsia.pellet.api.term.entity.Variable) {
            return getNextVariable((com.clarkparsia.pellet.api.term.entity.Variable) expression);
        }
        return OrtizTermFactory.constant(expression);
    }

    private Term getNextVariable(com.clarkparsia.pellet.api.term.entity.Variable variable) {
        // Example: visiting ?a, ?b, ?a gives ?a→0, ?b→1, then returns the stored 0 again without
        // moving the counter.
        if(!mVarsMap.containsKey(variable)) {
            mVarsMap.put(variable, TermFactory.variable(mNextVariableIndex++));
        }
        return mVarsMap.get(variable);
    }
}
