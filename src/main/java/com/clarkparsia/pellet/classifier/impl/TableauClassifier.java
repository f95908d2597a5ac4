/*
 * Computes the class hierarchy of a tableau knowledge base by classifying each named class in
 * definition order, using a satisfiability test, a top search for its supers and a bottom search
 * for its subs. prepare() must run first: it builds a told hierarchy from a structural pass, a
 * definition order and a CDChecker that flags classes by how they are defined. When
 * completely-defined classification is enabled, classify() splits the order into two phases, and
 * flagged classes may take their supers straight from the told hierarchy and skip searches. The
 * shared hierarchy, told hierarchy and marker fields carry state between all these steps.
 */
package com.clarkparsia.pellet.classifier.impl;

import com.clarkparsia.pellet.PelletOptions;
import com.clarkparsia.pellet.api.kb.Expressivity;
import com.clarkparsia.pellet.api.kb.ReasoningOptions;
import com.clarkparsia.pellet.api.kb.ReasoningTask;
import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.TermSet;
import com.clarkparsia.pellet.api.term.axiom.PropertyDomain;
import com.clarkparsia.pellet.api.term.builtins.Classes;
import com.clarkparsia.pellet.api.term.entity.ClassExpression;
import com.clarkparsia.pellet.api.term.entity.DataAll;
import com.clarkparsia.pellet.api.term.entity.NamedClass;
import com.clarkparsia.pellet.api.term.entity.ObjectAll;
import com.clarkparsia.pellet.api.term.entity.ObjectAnd;
import com.clarkparsia.pellet.api.term.entity.ObjectNot;
import com.clarkparsia.pellet.api.term.entity.ObjectOr;
import com.clarkparsia.pellet.hierarchy.Direction;
import com.clarkparsia.pellet.hierarchy.Hierarchy;
import com.clarkparsia.pellet.hierarchy.HierarchyFactory;
import com.clarkparsia.pellet.hierarchy.HierarchyNode;
import com.clarkparsia.pellet.tableau.TableauEntailmentChecker;
import com.clarkparsia.pellet.tableau.TableauKB;
import com.clarkparsia.pellet.tableau.abox.ABoxStats;
import com.clarkparsia.pellet.tableau.tbox.TBox;
import com.clarkparsia.pellet.tableau.tbox.Unfolding;
import com.clarkparsia.pellet.util.Vars;
import com.clarkparsia.pellet.util.progress.ProgressMonitor;
import com.clarkparsia.pellet.util.terms.TermCollector;
import com.selrobex.common.base.DataKey;
import com.selrobex.common.timer.Timer;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.google.common.collect.Iterators;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * <p>Concrete implementation of the Tableau-based classification algorithm.</p>
 */
public class TableauClassifier extends AbstractClassifier {
    protected static Logger log = Logger.getLogger(TableauClassifier.class.getName());

    /**
     * Flags of classes classified in the first pass; classes with any other flag, or none, wait
     * for the second pass, which always runs a top search.
     */
    private static final Set<ConceptFlag> PHASE1_FLAGS = EnumSet.of(ConceptFlag.COMPLETELY_DEFINED, ConceptFlag.PRIMITIVE, ConceptFlag.OTHER);

    protected Collection<NamedClass> classes;

    /**
     * Built in prepare() and set to null at the end of classify(), so it only holds a value
     * between those two calls.
     */
    private DefinitionOrder definitionOrder;

    /**
     * Decided once in prepare(); when false every class goes through phase 2 and the flags never
     * shorten a search.
     */
    private boolean useCD;

    private CDChecker cdChecker;

    private Hierarchy<NamedClass> toldHierarchy;

    /**
     * Set in prepare(); while false, classify() throws away any hierarchy and prepares again.
     */
    private boolean prepared = false;

    protected Expressivity expressivity;

    protected TBox tbox;

    protected TableauEntailmentChecker entailmentChecker;

    public TableauClassifier(final TableauKB theKB) {
        super(theKB, theKB.getTimers());
        expressivity = theKB.getExpressivity();
        tbox = theKB.getTBox();
        entailmentChecker = theKB.getEntailmentChecker();
    }

    @Override
    public Hierarchy<NamedClass> classify() {
        classes = kb.getClasses();

        // The monitor comes from the reasoning options, and its length is the class count so each
        // classified class advances it by one step.
        monitor = (ProgressMonitor) kb.getOptions().get(ReasoningOptions.PROGRESS_MONITOR);
        monitor.setProgressTitle("Classifying");
        monitor.setProgressLength(classes.size());
        monitor.taskStarted();

        if (!prepared) {
            hierarchy = null;
        }

        if (log.isLoggable(Level.FINE)) {
            timers.createTimer("classifySub");

            log.fine("Classes: " + classes.size());
        }
        if (!prepared) {
            final Timer t = timers.startTimer("taxBuilder.prepare");

            prepare();

            t.stop();
        }

        log.fine("Starting classification...");

        // With CD on, the definition order is split by flag while keeping its relative order; with
        // CD off, phase 1 is empty and the whole order is phase 2.
        Iterator<NamedClass> phase1, phase2;
        if (useCD) {
            final List<NamedClass> phase1List = new ArrayList<>();
            final List<NamedClass> phase2List = new ArrayList<>();
            for (final NamedClass c : definitionOrder) {
                if (PHASE1_FLAGS.contains(cdChecker.getFlag(c))) {
                    phase1List.add(c);
                }
                else {

                    phase2List.add(c);
                }
            }
            if (log.isLoggable(Level.FINE)) {
                log.fine("Using CD classification with phase1: " + phase1List.size() + " phase2: " + phase2List.size());
                logList(Level.FINER, "Phase 1", phase1List);
                logList(Level.FINER, "Phase 2", phase2List);
            }
            phase1 = phase1List.iterator();
            phase2 = phase2List.iterator();
        }
        else {
            phase1 = Iterators.emptyIterator();
            phase2 = definitionOrder.iterator();
            if (log.isLoggable(Level.FINE)) {
                log.fine("CD classification disabled");
            }
        }

        // The && short-circuits, so a cancel during phase 1 means phase 2 never starts, and the
        // returned hierarchy is then only partly built.
        boolean completed = true;
        completed = completed && classify(phase1, false);
        completed = completed && classify(phase2, true);
        monitor.taskFinished();

        definitionOrder = null;

        marker.clearMarks();

        return hierarchy;
    }

    private void logList(final Level level, final String header, final List<NamedClass> list) {
        if (!log.isLoggable(Level.FINER)) {
            return;
        }
        log.log(level, header);
        int i = 0;
        for (final NamedClass c : list) {
            log.log(level, (i++) + ") " + c);
        }
    }

    /**
     * Classifies each class from the iterator and returns false as soon as the monitor reports a
     * cancel; the timer check after each class can stop a run that took too long.
     */
    protected boolean classify(final Iterator<NamedClass> phase, final boolean requireTopSearch) {
        final Timer classifyTimer = tbox.getKB().getTimer(ReasoningTask.CLASSIFICATION);
        while (phase.hasNext()) {
            final NamedClass c = phase.next();

            classify(c, requireTopSearch);

            monitor.incrementProgress();

            classifyTimer.check();

            if (monitor.isCanceled()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Prepare for classification. There are two tasks to complete: the creation
     * of the told subsumers hierarchy and the definition order of named classes
     */
    public void prepare() {
        prepared = true;

        // CD mode needs the option on, no unfolding of owl:Thing (no axioms that apply to every
        // individual) and no nominals in the expressivity.
        useCD = PelletOptions.USE_CD_CLASSIFICATION && !tbox.unfold(Classes.THING).hasNext() && !expressivity.hasNominal();

        hierarchy = HierarchyFactory.createClassHierachy();

        final Timer classifyTimer = tbox.getKB().getTimer(ReasoningTask.CLASSIFICATION);

        final StructuralClassifier structuralClassifier = new StructuralClassifier(kb);
        // Told subsumptions come from the structural pass; every class is then added so that
        // classes with no told axioms still have a told node, which getCDSupers() and the
        // told-equivalent copy in classify() read.
        toldHierarchy = structuralClassifier.classify();

        for (final NamedClass cls : kb.getClasses()) {
            toldHierarchy.add(cls);
        }

        classifyTimer.check();

        // The definition order must exist before the CDChecker is built, since its constructor
        // walks this order and the told hierarchy.
        definitionOrder = new DefaultDefinitionOrder(tbox, expressivity, null);

        classifyTimer.check();

        cdChecker = new CDChecker();

        classifyTimer.check();

        marker = new ClassificationMarker(hierarchy, toldHierarchy, structuralClassifier.getToldDisjoints());
    }

    /**
     * Named classes are placed in the full hierarchy and their super nodes returned; an anonymous
     * unsatisfiable expression has no supers, and any other expression gets a top search without
     * being added.
     */
    public List<HierarchyNode<NamedClass>> classifySupers(final ClassExpression c) {
        if (c.isNamed()) {
            final HierarchyNode<NamedClass> node = classify((NamedClass) c);

            return ImmutableList.copyOf(node.getSupers());
        }

        if (!kb.isSatisfiable(c)) {
            return ImmutableList.of();
        }
        else {
            return doTopSearch(c);
        }
    }

    public List<HierarchyNode<NamedClass>> classifySubs(final ClassExpression c) {
        if (c.isNamed()) {
            final HierarchyNode<NamedClass> node = classify((NamedClass) c);

            return ImmutableList.copyOf(node.getSubs());
        }
        if (!kb.isSatisfiable(c)) {
            // An unsatisfiable expression is equivalent to bottom, so it has no proper
            // subclasses.
            return ImmutableList.of();
        }
        else {
            // The bottom search is seeded with the supers found by a top search, so an anonymous
            // expression costs two searches.
            return doBottomSearch(c, classifySupers(c));
        }
    }

    /**
     * Check consistency of C and NOT(C).
     */
    private HierarchyNode<NamedClass> checkSatisfiability(final NamedClass c) {
        Timer t = timers.startTimer("classifySat");
        boolean isSatisfiable = kb.isSatisfiable(c);
        t.stop();

        if (log.isLoggable(Level.FINER)) {
            log.finer("Satisfiable " + (isSatisfiable ? "true" : "*****FALSE*****") + " (" + t.getLast() + "ms)");
        }

        // If c is not satisfiable
        if (!isSatisfiable) {
            // Add it as equivalent to bottom
            hierarchy.addEquivalent(c, Classes.NOTHING);
        }

        // If we are using caching
        if (PelletOptions.USE_CACHING) {
            // Check if ~C is satisfiable
            t = timers.startTimer("classifySatNot");
            final ObjectNot notC = TermFactory.not(c);
            isSatisfiable = kb.isSatisfiable(notC);
            t.stop();

            // If ~C is not satisfiable
            if (!isSatisfiable) {
                // Add c equivalent to owl:Thing
                hierarchy.addEquivalent(Classes.THING, c);
            }
            if (log.isLoggable(Level.FINER)) {
                log.finer(isSatisfiable + " (" + t.getLast() + "ms)");
            }
        }

        return hierarchy.get(c);
    }

    private HierarchyNode<NamedClass> classify(final NamedClass c) {
        return classify(c, true);
    }

    /**
     * A class already in the hierarchy is returned as is, so each class is placed only once,
     * whichever entry point reaches it first.
     */
    private HierarchyNode<NamedClass> classify(final NamedClass c, final boolean requireTopSearch) {
        HierarchyNode<NamedClass> node = hierarchy.get(c);
        if (node != null) {
            return node;
        }

        node = checkSatisfiability(c);
        if (node != null) {
            return node;
        }

        ConceptFlag flag = cdChecker.getFlag(c);
        if (flag == null) {
            flag = ConceptFlag.OTHER;
        }

        // The top search is skipped only in phase 1 and only for COMPLETELY_DEFINED classes, whose
        // supers then come from their told supers already placed in the hierarchy.
        final boolean skipTopSearch = !requireTopSearch && useCD && flag == ConceptFlag.COMPLETELY_DEFINED;
        final List<HierarchyNode<NamedClass>> supers;
        final boolean skipBottomSearch;
        if (skipTopSearch) {
            supers = cdChecker.getCDSupers(c);
            skipBottomSearch = true;
        }
        else {
            supers = doTopSearch(c);
            // In CD mode PRIMITIVE and COMPLETELY_DEFINED classes are added with no subs; other
            // flags, e.g. NONPRIMITIVE, get both a top and a bottom search.
            skipBottomSearch = useCD && (flag == ConceptFlag.PRIMITIVE || flag == ConceptFlag.COMPLETELY_DEFINED);
        }

        List<HierarchyNode<NamedClass>> subs;
        if (skipBottomSearch) {
            subs = Collections.emptyList();
        }
        else {
            // With exactly one most specific super S, a test of S subClassOf C decides
            // equivalence; if it holds, C joins S's node and the bottom search is skipped.
            if (supers.size() == 1) {
                final HierarchyNode<NamedClass> supNode = supers.iterator().next();
                final NamedClass sup = supNode.getElement();
                final Timer t = timers.startTimer("eqCheck");
                final boolean isEq = isSubClassOf(sup, c);
                t.stop();
                if (isEq) {
                    if (log.isLoggable(Level.FINER)) {
                        log.finer(c + " = " + sup);
                    }
                    hierarchy.addEquivalent(supNode.getElement(), c);

                    return supNode;
                }
            }

            subs = doBottomSearch(c, supers);
        }

        hierarchy.add(c, subs, supers);

        // Classes told to be equivalent to C in the structural pass are copied into C's new node
        // without further tests.
        final HierarchyNode<NamedClass> toldNode = toldHierarchy.get(c);
        if (toldNode != null) {
            node = hierarchy.get(c);
            for (final NamedClass eq : toldNode.getElements()) {
                node.addElement(eq);
            }
        }

        return node;
    }

    /**
     * Assigns each class a ConceptFlag from the told hierarchy and TBox unfoldings, and finds
     * supers of completely defined classes from their already classified told supers.
     */
    private class CDChecker {
        private final DataKey<Boolean> MARK = DataKey.create(CDChecker.class.getName()+".MARK");

        private final Map<NamedClass, ConceptFlag> conceptFlags = Maps.newHashMap();

        public CDChecker() {
            // Named classes used as a property domain, directly or as an operand of a conjunction
            // or disjunction, start as OTHER; since the primitive branch only sets a flag that is
            // still null, they stay OTHER there.
            final Iterable<? extends PropertyDomain> domainAxioms = kb.getAxioms(Vars.OP.domain(Vars.CLS));
            for (final PropertyDomain domainAxiom : domainAxioms) {
                final ClassExpression c = domainAxiom.getDomain();
                if (c.isNamed()) {
                    conceptFlags.put((NamedClass) c, ConceptFlag.OTHER);
                }
                else if (c instanceof ObjectAnd || c instanceof ObjectOr) {
                    @SuppressWarnings("unchecked")
                    final TermSet<ClassExpression> terms = (TermSet<ClassExpression>) c;
                    for (final ClassExpression d : terms) {
                        if (d.isNamed()) {
                            conceptFlags.put((NamedClass) d, ConceptFlag.OTHER);
                        }
                    }
                }
            }

            for (final NamedClass c : definitionOrder) {
                final Iterator<Unfolding> unfoldingList = tbox.unfold(c);

                // Only primitive, acyclic classes with at most one told equivalent can become
                // PRIMITIVE, COMPLETELY_DEFINED or NONPRIMITIVE_TA; all others are NONPRIMITIVE.
                if (tbox.isPrimitive(c) && !definitionOrder.isCyclic(c) && toldHierarchy.getEquivalents(c).size() <= 1) {
                    boolean flagged = false;
                    // The told super nodes are flattened into their classes; one non-primitive
                    // super, earlier in the definition order, is enough to flag C NONPRIMITIVE_TA.
                    for (final NamedClass sup : Iterables.concat(toldHierarchy.get(c).getSupers())) {
                        final ConceptFlag supFlag = conceptFlags.get(sup);
                        if (supFlag == ConceptFlag.NONPRIMITIVE || supFlag == ConceptFlag.NONPRIMITIVE_TA) {
                            conceptFlags.put(c, ConceptFlag.NONPRIMITIVE_TA);
                            flagged = true;
                            break;
                        }
                    }
                    if (flagged) {
                        continue;
                    }

                    if (conceptFlags.get(c) == null) {
                        conceptFlags.put(c, (isCDDesc(unfoldingList)) ? ConceptFlag.COMPLETELY_DEFINED : ConceptFlag.PRIMITIVE);
                    }
                }
                else {
                    // Named classes in the unfolding of a non-primitive class drop from
                    // COMPLETELY_DEFINED, or from no flag, to PRIMITIVE; NONPRIMITIVE and OTHER
                    // are left unchanged.
                    conceptFlags.put(c, ConceptFlag.NONPRIMITIVE);
                    while (unfoldingList.hasNext()) {
                        final Unfolding unf = unfoldingList.next();
                        for (final NamedClass d : TermCollector.collect(unf.getResult(), NamedClass.class)) {
                            final ConceptFlag current = conceptFlags.get(d);
                            if (current == null || current == ConceptFlag.COMPLETELY_DEFINED) {
                                conceptFlags.put(d, ConceptFlag.PRIMITIVE);
                            }
                        }
                    }
                }
            }

            if (log.isLoggable(Level.FINE)) {
                final int[] counts = new int[ConceptFlag.values().length];
                Arrays.fill(counts, 0);
                for (final NamedClass c : kb.getClasses()) {
                    counts[conceptFlags.get(c).ordinal()]++;
                }

                log.fine("Concept flags:");
                for (final ConceptFlag flag : ConceptFlag.values()) {
                    log.fine("\t" + flag + " = " + counts[flag.ordinal()]);
                }
            }
        }

        /**
         * True only if every unfolding result is a completely defined description; an iterator
         * with no unfoldings gives true.
         */
        private boolean isCDDesc(final Iterator<Unfolding> unfoldingList) {
            while (unfoldingList.hasNext()) {
                final Unfolding unf = unfoldingList.next();
                if (!isCDDesc(unf.getResult())) {
                    return false;
                }
            }

            return true;
        }

        /**
         * Accepts named classes, universal restrictions, negated named classes and conjunctions of
         * these; e.g. A and (r only B) passes, while r some B fails because existentials reach the
         * final return false.
         */
        private boolean isCDDesc(final ClassExpression desc) {
            if (desc == null) {
                return true;
            }
            if (desc.isNamed()) {
                return true;
            }
            if (desc instanceof ObjectAll || desc instanceof DataAll) {
                return true;
            }
            if (desc instanceof ObjectAnd) {
                for (final ClassExpression c : (ObjectAnd) desc) {
                    if (!isCDDesc(c)) {
                        return false;
                    }
                }
                return true;
            }
            if (desc instanceof ObjectNot) {
                final ClassExpression negd = ((ObjectNot) desc).getArg();
                if (negd instanceof NamedClass) {
                    return true;
                }
            }
            return false;
        }

        public ConceptFlag getFlag(final NamedClass c) {
            return conceptFlags.get(c);
        }

        /**
         * Uses each told super of C, apart from top, that is already in the hierarchy; told supers
         * not yet classified are skipped with a warning.
         */
        public List<HierarchyNode<NamedClass>> getCDSupers(final NamedClass c) {
            final List<HierarchyNode<NamedClass>> supers = new ArrayList<>();

            final NodeMarker<NamedClass> marker = new NodeMarker<>();

            final HierarchyNode<NamedClass> toldTaxNode = toldHierarchy.get(c);
            assert toldTaxNode != null;

            final Iterable<HierarchyNode<NamedClass>> cDefs = toldTaxNode.getSupers();
            boolean singleCandidate = true;
            final Iterator<HierarchyNode<NamedClass>> i = cDefs.iterator();
            while (i.hasNext()) {
                final HierarchyNode<NamedClass> def = i.next();
                if (def.isTop()) {
                    continue;
                }
                final HierarchyNode<NamedClass> candidate = hierarchy.get(def.getElement());
                if (candidate == null) {
                    log.warning("Possible tautological definition, assuming " + def.getElement() + " is equivalent to " + Classes.THING);
                    if (log.isLoggable(Level.FINE)) {
                        log.fine("Told subsumer of " + c + "  is not classified: " + def.getElement());
                    }
                    continue;
                }

                // A candidate reached as the last told super, with none before it, is taken at
                // once; once a candidate is not last, every candidate's ancestors are marked
                // upward instead.
                if (singleCandidate && !i.hasNext()) {
                    // if we are at the last one and there is only one candidate
                    supers.add(candidate);
                }
                else {
                    singleCandidate = false;
                    // mark all ancestors
                    for (final HierarchyNode<NamedClass> ancestor : candidate.getSupers()) {
                        marker.mark(ancestor, Boolean.TRUE, Direction.UP);
                    }
                }
            }

            // Keeps only candidates not marked as an ancestor of another; e.g. told supers A and B
            // with B below A keep only B.
            if (!singleCandidate) {
                for (final HierarchyNode<NamedClass> def : cDefs) {
                    if (def.isTop()) {
                        continue;
                    }
                    final HierarchyNode<NamedClass> candidate = hierarchy.get(def.getElement());
                    if (candidate != null && marker.getMark(candidate) == null) {
                        supers.add(candidate);
                        if (log.isLoggable(Level.FINER)) {
                            log.finer("...completely defined by " + candidate.getElement().getName());
                        }
                    }
                }
            }

            // With no usable told super, C goes directly under top.
            if (supers.isEmpty()) {
                supers.add(hierarchy.getTop());
            }

            // The marker is local, but marks are cleared so they do not stay on the shared
            // hierarchy nodes.
            marker.clearMarks();

            return supers;
        }
    }

    @Override
    protected boolean isSubClassOf(final ClassExpression sub, final ClassExpression sup) {
        long time = 0, count = 0;
        ABoxStats stats = null;
        if (log.isLoggable(Level.FINER)) {
            stats = ((TableauKB) kb).getABox().getStats();
            count = stats.satisfiabilityCount;
            time = System.currentTimeMillis();
        }

        final boolean result = entailmentChecker.isSubClassOf(sub, sup) == TableauEntailmentChecker.ENTAILED;

        if (log.isLoggable(Level.FINER)) {
            // A FINER log line is written only when the ABox satisfiability count rose during the
            // check, so tests that ran no satisfiability test are not logged.
            final String sign = (stats.satisfiabilityCount > count) ? "+" : "-";
            time = System.currentTimeMillis() - time;
            if (sign.equals("+")) {
                log.finer("Subsumption testing for [" + sub + "," + sup + "]...done (" + (result ? "+" : "-") + ") (" + sign + time + "ms)");
            }
        }

        return result;
    }
}
