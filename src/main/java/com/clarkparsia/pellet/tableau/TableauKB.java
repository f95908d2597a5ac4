package com.clarkparsia.pellet.tableau;

import com.clarkparsia.pellet.api.exceptions.InconsistentOntologyException;
import com.clarkparsia.pellet.api.kb.AxiomStore;
import com.clarkparsia.pellet.api.kb.Expressivity;
import com.clarkparsia.pellet.api.kb.ExpressivityVisitor;
import com.clarkparsia.pellet.api.kb.Ontology;
import com.clarkparsia.pellet.api.kb.ReasoningTask;
import com.clarkparsia.pellet.api.kb.impl.DefaultKnowledgeBase;
import com.clarkparsia.pellet.api.query.ResultSet;
import com.clarkparsia.pellet.api.query.impl.ResultSetSingleVar;
import com.clarkparsia.pellet.api.term.axiom.Axiom;
import com.clarkparsia.pellet.api.term.entity.AnonIndividual;
import com.clarkparsia.pellet.api.term.entity.ClassExpression;
import com.clarkparsia.pellet.api.term.entity.Entity;
import com.clarkparsia.pellet.api.term.entity.NamedClass;
import com.clarkparsia.pellet.api.term.entity.NamedDataProperty;
import com.clarkparsia.pellet.api.term.entity.NamedObjectProperty;
import com.clarkparsia.pellet.api.term.entity.Variable;
import com.clarkparsia.pellet.api.term.query.AtomicQueryAtom;
import com.clarkparsia.pellet.classifier.Classifier;
import com.clarkparsia.pellet.classifier.impl.DefaultRealizer;
import com.clarkparsia.pellet.classifier.impl.TableauClassifier;
import com.clarkparsia.pellet.hierarchy.Hierarchy;
import com.clarkparsia.pellet.tableau.abox.DefaultABox;
import com.clarkparsia.pellet.tableau.rbox.DefaultRBox;
import com.clarkparsia.pellet.tableau.rbox.RBox;
import com.clarkparsia.pellet.tableau.tbox.TBox;
import com.clarkparsia.pellet.tableau.tbox.TBoxImpl;
import com.clarkparsia.pellet.util.terms.TermCollector;
import com.selrobex.common.base.Options;
import com.selrobex.common.timer.Timer;
import com.selrobex.common.timer.Timers;
import com.google.common.base.Predicates;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;

import java.util.Collection;
import java.util.EnumSet;
import java.util.Set;

/**
 * The knowledge base that reasons: its axioms are read into a role box, an absorbed TBox and a
 * completion graph, rebuilt when the axioms change; consistency, satisfiability and entailment
 * are decided by completing the graph, queries are answered by the retrieval engine, and the class
 * hierarchy by classification and realization. Each reasoning task runs under its timer, whose
 * timeout stops it with a RuntimeException.
 */
public class TableauKB extends DefaultKnowledgeBase {

	private final DefaultABox abox;

	private DefaultRBox rbox;

	private TBoxImpl tbox;

	private Expressivity expressivity;

	private final TableauEntailmentChecker checker;

	private final TableauRetrievalEngine retrievalEngine;

	private final Timers timers = new Timers();

	/**
	 * Tasks done since the boxes were last built; prepare clears this set.
	 */
	private final Set<ReasoningTask> performed = EnumSet.noneOf( ReasoningTask.class );

	/**
	 * Starts true so that the first use builds the boxes.
	 */
	private boolean changed = true;

	/**
	 * Meaningful only once CONSISTENCY is in performed.
	 */
	private boolean consistent;

	private Classifier classifier;

	private Hierarchy<NamedClass> classHierarchy;

	private Hierarchy<NamedObjectProperty> objectPropertyHierarchy;

	private Hierarchy<NamedDataProperty> dataPropertyHierarchy;

	public TableauKB(final Options theOptions) {
		super( theOptions );

		// Made once and reloaded by prepare, so the same ABox object stays valid across changes.
		abox = new DefaultABox( this );
		checker = new TableauEntailmentChecker( this );
		retrievalEngine = new TableauRetrievalEngine( this );
	}

	/**
	 * Rebuilds the boxes from the axioms if they changed, and forgets what was reasoned.
	 */
	private void prepare() {
		if( !changed ) {
			return;
		}
		// Cleared before the rebuild because abox.load asks for the role box, which calls prepare
		// again; that nested call has to return at once.
		changed = false;

		Collection<Axiom> axioms = getAxioms();
		// Gathered from all axioms; the ABox reads it, for example to see whether nominals occur.
		expressivity = new Expressivity();
		ExpressivityVisitor visitor = new ExpressivityVisitor( expressivity );
		for( Axiom axiom : axioms ) {
			axiom.accept( visitor );
		}
		// Built before the ABox is loaded, because the loaded property assertions look up their
		// roles here.
		rbox = new DefaultRBox( axioms );
		tbox = new TBoxImpl( this, axioms );
		abox.load( axioms, getIndividuals() );

		// Results reasoned from the old axioms no longer hold; each task runs again when asked
		// for.
		performed.clear();
		classifier = null;
		classHierarchy = null;
		objectPropertyHierarchy = null;
		dataPropertyHierarchy = null;
	}

	@Override
	protected boolean add(final Axiom theAxiom, final AxiomStore theStore) {
		boolean added = super.add( theAxiom, theStore );
		// Only an axiom that was actually added marks the boxes as stale.
		changed |= added;
		return added;
	}

	@Override
	public boolean remove(final Axiom theAxiom) {
		boolean removed = super.remove( theAxiom );
		changed |= removed;
		return removed;
	}

	@Override
	public void unload(final Ontology theOntology) {
		super.unload( theOntology );
		// Always marks the boxes as stale, whatever was unloaded.
		changed = true;
	}

	@Override
	public TableauKB copy() {
		// The copy shares no reasoning state and builds its boxes from its own axioms on first
		// use.
		TableauKB kb = new TableauKB( options );
		kb.add( getAxioms() );
		return kb;
	}

	/**
	 * The completion graph of the knowledge base; the same object for its lifetime.
	 */
	public DefaultABox getABox() {
		prepare();
		return abox;
	}

	public RBox getRBox() {
		prepare();
		return rbox;
	}

	public TBox getTBox() {
		prepare();
		return tbox;
	}

	public Expressivity getExpressivity() {
		prepare();
		return expressivity;
	}

	public TableauEntailmentChecker getEntailmentChecker() {
		return checker;
	}

	/**
	 * The classifier that built the class hierarchy, classifying first if need be.
	 */
	public Classifier getClassifier() {
		// Classifying sets the classifier as a side effect.
		getClassHierarchy();
		return classifier;
	}

	public Timers getTimers() {
		return timers;
	}

	/**
	 * The timer of the task, made when it has none.
	 */
	public Timer getTimer(final ReasoningTask theTask) {
		return timers.createTimer( theTask.name() );
	}

	/**
	 * Throws the timeout exception of a running task whose timer has passed its timeout.
	 */
	public void checkTimers() {
		// Tasks whose timer was never made are skipped.
		for( ReasoningTask task : ReasoningTask.values() ) {
			Timer timer = timers.getTimer( task.name() );
			if( timer != null ) {
				timer.check();
			}
		}
	}

	/**
	 * Checks the consistency of the knowledge base once, and throws if it is inconsistent.
	 */
	public void ensureConsistency() {
		if( !isConsistent() ) {
			throw new InconsistentOntologyException();
		}
	}

	@Override
	public boolean isConsistent() {
		perform( ReasoningTask.CONSISTENCY );
		return consistent;
	}

	@Override
	public boolean isSatisfiable(final ClassExpression theExpr) {
		ensureConsistency();
		// A class is satisfiable when the knowledge base stays consistent with a fresh individual
		// of that class. Consistency is checked first, since every class would fail the test on an
		// inconsistent knowledge base.
		return abox.isConsistent( ImmutableSet.of( DefaultABox.SATISFIABILITY_IND.type( theExpr ) ) );
	}

	@Override
	public boolean ask(final AtomicQueryAtom theQuery) throws UnsupportedOperationException {
		prepare();
		return checker.ask( theQuery );
	}

	@Override
	public Set<Axiom> explain(final Axiom theQuestion) throws UnsupportedOperationException {
		prepare();
		return checker.explain( theQuestion );
	}

	/**
	 * The answers of the retrieval engine, not filtered by the type.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public <T extends Entity> Iterable<T> selectEntity(final AtomicQueryAtom theAtom, final Class<T> theClass) {
		prepare();
		// Unchecked cast: the answers are not checked against the requested type.
		return (Iterable<T>) retrievalEngine.execute( theAtom );
	}

	/**
	 * The answers of the atom for its one variable, without anonymous individuals.
	 */
	@Override
	public ResultSet selectAll(final AtomicQueryAtom theAtom) {
		Iterable<Entity> results = selectEntity( theAtom, Entity.class );
		// The atom must have exactly one variable; getOnlyElement throws otherwise.
		Variable var = Iterables.getOnlyElement( TermCollector.collect( theAtom, Variable.class ) );
		return new ResultSetSingleVar( var, Iterables.filter( results, Predicates.not( Predicates.instanceOf( AnonIndividual.class ) ) ) );
	}

	/**
	 * Runs the task, and what it needs first, under the task's timer; a task already performed
	 * since the last change is not run again.
	 */
	@Override
	public boolean perform(final ReasoningTask theTask) {
		// Runs before the lookup in performed, because a rebuild clears that set; checking first
		// could report a stale task as done.
		prepare();
		if( performed.contains( theTask ) ) {
			return true;
		}
		// A timeout throws out of the switch; the finally stops the timer, and the task is not
		// recorded as performed.
		Timer timer = getTimer( theTask );
		timer.start();
		try {
			switch( theTask ) {
				case CONSISTENCY:
					consistent = abox.complete();
					break;
				case CLASSIFICATION:
					// An inconsistent knowledge base throws here, before any classification.
					ensureConsistency();
					TableauClassifier tableauClassifier = new TableauClassifier( this );
					classHierarchy = tableauClassifier.classify();
					// Set only after classify returns, so a failed run leaves no classifier.
					classifier = tableauClassifier;
					break;
				case PROPERTY_CLASSIFICATION:
					objectPropertyHierarchy = rbox.getObjectHierarchy();
					dataPropertyHierarchy = rbox.getDataHierarchy();
					break;
				case REALIZATION:
					// Returns at once when classification has already been done since the last
					// change.
					perform( ReasoningTask.CLASSIFICATION );
					new DefaultRealizer( this ).realize();
					break;
			}
		}
		finally {
			timer.stop();
		}
		performed.add( theTask );
		// Always true; a failure throws instead.
		return true;
	}

	@Override
	public boolean isPerformed(final ReasoningTask theTask) {
		prepare();
		return performed.contains( theTask );
	}

	/**
	 * The classified hierarchy of the named classes, classifying first if need be.
	 */
	@Override
	public Hierarchy<NamedClass> getClassHierarchy() {
		perform( ReasoningTask.CLASSIFICATION );
		return classHierarchy;
	}

	@Override
	public Hierarchy<NamedObjectProperty> getObjectPropertyHiearchy() {
		perform( ReasoningTask.PROPERTY_CLASSIFICATION );
		return objectPropertyHierarchy;
	}

	@Override
	public Hierarchy<NamedDataProperty> getDataPropertyHiearchy() {
		perform( ReasoningTask.PROPERTY_CLASSIFICATION );
		return dataPropertyHierarchy;
	}
}
