/*
 * Decides whether an axiom or query atom follows from a tableau knowledge base by visiting the
 * term and running a check written for that kind of axiom. Most checks first try cheap answers
 * from the role box, the class hierarchy or three-valued abox lookups. Failing those, they reduce
 * the axiom to an unsatisfiability test: a class expression or a set of assertions that is
 * inconsistent with the kb exactly when the axiom is entailed. The shared doExplanation flag is
 * set by ask or explain before visiting. It switches every check between returning the sentinel
 * sets ENTAILED and NOT_ENTAILED, which are compared by reference, and returning the axioms that
 * justify an entailment. Shortcuts that cannot produce a justification are skipped while the flag
 * is on.
 */
package com.clarkparsia.pellet.tableau;

import com.clarkparsia.pellet.api.kb.ReasoningTask;
import com.clarkparsia.pellet.api.term.Term;
import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.axiom.AnnotationPropertyDomain;
import com.clarkparsia.pellet.api.term.axiom.AnnotationPropertyRange;
import com.clarkparsia.pellet.api.term.axiom.Assertion;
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
import com.clarkparsia.pellet.api.term.builtins.Classes;
import com.clarkparsia.pellet.api.term.builtins.Datatypes;
import com.clarkparsia.pellet.api.term.builtins.Types;
import com.clarkparsia.pellet.api.term.entity.AnnotationProperty;
import com.clarkparsia.pellet.api.term.entity.ClassExpression;
import com.clarkparsia.pellet.api.term.entity.DataProperty;
import com.clarkparsia.pellet.api.term.entity.DataPropertyList;
import com.clarkparsia.pellet.api.term.entity.Datatype;
import com.clarkparsia.pellet.api.term.entity.Entity;
import com.clarkparsia.pellet.api.term.entity.Facet;
import com.clarkparsia.pellet.api.term.entity.FacetRestriction;
import com.clarkparsia.pellet.api.term.entity.Individual;
import com.clarkparsia.pellet.api.term.entity.Literal;
import com.clarkparsia.pellet.api.term.entity.NamedClass;
import com.clarkparsia.pellet.api.term.entity.NamedDataProperty;
import com.clarkparsia.pellet.api.term.entity.NamedEntity;
import com.clarkparsia.pellet.api.term.entity.NamedIndividual;
import com.clarkparsia.pellet.api.term.entity.NamedObjectProperty;
import com.clarkparsia.pellet.api.term.entity.ObjectProperty;
import com.clarkparsia.pellet.api.term.entity.ObjectPropertyList;
import com.clarkparsia.pellet.api.term.entity.Property;
import com.clarkparsia.pellet.api.term.entity.RestrictedDatatype;
import com.clarkparsia.pellet.api.term.function.Function;
import com.clarkparsia.pellet.api.term.function.FunctionEval;
import com.clarkparsia.pellet.api.term.query.AtomicQueryAtom;
import com.clarkparsia.pellet.api.term.query.DirectSubClassOf;
import com.clarkparsia.pellet.api.term.query.DirectSubDataPropertyOf;
import com.clarkparsia.pellet.api.term.query.DirectSubObjectPropertyOf;
import com.clarkparsia.pellet.api.term.query.DirectTypeAssertion;
import com.clarkparsia.pellet.api.term.query.StrictSubClassOf;
import com.clarkparsia.pellet.api.term.query.StrictSubDataPropertyOf;
import com.clarkparsia.pellet.api.term.query.StrictSubObjectPropertyOf;
import com.clarkparsia.pellet.api.term.rule.Rule;
import com.clarkparsia.pellet.api.term.visitor.BaseTermVisitor;
import com.clarkparsia.pellet.hierarchy.Hierarchy;
import com.clarkparsia.pellet.hierarchy.HierarchyNode;
import com.clarkparsia.pellet.tableau.abox.ABox;
import com.clarkparsia.pellet.tableau.abox.Clash;
import com.clarkparsia.pellet.tableau.abox.DefaultABox;
import com.clarkparsia.pellet.tableau.abox.IndNode;
import com.clarkparsia.pellet.tableau.rbox.Role;
import com.clarkparsia.pellet.util.SatisfiabilityConverter;
import com.clarkparsia.pellet.util.Vars;
import com.clarkparsia.pellet.util.collections.SetUtils;
import com.selrobex.common.base.Bool;
import com.selrobex.common.timer.Timer;
import com.google.common.base.Predicates;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;
import com.google.common.collect.Iterators;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Visitor whose result set carries the answer by its identity, not its contents. NOT_ENTAILED
 * means no; in ask mode ENTAILED means yes; in explain mode the set holds the justifying axioms.
 */
public class TableauEntailmentChecker extends BaseTermVisitor<Set<Axiom>> {
    /**
     * Used only at FINE level, to trace type checks and subclass tests and to pick the timed debug
     * variant of the subclass test.
     */
    public static final Logger log =
            Logger.getLogger(TableauEntailmentChecker.class.getName());

    /**
     * Empty sentinel for a negative answer. It compares equal to ENTAILED under equals(), so only
     * a reference check (==) tells them apart, and no one may add to it because the instance is
     * shared.
     */
    public static final Set<Axiom> NOT_ENTAILED = Sets.newHashSet();

    /**
     * Empty sentinel for a positive answer with no justification. It is shared and static, so it
     * must never be mutated, or every later answer would carry the added axioms.
     */
    public static final Set<Axiom> ENTAILED = Sets.newHashSet();

    private TableauKB kb;

    /**
     * Fetched once in the constructor. It serves the fast known-value lookups and every
     * consistency test.
     */
    private ABox abox;

    /**
     * Mode flag read by almost every check. It is instance state, so one checker must not run two
     * checks at the same time, and a direct accept call uses whatever value ask or explain last
     * left.
     */
    private boolean doExplanation;

    public TableauEntailmentChecker(TableauKB kb) {
        this.kb = kb;
        this.abox = kb.getABox();
    }

    /**
     * Clears the explanation mode, visits the atom and treats any result other than the
     * NOT_ENTAILED instance as entailed. For example, an unsat test that finds an inconsistency
     * returns ENTAILED, and ask turns that into true.
     */
    public boolean ask(AtomicQueryAtom atom) {
        doExplanation = false;
        Set<Axiom> result = atom.accept(this);
        // TODO FIXME this is not good enough. we need an explicit enum value or
        // something since this check is horrible

        return result != NOT_ENTAILED;
    }

    /**
     * Returns the axioms that justify the entailment, or NOT_ENTAILED. The finally block puts the
     * flag back to false even when a visit throws, for example the UnsupportedOperationException
     * from defaultVisit, so a later ask is not left in explanation mode.
     */
    public Set<Axiom> explain(final Axiom atom) {
    	doExplanation = true;
    	
    	try {
    		return atom.accept(this);
    	}
    	finally {
            // this is very very dangerous to rely on so we should move towards
            // a better solution... better to check the type of result and translate
            // into the appropriate boolean value
    		doExplanation = false;
    	}
    }

    /* Utility methods */

    Role getRole(Property p) {
        // Looks the property up in the role box. A null result means the property is unknown, and
        // every visit method that uses it answers NOT_ENTAILED in that case.
        return kb.getRBox().getRole(p);
    }


    private Set<Axiom> constainsCheck(final Axiom axiom) {
        // Asks only whether the kb holds this exact axiom; no reasoning is done. When it does, the
        // axiom is its own justification.
        boolean entailed = kb.contains(axiom);

        return entailed
               ? (doExplanation ? ImmutableSet.of(axiom) : ENTAILED)
               : NOT_ENTAILED;
    }

    private Set<Axiom> declarationCheck(final Collection<? extends Entity> definedEntities, final NamedEntity entity, final Axiom declaration) {
        // Membership test only. The declaration axiom itself serves as the explanation, and an
        // empty collection always yields NOT_ENTAILED.
        boolean entailed = definedEntities.contains(entity);

        return entailed
               ? (doExplanation ? ImmutableSet.of(declaration) : ENTAILED)
               : NOT_ENTAILED;
    }

    private Set<Axiom> explanation(final Set<Axiom> explanation) {
        // In ask mode the justification is dropped for the ENTAILED sentinel, so callers only ever
        // see the two sentinels. Callers must check for entailment before calling this, since any
        // set passed in counts as entailed.
        return doExplanation ? explanation : ENTAILED;
    }

    private Set<Axiom> unsat(final ClassExpression c) {
        // Turns class satisfiability into an abox test by typing the fixed satisfiability
        // individual with c. If the kb becomes inconsistent, c is unsatisfiable, and the caller
        // reads that as entailed.
        return unsat(DefaultABox.SATISFIABILITY_IND.type(c));
    }

    private Set<Axiom> isSubDataPropertyOf(DataProperty sub, Role roleSub, DataProperty sup, Role roleSup) {
    	// TODO FIXME we could exploit doExplanation more in the interest
    	// of caching results

        if (roleSub.isSubRoleOf(roleSup)) {
            // Only the role hierarchy is consulted for data properties; when the sub role is not
            // below the super role the answer is NOT_ENTAILED without a tableau test.
            return explanation(roleSub.getExplainSuper(sup));
        }

        return NOT_ENTAILED;
    }

    /**
     * Tries the role hierarchy first, then falls back to a tableau test that looks for a
     * counter-model.
     */
    private Set<Axiom> isSubObjectPropertyOf(ObjectProperty sub, Role roleSub, ObjectProperty sup, Role roleSup) {
        if (roleSub.isSubRoleOf(roleSup)) {
            return explanation(roleSub.getExplainSuper(sup));
        }

        // Marker class for the test; the test only works if the kb says nothing about _C_.
        ClassExpression c = TermFactory.namedClass("_C_");

        // Something that has a sub-successor in C, while all of its sup-successors are in not C.
        // If sub is below sup, that successor is also a sup-successor and must be both C and not
        // C, so the expression is unsatisfiable and the axiom is entailed.
        return unsat(sub.some(c).and(sup.only(TermFactory.not(c))));
    }

    private Set<Axiom> isType(Individual ind, ClassExpression c) {
        // Normalizing first lets the named-class check below see a named class even when the input
        // is an equivalent wrapped form.
        c = Types.normalize(c);
        // The abox shortcut gives no justification, so it is used only in ask mode.
        if (!doExplanation) {
            Set<NamedClass> subs = ImmutableSet.of();

            // After classification, the known named subclasses of c are handed to the abox lookup
            // as further evidence, so that an individual known to be in a subclass counts as an
            // instance of c.
            if (kb.isPerformed(ReasoningTask.CLASSIFICATION)) {
                if (c.isNamed() && kb.getClassHierarchy().contains((NamedClass) c)) {
                    subs = Sets.newHashSet(Iterables.concat(kb.getClassHierarchy().getSubs((NamedClass) c)));
                    // Nothing is removed from the candidates, since no individual of a consistent
                    // kb can be an instance of it.
                    subs.remove(Classes.NOTHING);
                }
            }

            // Three-valued answer: when it is known, true or false decides the result at once;
            // when it is unknown, the method falls through to the tableau test.
            Bool type = abox.isKnownType(ind, c, subs);
            if (type.isKnown()) {
                return type.isTrue() ? ENTAILED : NOT_ENTAILED;
            }
        }

        if (log.isLoggable(Level.FINE)) {
            log.fine("Checking type " + c + " for individual " + ind);
        }


        Timer t = kb.getTimers().startTimer("isType");
        // Proof by refutation: the individual is asserted into the complement of c. For an
        // individual a and the class Person, asserting that a is not a Person makes the kb
        // inconsistent exactly when a must be a Person.
        Set<Axiom> result = unsat(ind.type(Types.negate(c)));
        t.stop();

        if (log.isLoggable(Level.FINE)) {
            log.fine("Type " + (result != null) + " " + c + " for individual " + ind);
        }

        return result;
    }

    /**
     * Tries the abox's three-valued subclass knowledge in ask mode only, then runs the tableau
     * test. The debug and normal variants give the same result and differ only in logging.
     */
    public Set<Axiom> isSubClassOf(ClassExpression c1, ClassExpression c2) {
        // first use abox if possible
        if (!doExplanation) {
            Bool isKnownSubClass = abox.isKnownSubClassOf(c1, c2);
            if (isKnownSubClass.isKnown()) {
                return isKnownSubClass.isTrue() ? ENTAILED : NOT_ENTAILED;
            }
        }

        return log.isLoggable(Level.FINE) ? isSubClassOfDebug(c1, c2) : isSubClassOfNormal(c1, c2);
    }

    private Set<Axiom> isSubClassOfNormal(final ClassExpression c1, final ClassExpression c2) {
        Timer t = kb.getTimers().startTimer("subClassSat");

        // c1 is a subclass of c2 exactly when c1 and not c2 has no instance. For example, Dog and
        // not Animal is unsatisfiable if every Dog is an Animal.
        Set<Axiom> result = unsat(c1.and(TermFactory.not(c2)));

        t.stop();

        return result;
    }

    private Set<Axiom> isSubClassOfDebug(final ClassExpression c1, final ClassExpression c2) {
        // The number of earlier runs of the subClassSat timer, or 0 before it exists. It serves
        // only as a sequence number in the log.
        long count = kb.getTimers().getTimer("subClassSat") == null ? 0 : kb.getTimers().getTimer("subClassSat").getCount();

        log.fine(count + ") Checking subclass [" + c1 + " " + c2 + "]");

        Timer t = kb.getTimers().startTimer("subClassSat");

        Set<Axiom> result = unsat(c1.and(TermFactory.not(c2)));

        t.stop();

        log.fine(" Result: " + (result != null) + " (" + t.getLast() + "ms)");

        return result;
    }

    public Set<Axiom> unsat() {
        // With no extra assertions this tests the kb itself, so the answer is entailed exactly
        // when the kb is inconsistent.
        return unsat(ImmutableList.of());
    }

    public Set<Axiom> unsat(final Assertion assertion) {
        return unsat(ImmutableList.of(assertion));
    }

    public Set<Axiom> unsat(final Assertion... assertions) {
        return unsat(Arrays.asList(assertions));
    }

    /**
     * In explain mode the abox reports a clash; null means consistent (NOT_ENTAILED), and
     * otherwise the clash's dependency explanation is the justification. In ask mode the boolean
     * is inverted: a consistent abox means NOT_ENTAILED.
     */
    public Set<Axiom> unsat(final Collection<Assertion> assertions) {
        if (doExplanation) {
            Clash clash = abox.explainInconsistency(assertions);

            return clash == null ? NOT_ENTAILED : clash.getDepends().getExplain();
        }
        else {
            boolean isConsistent = abox.isConsistent(assertions);

            return isConsistent ? NOT_ENTAILED : ENTAILED;
        }
    }

    /**
     * Any term kind without a check of its own ends here and throws; explain still resets its flag
     * through its finally block.
     */
    @Override
    protected Set<Axiom> defaultVisit(final Term term) {
        throw new UnsupportedOperationException("Cannot check entailment for: " + term);
    }

    /**
     * No reasoning here: entailment holds only if c is among the domains recorded on the role,
     * matched exactly. The recorded explanation is returned as is in both modes, and ask counts
     * any set other than NOT_ENTAILED as entailed.
     */
    public Set<Axiom> visit(final AnnotationPropertyDomain axiom) {
        AnnotationProperty p = axiom.getProperty();
        ClassExpression c = axiom.getDomain();
        Role r = getRole(p);
        if (r == null) {
            handleUndefinedEntity(p + " is not a property!");
            return NOT_ENTAILED;
        }
        if (!isClass(c)) {
            handleUndefinedEntity(c + " is not a valid class expression");
            return NOT_ENTAILED;
        }

        if (r.getDomains().contains(c)) {
        	return r.getExplainDomain(c);
        }

        return NOT_ENTAILED;
    }

    public Set<Axiom> visit(final AnnotationPropertyRange axiom) {
        // No check is defined here; the base visitor decides the result.
        return super.visit(axiom);
    }

    public Set<Axiom> visit(final Asymmetric axiom) {
        ObjectProperty p = axiom.getProperty();

        Role role = kb.getRBox().getRole(p);

        if (role == null) {
            handleUndefinedEntity(p + " is not a known property");
            return NOT_ENTAILED;
        }

        // Only object roles can be asymmetric here; a data role is answered NOT_ENTAILED.
        if (!role.isObjectRole()) {
            return NOT_ENTAILED;
        }

        if (role.isAsymmetric()) {
            return explanation(role.getExplainAsymmetric());
        }

        // This runs only before the tableau test; the shortcuts above read only role flags.
        kb.ensureConsistency();

        Individual ind1 = TermFactory.namedIndividual("_ind1_");
        Individual ind2 = TermFactory.namedIndividual("_ind2_");
        // Two fresh individuals linked by p in both directions. If this is inconsistent, no pair
        // can be linked both ways, which is asymmetry.
        return unsat(ind1.fact(p, ind2), ind2.fact(p, ind1));
    }

	private void handleUndefinedEntity(String string) {
	}

	public Set<Axiom> visit(final AxiomAnnotation annotation) {
        return super.visit(annotation);
    }

    public Set<Axiom> visit(final DataFunctional axiom) {
        DataProperty p = ((UnaryDataPropertyAxiom) axiom).getProperty();
        Role role = getRole(p);
        if (role == null) {
            handleUndefinedEntity(p + " is not a known property");
            return NOT_ENTAILED;
        }

        // A bottom role relates nothing, so it is trivially functional.
        if (role.isBottom()) {
            return ENTAILED;
        }

        if (role.isFunctional()) {
            return explanation(role.getExplainFunctional());
        }

        // Non-simple roles are answered NOT_ENTAILED without a cardinality test.
        if (!role.isSimple()) {
            return NOT_ENTAILED;
        }

        // p is functional exactly when nothing can have two or more p-values, that is, when p min
        // 2 is unsatisfiable.
        return unsat(p.min(2));
    }

    public Set<Axiom> visit(final DataInverseFunctional axiom) {
        DataProperty p = ((UnaryDataPropertyAxiom) axiom).getProperty();
        Role role = getRole(p);
        if (role == null) {
            handleUndefinedEntity(p + " is not a known property");
            return NOT_ENTAILED;
        }

        // Only data roles are checked. There is no tableau fallback, so anything not flagged
        // inverse functional (or bottom) is NOT_ENTAILED.
        if (!role.isDatatypeRole()) {
            return NOT_ENTAILED;
        }

        if (role.isBottom()) {
            return ENTAILED;
        }

        if (role.isInverseFunctional()) {
            return explanation(role.getExplainInverseFunctional());
        }

        return NOT_ENTAILED;
    }

    public Set<Axiom> visit(final DataPropertyAssertion axiom) {
        Individual s = axiom.getSubject();
        DataProperty p = axiom.getProperty();
        Literal o = axiom.getObject();
        if (!isIndividual(s)) {
            handleUndefinedEntity(s + " is not an individual!");
            return NOT_ENTAILED;
        }
        if (!isProperty(p)) {
            handleUndefinedEntity(p + " is not a known property!");
            return NOT_ENTAILED;
        }

        kb.ensureConsistency();

        // A known false answer is always final. A known true answer is used only in ask mode,
        // because it carries no justification.
        Bool hasObviousValue = kb.getABox().isKnownPropertyValue(s, p, o);

        if (hasObviousValue.isKnown() && (hasObviousValue.isFalse() || !doExplanation) ) {
            return hasObviousValue.isTrue() ? ENTAILED : NOT_ENTAILED;
        }

        // The value is checked as a type: s must be an instance of the restriction p value o.
        return isType(s, p.value(o));
    }

    public Set<Axiom> visit(final DataPropertyDomain axiom) {
        DataProperty p = axiom.getProperty();
        ClassExpression c = axiom.getDomain();
        Role r = getRole(p);
        if (r == null) {
            handleUndefinedEntity(p + " is not a property!");
            return NOT_ENTAILED;
        }
        if (!isClass(c)) {
            handleUndefinedEntity(c + " is not a valid class expression");
            return NOT_ENTAILED;
        }
        // The domain of p is c exactly when everything with some literal value for p is in c, so
        // the check is that p some Literal is a subclass of c.
        return isSubClassOf(p.some(Datatypes.LITERAL), c);
    }

    private boolean isClass(final ClassExpression c) {
    	// TODO FIXME check for undefined entities
        return true;
    }

    private boolean isDatatype(final Datatype c) {
    	// TODO FIXME check for undefined entities
        return true;
    }

    private boolean isIndividual(final Individual ind) {
    	// TODO FIXME check for undefined entities
        return true;
    }

    private boolean isProperty(final Property p) {
    	// TODO FIXME check for undefined entities
        return true;
    }

    public Set<Axiom> visit(final DataPropertyList p) {
        return super.visit(p);
    }

    public Set<Axiom> visit(final DataPropertyRange axiom) {
        Datatype c = axiom.getRange();
        DataProperty p = axiom.getProperty();
        if (!isDatatype(c)) {
            handleUndefinedEntity(c + " is not a valid class expression");
            return NOT_ENTAILED;
        }
        // The range is c exactly when every individual's p-values all lie in c, so the check is
        // that Thing is a subclass of p only c.
        return isSubClassOf(Classes.THING, p.only(c));
    }

    public Set<Axiom> visit(final DatatypeDefinition axiom) {
        return super.visit(axiom);
    }

    public Set<Axiom> visit(final Declaration declaration) {
        NamedEntity entity = declaration.getEntity();
        // Entity kinds outside the four branches below keep this empty set, so their declarations
        // are never entailed.
        Collection<? extends Entity> definedEntities = ImmutableSet.of();

        if (entity instanceof NamedClass) {
            definedEntities = kb.getClasses();
        }
        else if (entity instanceof NamedObjectProperty) {
            definedEntities = kb.getObjectProperties();
        }
        else if (entity instanceof NamedDataProperty) {
            definedEntities = kb.getDataProperties();
        }
        else if (entity instanceof NamedIndividual) {
            definedEntities = kb.getIndividuals();
        }

        return declarationCheck(definedEntities, entity, declaration);
    }

    public Set<Axiom> visit(final DifferentIndividuals axiom) {
        // Only the first two individuals are examined; with fewer than two, next() throws
        // NoSuchElementException.
        Iterator<Individual> i = axiom.iterator();

        Individual t1 = i.next();
        Individual t2 = i.next();

        kb.ensureConsistency();

        IndNode ind1 = abox.getIndividual(t1);
        IndNode ind2 = abox.getIndividual(t2);

        if (ind1 == null) {
            handleUndefinedEntity(t1 + " is not an individual!");
            return NOT_ENTAILED;
        } else if (ind2 == null) {
            handleUndefinedEntity(t2 + " is not an individual!");
            return NOT_ENTAILED;
        }

        // The node flags give no justification, so they are consulted only in ask mode.
        if (!doExplanation) {
            if (ind1.isDifferent(ind2)) {
                return ENTAILED;
            } else if (ind1.isSame(ind2)) {
                return NOT_ENTAILED;
            }
        }

        // t1 is different from t2 exactly when t1 must lie outside the one-element class made of
        // t2.
        return isType(t1, TermFactory.not(TermFactory.oneOf(t2)));
    }

    /**
     * Answers direct and strict relations by running the query q, whose variable collects every
     * answer, and checking that e2 is among them. An entity is never its own direct or strict
     * relative, and no justification is produced even in explain mode. For example, if A
     * directSubClassOf ?C yields {B, D}, then A is a direct subclass of B.
     */
    public Set<Axiom> directQuery(final Entity e1, final Entity e2, final AtomicQueryAtom q) {
        if (e1.equals(e2)) {
            return NOT_ENTAILED;
        }

        // TODO FIXME optimize this so we don't look up e2 in the result set
        Iterable<Entity> directSubs = kb.selectEntity(q, Entity.class);

        boolean entailed = Iterables.contains(directSubs, e2);

        return entailed ? ENTAILED : NOT_ENTAILED;
    }

    public Set<Axiom> visit(final DirectSubDataPropertyOf query) {
        DataProperty p1 = query.getSub();
        DataProperty p2 = query.getSuper();

        return directQuery(p1, p2, p1.directSubPropertyOf(Vars.DP));
    }

    public Set<Axiom> visit(final DirectSubObjectPropertyOf query) {
        ObjectProperty p1 = query.getSub();
        ObjectProperty p2 = query.getSuper();

        return directQuery(p1, p2, p1.directSubPropertyOf(Vars.OP));
    }

    public Set<Axiom> visit(final DirectTypeAssertion query) {
        Individual ind = query.getIndividual();
        ClassExpression cls = query.getType();

        return directQuery(ind, cls, ind.directType(Vars.CLS));
    }

    public Set<Axiom> visit(final DisjointClasses axiom) {
        // For two classes, disjointness is tested as c1 under not c2. Any other size tests the
        // union of the intersections of every pair for unsatisfiability.
        if (axiom.size() == 2) {
            Iterator<ClassExpression> i = axiom.iterator();

            ClassExpression c1 = i.next();
            ClassExpression c2 = i.next();

            return isSubClassOf(c1, TermFactory.not(c2));
        } else {
            return unsat(SatisfiabilityConverter.convert(axiom));
        }
    }

    public Set<Axiom> visit(final DisjointDataProperties axiom) {
        // Only pairs are supported: more than two throws, and fewer than two makes next() throw.
        if (axiom.size() > 2) {
            throw new UnsupportedOperationException();
        }

        Iterator<DataProperty> i = axiom.iterator();

        DataProperty r1 = i.next();
        DataProperty r2 = i.next();

        Role role1 = getRole(r1);
        Role role2 = getRole(r2);

        if (role1 == null) {
            handleUndefinedEntity(r1 + " is not a known property");
            return NOT_ENTAILED;
        }
        if (role2 == null) {
            handleUndefinedEntity(r2 + " is not a known property");
            return NOT_ENTAILED;
        }

        if (!doExplanation) {
            // A bottom role has no values, so it is disjoint from anything. A top role is taken as
            // overlapping, and a recorded disjointness decides yes at once.
            if (role1.isBottom() || role2.isBottom()) {
                return ENTAILED;
            }

            if (role1.isTop() || role2.isTop()) {
                return NOT_ENTAILED;
            }

            if (role1.getDisjointRoles().contains(role2)) {
                return ENTAILED;
            }
        }

        kb.ensureConsistency();

        // The satisfiability individual gets the same Vars.LIT value through both properties;
        // inconsistency means no pair can be shared.
        return unsat(DefaultABox.SATISFIABILITY_IND.fact(r1, Vars.LIT),
                     DefaultABox.SATISFIABILITY_IND.fact(r2, Vars.LIT));
    }

    public Set<Axiom> visit(final DisjointObjectProperties axiom) {
        if (axiom.size() > 2) {
            throw new UnsupportedOperationException();
        }

        Iterator<ObjectProperty> i = axiom.iterator();

        ObjectProperty r1 = i.next();
        ObjectProperty r2 = i.next();

        Role role1 = getRole(r1);
        Role role2 = getRole(r2);

        if (role1 == null) {
            handleUndefinedEntity(r1 + " is not a known property");
            return NOT_ENTAILED;
        }
        if (role2 == null) {
            handleUndefinedEntity(r2 + " is not a known property");
            return NOT_ENTAILED;
        }

        if (!doExplanation) {
            if (role1.isBottom() || role2.isBottom()) {
                return ENTAILED;
            }

            if (role1.isTop() || role2.isTop()) {
                return NOT_ENTAILED;
            }

            // The inner doExplanation test repeats the enclosing condition and is always true
            // here.
            if (role1.getDisjointRoles().contains(role2) && !doExplanation) {
                return ENTAILED;
            }
        }

        kb.ensureConsistency();

        Individual a = TermFactory.namedIndividual("_a_");
        Individual b = TermFactory.namedIndividual("_b_");

        // Fresh individuals a and b are linked by both properties; if that is inconsistent, the
        // two properties can never share a pair.
        return unsat(a.fact(r1, b), a.fact(r2, b));
    }

    public Set<Axiom> visit(final DisjointUnion axiom) {
        return super.visit(axiom);
    }


    public Set<Axiom> visit(final EntityAnnotation annotation) {
        // Annotations are only looked up as asserted axioms.
        return constainsCheck(annotation);
    }


    /* Definitions checks */
    public Set<Axiom> visit(final EquivalentClasses axiom) {
        // Runs before the size checks, so even the trivial cases prepare the kb. Fewer than two
        // classes is trivially entailed, and more than two is unsupported.
        kb.ensureConsistency();

        if (axiom.size() < 2) {
            return ENTAILED;
        } else if (axiom.size() > 2) {
            throw new UnsupportedOperationException();
        } else {
            Iterator<ClassExpression> i = axiom.iterator();

            ClassExpression c1 = i.next();
            ClassExpression c2 = i.next();

            if (!isClass(c1)) {
                handleUndefinedEntity(c1 + " is not a known class");
                return NOT_ENTAILED;
            }
            if (!isClass(c2)) {
                handleUndefinedEntity(c2 + " is not a known class");
                return NOT_ENTAILED;
            }

            // Checked before normalizing, so syntactically identical expressions never reach the
            // hierarchy or the tableau.
            if (c1.equals(c2)) {
                return ENTAILED;
            }

            c1 = Types.normalize(c1);
            c2 = Types.normalize(c2);

            if (!doExplanation) {
                // After classification, two named classes are settled by the hierarchy alone, with
                // a definite yes or no.
                if (kb.isPerformed(ReasoningTask.CLASSIFICATION)) {
                    // if classification is performed, we can use the hierarchy
                    if (c1.isNamed() && c2.isNamed()) {
                        boolean isEquivalent = kb.getClassHierarchy().isEquivalent((NamedClass) c1, (NamedClass) c2);

                        return isEquivalent ? ENTAILED : NOT_ENTAILED;
                    }
                }

                // otherwise, we look at what information is available in the abox
                Bool isEquivalent = abox.isKnownSubClassOf(c1, c2).and(abox.isKnownSubClassOf(c2, c1));
                if (isEquivalent.isKnown()) {
                    return isEquivalent.isTrue() ? ENTAILED : NOT_ENTAILED;
                }
            }

            // Equivalence holds exactly when neither class has an instance outside the other: (c1
            // and not c2) or (c2 and not c1) must be unsatisfiable.
            return unsat(c1.and(TermFactory.not(c2)).or(c2.and(TermFactory.not(c1))));
        }
    }

    public Set<Axiom> visit(final EquivalentDataProperties axiom) {
        if (axiom.size() > 2) {
            throw new UnsupportedOperationException();
        }

        if (axiom.size() < 2) {
            return ENTAILED;
        }

        Iterator<DataProperty> i = axiom.iterator();

        DataProperty p1 = i.next();
        DataProperty p2 = i.next();

        Role role1 = getRole(p1);
        Role role2 = getRole(p2);

        if (role1 == null) {
            handleUndefinedEntity(p1 + " is not a known property");
            return NOT_ENTAILED;
        }
        if (role2 == null) {
            handleUndefinedEntity(p2 + " is not a known property");
            return NOT_ENTAILED;
        }

        kb.ensureConsistency();

        // Both directions must hold; each result is compared by reference with NOT_ENTAILED, and
        // the union of the two justifications is collapsed to ENTAILED in ask mode.
        Set<Axiom> sub1 = isSubDataPropertyOf(p1, role1, p2, role2);

        if (sub1 == NOT_ENTAILED) {
            return NOT_ENTAILED;
        }

        Set<Axiom> sub2 = isSubDataPropertyOf(p2, role2, p1, role1);

        if (sub2 == NOT_ENTAILED) {
            return NOT_ENTAILED;
        }

        return explanation(SetUtils.union(sub1, sub2));
    }

    public Set<Axiom> visit(final EquivalentObjectProperties axiom) {
        if (axiom.size() > 2) {
            throw new UnsupportedOperationException();
        }

        if (axiom.size() < 2) {
            return ENTAILED;
        }

        Iterator<ObjectProperty> i = axiom.iterator();

        ObjectProperty p1 = i.next();
        ObjectProperty p2 = i.next();

        Role role1 = getRole(p1);
        Role role2 = getRole(p2);

        if (role1 == null) {
            handleUndefinedEntity(p1 + " is not a known property");
            return NOT_ENTAILED;
        }
        if (role2 == null) {
            handleUndefinedEntity(p2 + " is not a known property");
            return NOT_ENTAILED;
        }

        kb.ensureConsistency();

        // Same two-way test as for data properties, but each direction may fall back to a tableau
        // test.
        Set<Axiom> sub1 = isSubObjectPropertyOf(p1, role1, p2, role2);

        if (sub1 == NOT_ENTAILED) {
            return NOT_ENTAILED;
        }

        Set<Axiom> sub2 = isSubObjectPropertyOf(p2, role2, p1, role1);

        if (sub2 == NOT_ENTAILED) {
            return NOT_ENTAILED;
        }

        return explanation(SetUtils.union(sub1, sub2));
    }

    public Set<Axiom> visit(final Facet facet) {
        return super.visit(facet);
    }

    public Set<Axiom> visit(final FacetRestriction fr) {
        return super.visit(fr);
    }

    public Set<Axiom> visit(final Function function) {
        return super.visit(function);
    }

    public Set<Axiom> visit(final FunctionEval atom) {
        return super.visit(atom);
    }

    public Set<Axiom> visit(final InverseProperties axiom) {
        ObjectProperty r1 = axiom.getProperty();
        ObjectProperty r2 = axiom.getInverseProperty();

        Role role1 = getRole(r1);
        Role role2 = getRole(r2);

        if (role1 == null) {
            handleUndefinedEntity(r1 + " is not a known property");
            return NOT_ENTAILED;
        }
        if (role2 == null) {
            handleUndefinedEntity(r2 + " is not a known property");
            return NOT_ENTAILED;
        }

        // The role box shortcut gives no justification, so it is skipped in explain mode.
        if (!doExplanation && role1.getInverse().isEquivalent(role2)) {
            return ENTAILED;
        }

        kb.ensureConsistency();

        ClassExpression c = TermFactory.namedClass("_C_");
        ClassExpression notC = TermFactory.not(c);

        // If r2 is the inverse of r1, an instance x of C with an r1-successor y has x among y's
        // r2-successors, so y only r2 not C puts x in not C; this clashes with C. The second
        // disjunct covers the other direction.
        return unsat(c.and(r1.some(r2.only(notC)).or(r2.some(r1.only(notC)))));
    }

    public Set<Axiom> visit(final Irreflexive axiom) {
        ObjectProperty p = axiom.getProperty();

        Role role = getRole(p);

        if (role == null) {
            handleUndefinedEntity(p + " is not a known property");
            return NOT_ENTAILED;
        }

        if (role.isIrreflexive()) {
            return explanation(role.getExplainIrreflexive());
        }

        // Asymmetry implies irreflexivity, so the asymmetry explanation is returned as the
        // justification.
        if (role.isAsymmetric()) {
            return explanation(role.getExplainAsymmetric());
        }

        if (role.isReflexive()) {
            return NOT_ENTAILED;
        }

        kb.ensureConsistency();

        // p is irreflexive exactly when nothing can be p-related to itself, that is, when the self
        // restriction p self is unsatisfiable.
        return unsat(p.self());
    }

    public Set<Axiom> visit(final NegativeDataPropertyAssertion axiom) {
        return super.visit(axiom);
    }

    public Set<Axiom> visit(final NegativeObjectPropertyAssertion axiom) {
        return super.visit(axiom);
    }

    public Set<Axiom> visit(final ObjectFunctional axiom) {
        ObjectProperty p = ((UnaryObjectPropertyAxiom) axiom).getProperty();
        Role role = getRole(p);
        if (role == null) {
            handleUndefinedEntity(p + " is not a known property");
            return NOT_ENTAILED;
        }

        if (role.isBottom()) {
            return ENTAILED;
        }

        if (role.isFunctional()) {
            return explanation(role.getExplainFunctional());
        }

        // As for data properties, non-simple roles get no cardinality test.
        if (!role.isSimple()) {
            return NOT_ENTAILED;
        }

        return unsat(p.min(2));
    }

    public Set<Axiom> visit(final ObjectInverseFunctional axiom) {
        ObjectProperty p = ((UnaryObjectPropertyAxiom) axiom).getProperty();
        Role role = getRole(p);

        if (role == null) {
            handleUndefinedEntity(p + " is not a known property");
            return NOT_ENTAILED;
        }

        // Only object roles are tested here; a data role is NOT_ENTAILED.
        if (!role.isObjectRole()) {
            return NOT_ENTAILED;
        }

        if (role.isBottom()) {
            return ENTAILED;
        }

        if (role.isInverseFunctional()) {
            return explanation(role.getExplainInverseFunctional());
        }

        // TODO optimize this better
        return isSubClassOf(Classes.THING, p.inverse().max(1));
    }

    public Set<Axiom> visit(final ObjectPropertyAssertion axiom) {
        Individual s = axiom.getSubject();
        ObjectProperty p = axiom.getProperty();
        Individual o = axiom.getObject();

        if (!isIndividual(s)) {
            handleUndefinedEntity(s + " is not an individual!");
            return NOT_ENTAILED;
        }
        if (!isProperty(p)) {
            handleUndefinedEntity(p + " is not a known property!");
            return NOT_ENTAILED;
        }
        if (!isIndividual(o)) {
            handleUndefinedEntity(o + " is not an individual!");
            return NOT_ENTAILED;
        }

        kb.ensureConsistency();

        Bool hasObviousValue = kb.getABox().isKnownPropertyValue(s, p, o);

        // Same shortcut rule as for data assertions: a known false is final, while a known true is
        // trusted only when no justification is needed.
        if (hasObviousValue.isKnown() && (hasObviousValue.isFalse() || !doExplanation) ) {
            return hasObviousValue.isTrue() ? ENTAILED : NOT_ENTAILED;
        }

        return isType(s, p.value(o));
    }

    public Set<Axiom> visit(final ObjectPropertyDomain axiom) {
        ObjectProperty p = axiom.getProperty();
        ClassExpression c = axiom.getDomain();
        Role r = getRole(p);
        if (r == null) {
            handleUndefinedEntity(p + " is not a property!");
            return NOT_ENTAILED;
        }
        if (!isClass(c)) {
            handleUndefinedEntity(c + " is not a valid class expression");
            return NOT_ENTAILED;
        }
        // The domain holds exactly when everything with some p-successor lies in c.
        return isSubClassOf(p.some(Classes.THING), c);
    }

    public Set<Axiom> visit(final ObjectPropertyRange axiom) {
        ObjectProperty p = axiom.getProperty();
        ClassExpression c = axiom.getRange();
        if (!isClass(c)) {
            handleUndefinedEntity(c + " is not a valid class expression");
            return NOT_ENTAILED;
        }

        if (!isProperty(p)) {
            handleUndefinedEntity(p + " is not a known property");
            return NOT_ENTAILED;
        }

        // The range holds exactly when all p-successors of every individual lie in c.
        return isSubClassOf(Classes.THING, p.only(c));
    }

    public Set<Axiom> visit(final Reflexive axiom) {
        ObjectProperty p = axiom.getProperty();

        Role role = getRole(p);

        if (role == null) {
            handleUndefinedEntity(p + " is not a known property");
            return NOT_ENTAILED;
        }

        // A role flagged irreflexive is answered NOT_ENTAILED without a test.
        if (role.isIrreflexive()) {
            return NOT_ENTAILED;
        }

        if (role.isReflexive()) {
            return explanation(role.getExplainReflexive());
        }

        kb.ensureConsistency();

        ClassExpression c = TermFactory.namedClass("_C_");
        ClassExpression notC = TermFactory.not(c);
        // If p is reflexive, an instance x of C is its own p-successor, so p only not C forces x
        // into not C; this clashes with C and makes the test unsatisfiable.
        ClassExpression test = TermFactory.and(c, TermFactory.all(p, notC));

        return unsat(test);
    }

    public Set<Axiom> visit(final RestrictedDatatype d) {
        return super.visit(d);
    }

    public Set<Axiom> visit(final Rule axiom) {
        return super.visit(axiom);
    }

    /* Equivalence relations */

    public Set<Axiom> visit(final SameIndividual axiom) {
        // Fewer than two individuals is trivially entailed; otherwise only the first two are
        // compared.
        if (axiom.size() < 2) {
            return ENTAILED;
        }

        Iterator<Individual> i = axiom.iterator();

        Individual t1 = i.next();
        Individual t2 = i.next();

        kb.ensureConsistency();

        if (t1.equals(t2)) {
            return ENTAILED;
        } else {
            Set<Individual> knowns = Sets.newHashSet();
            Set<Individual> unknowns = Sets.newHashSet();

            IndNode ind = abox.getIndividual(t1);

            // An individual without a node in the abox is answered NOT_ENTAILED.
            if (ind == null) {
                return NOT_ENTAILED;
            }

            // A merge that depends on something puts every same individual into unknowns, so none
            // of them counts as certain.
            if (ind.isMerged() && !ind.getMergeDependency(true).isIndependent()) {
                abox.getSames(ind.getSame(), unknowns, unknowns);
            } else {
                abox.getSames(ind.getSame(), knowns, unknowns);
            }

            // A known same individual settles ask mode. Explain mode still runs the type test to
            // get a justification, while an individual found in neither set is NOT_ENTAILED
            // without a test.
            if (knowns.contains(t2)) {
                if (!doExplanation) {
                    return ENTAILED;
                }
            } else if (!unknowns.contains(t2)) {
                return NOT_ENTAILED;
            }

            // t1 is the same as t2 exactly when t1 must be in the one-element class made of t2.
            return isType(t1, TermFactory.oneOf(t2));
        }
    }

    public Set<Axiom> visit(final StrictSubClassOf query) {
        ClassExpression c1 = query.getSub();
        ClassExpression c2 = query.getSuper();

        // A strict subclass is never the class itself, which directQuery enforces by rejecting
        // equal entities.
        return directQuery(c1, c2, c1.strictSubClassOf(Vars.CLS));
    }

    public Set<Axiom> visit(final StrictSubDataPropertyOf query) {
        DataProperty p1 = query.getSub();
        DataProperty p2 = query.getSuper();

        return directQuery(p1, p2, p1.strictSubPropertyOf(Vars.DP));
    }

    public Set<Axiom> visit(final StrictSubObjectPropertyOf query) {
        ObjectProperty p1 = query.getSub();
        ObjectProperty p2 = query.getSuper();

        return directQuery(p1, p2, p1.strictSubPropertyOf(Vars.OP));
    }

    public Set<Axiom> visit(final SubAnnotationPropertyOf axiom) {
        return super.visit(axiom);
    }

    public Set<Axiom> visit(final SubClassOf axiom) {
        ClassExpression c1 = axiom.getSub();
        ClassExpression c2 = axiom.getSuper();

        // special case for subsumption tests
        if (c1.equals(Classes.THING) && c2.equals(Classes.NOTHING)) {
            // Thing is a subclass of Nothing exactly when the kb is inconsistent. This case is
            // tested before ensureConsistency, so it never reaches that call.
            return unsat();
        }

        kb.ensureConsistency();

        if (!isClass(c1)) {
            handleUndefinedEntity(c1 + " is not a known class");
            return NOT_ENTAILED;
        }
        if (!isClass(c2)) {
            handleUndefinedEntity(c2 + " is not a known class");
            return NOT_ENTAILED;
        }

        if (c1.equals(c2)) {
            return ENTAILED;
        }

        c1 = Types.normalize(c1);
        c2 = Types.normalize(c2);

        // In ask mode on a classified kb, two named classes are decided from the hierarchy without
        // a tableau test.
        if (kb.isPerformed(ReasoningTask.CLASSIFICATION) && !doExplanation) {
            if (c1.isNamed() && c2.isNamed()) {
                Hierarchy<NamedClass> hierarchy = kb.getClassHierarchy();

                HierarchyNode<NamedClass> subNode = hierarchy.get((NamedClass) c1);
                HierarchyNode<NamedClass> supNode = hierarchy.get((NamedClass) c2);

                boolean isSub = true;
                // A class missing from the hierarchy is a subclass only of a class on the top
                // node, and anything is a subclass of a class missing from the hierarchy only if
                // it sits on the bottom node.
                if (subNode == null) {
                    isSub = supNode != null && supNode.isTop();
                } else if (supNode == null) {
                    isSub = subNode != null && subNode.isBottom();
                } else {
                    if (supNode.isTop() || subNode.isBottom()) {
                        isSub = true;
                    } else {
                        // Searches the nodes returned by the sub node's bottom-up iterator for the
                        // super node. For example, if Dog's walk reaches Mammal and then Animal,
                        // Dog is a subclass of Animal.
                        isSub = Iterators.any(subNode.nodeIterator()
                                                     .bottomUp()
                                                     .build(),
                                             Predicates.equalTo(supNode));
                    }
                }

                // if we reach here, we don't have explanation, so we ignore the "doExplanation"
                return isSub ? ENTAILED : NOT_ENTAILED;
            }
        }

        // Unnamed expressions, explain mode, or a kb that is not yet classified all fall back to
        // the general test.
        return isSubClassOf(c1, c2);
    }


    public Set<Axiom> visit(final DirectSubClassOf axiom) {
        ClassExpression c1 = axiom.getSub();
        ClassExpression c2 = axiom.getSuper();

        return directQuery(c1,c2,c1.directSubClassOf(Vars.CLS));
    }

    public Set<Axiom> visit(final SubDataPropertyOf axiom) {
        DataProperty sub = axiom.getSub();
        DataProperty sup = axiom.getSuper();

        Role roleSub = getRole(sub);
        Role roleSup = getRole(sup);

        if (roleSub == null) {
            handleUndefinedEntity(sub + " is not a known property");
            return NOT_ENTAILED;
        }

        if (roleSup == null) {
            handleUndefinedEntity(sup + " is not a known property");
            return NOT_ENTAILED;
        }

        // Data property subsumption is read from the role hierarchy only, without a consistency
        // step or a tableau test.
        return isSubDataPropertyOf(sub, roleSub, sup, roleSup);
    }

    public Set<Axiom> visit(final SubObjectPropertyChain axiom) {
        ObjectPropertyList subList = axiom.getSub();
        ObjectProperty sup = axiom.getSuper();

        if (!isProperty(sup)) {
            handleUndefinedEntity(sup + " is not a known property");
            return NOT_ENTAILED;
        }

        ClassExpression c = TermFactory.namedClass("_C_");

        ClassExpression test = c;

        // Each property wraps the test built so far, from the last one back. For a list p1, p2,
        // the class becomes p1 some (p2 some C), and it is then joined with sup only not C.
        for (ObjectProperty sub : Lists.reverse(Lists.newArrayList(subList))) {
            if (!isProperty(sub)) {
                handleUndefinedEntity(sub + " is not a known property");
                return NOT_ENTAILED;
            }
            test = sub.some(test);
        }

        kb.ensureConsistency();

        // If the chain is below sup, the end of the chain is a sup-successor of the start, yet it
        // is in C while sup only not C forbids that. The clash makes the test unsatisfiable. An
        // empty chain leaves the test as C and sup only not C.
        return unsat(test.and(sup.only(TermFactory.not(c))));
    }

    public Set<Axiom> visit(final SubObjectPropertyOf axiom) {
        ObjectProperty sub = axiom.getSub();
        ObjectProperty sup = axiom.getSuper();

        Role roleSub = getRole(sub);
        Role roleSup = getRole(sup);

        if (roleSub == null) {
            handleUndefinedEntity(sub + " is not a known property");
            return NOT_ENTAILED;
        }

        if (roleSup == null) {
            handleUndefinedEntity(sup + " is not a known property");
            return NOT_ENTAILED;
        }

        kb.ensureConsistency();

        // Hierarchy first, then a tableau test on a kb that has just been prepared.
        return isSubObjectPropertyOf(sub, roleSub, sup, roleSup);
    }

    public Set<Axiom> visit(final Symmetric axiom) {
        ObjectProperty p = axiom.getProperty();
        // Symmetric means p is its own inverse, so the check is that for an InverseProperties
        // axiom pairing p with itself.
        return visit(p.inverseOf(p));
    }

    public Set<Axiom> visit(final Transitive axiom) {
        ObjectProperty r = axiom.getProperty();

        Role role = getRole(r);

        if (role == null) {
            handleUndefinedEntity(r + " is not a known property");
            return NOT_ENTAILED;
        }

        if (role.isTransitive()) {
            return explanation(role.getExplainTransitive());
        }

        // A role that is functional or inverse functional is answered NOT_ENTAILED without a test.
        if (role.isFunctional() || role.isInverseFunctional()) {
            return NOT_ENTAILED;
        }

        kb.ensureConsistency();

        ClassExpression c = TermFactory.namedClass("_C_");
        ClassExpression notC = TermFactory.not(c);
        // If r is transitive, the node two r-steps away is also a direct r-successor. It is in C,
        // but r only not C puts it in not C, so the test is unsatisfiable.
        ClassExpression test = TermFactory.and(TermFactory.some(r, TermFactory.some(r, c)), TermFactory.all(r, notC));

        return unsat(test);
    }

    public Set<Axiom> visit(final TypeAssertion axiom) {
        // Prepares the kb first, then reduces the assertion to the type check.
        kb.ensureConsistency();

        Individual x = axiom.getIndividual();
        ClassExpression c = axiom.getType();

        if (!isClass(c)) {
            handleUndefinedEntity(c + " is not a valid class expression");
            return NOT_ENTAILED;
        }

        return isType(x, c);
    }

}
