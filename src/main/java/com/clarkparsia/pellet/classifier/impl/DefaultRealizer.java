/*
 * Realizes individuals against the named-class hierarchy, storing each individual under
 * Realizer.INSTANCES on the nodes of its most specific types. A single individual is placed by a
 * top-down descent that asks the knowledge base one type check per node. All individuals are
 * placed by querying each class's instances and removing those claimed by its subclasses. A
 * NodeMarker records the nodes already visited in either walk.
 */
package com.clarkparsia.pellet.classifier.impl;

import com.clarkparsia.pellet.api.kb.KnowledgeBase;
import com.clarkparsia.pellet.api.kb.ReasoningOptions;
import com.clarkparsia.pellet.api.kb.ReasoningTask;
import com.clarkparsia.pellet.api.term.entity.Individual;
import com.clarkparsia.pellet.api.term.entity.NamedClass;
import com.clarkparsia.pellet.classifier.Realizer;
import com.clarkparsia.pellet.classifier.RealizerUtils;
import com.clarkparsia.pellet.hierarchy.Direction;
import com.clarkparsia.pellet.hierarchy.Hierarchy;
import com.clarkparsia.pellet.hierarchy.HierarchyNode;
import com.clarkparsia.pellet.tableau.TableauKB;
import com.clarkparsia.pellet.util.Vars;
import com.clarkparsia.pellet.util.progress.ProgressMonitor;
import com.selrobex.common.timer.Timer;
import com.google.common.collect.Sets;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DefaultRealizer implements Realizer {

	protected static Logger log =
			Logger.getLogger( DefaultRealizer.class.getName() );

	protected Hierarchy<NamedClass> hierarchy;

	protected KnowledgeBase			kb;
	protected ProgressMonitor		monitor;

	protected Timer					realizeTimer;

	public DefaultRealizer(KnowledgeBase kb) {
		this.kb = kb;
		this.hierarchy = kb.getClassHierarchy();

		// Tableau knowledge bases supply their realization timer, so time spent here counts toward
		// that task; any other knowledge base gets a new timer.
		this.realizeTimer = (kb instanceof TableauKB)
			? ((TableauKB) kb).getTimer( ReasoningTask.REALIZATION )
			: new Timer( "" );
	}

	public void prepare() {
	}

	@Override
	public void realize(Individual ind) {
		realize( ind, hierarchy.getTop(), new NodeMarker<NamedClass>() );
	}

	/**
	 * Returns true when ind was stored at this node or below it; branches whose class ind does not
	 * belong to are never descended, and bottom never gets instances.
	 */
	private boolean realize(Individual ind, HierarchyNode<NamedClass> node, NodeMarker<NamedClass> marker) {
		boolean realized = false;

		if( node.isBottom() )
			return false;

		boolean isType;
		// Only a TRUE mark counts as marked, so a positive answer is reused when a subclass is
		// reached through several parents.
		if( marker.isMarked( node ) ) {
			isType = marker.getMark( node );
		}
		else {
			long time = 0;
			long count = 0;
			
			if( log.isLoggable( Level.FINER ) ) {
				time = System.currentTimeMillis();
				log.finer( "Type checking for [" + ind + ", " + node + "]..." );
			}

			isType = kb.ask( ind.type( node.getElement() ) );
			
			marker.mark( node, (isType
						? Boolean.TRUE
						: Boolean.FALSE), Direction.NONE );

			if( log.isLoggable( Level.FINER ) ) {
				String sign = "";
				time = System.currentTimeMillis() - time;
				log.finer( "done (" + (isType ? "+" : "-") + ") (" + sign + time + "ms)" );
			}
		}

		if( isType ) {
			for( HierarchyNode<NamedClass> sub : node.getSubs() )
				realized |= realize( ind, sub, marker );
			
			// No subclass accepted ind, so this node is a most specific type: ind in A and its
			// subclass B but not B's subclass C is stored at B only.
			if( !realized ) {
				Set<Individual> instances = node.getData(Realizer.INSTANCES);
				if( instances == null ) {
					instances = new HashSet<>();
					node.setData(Realizer.INSTANCES, instances);
				}

				instances.add( ind );
				realized = true;
			}
		}

		return realized;
	}

	@Override
	public void realize() {
		// The monitor must be present in the options; progress length is the class count, and each
		// first visit of a node adds one step.
		monitor = (ProgressMonitor) this.kb.getOptions().get( ReasoningOptions.PROGRESS_MONITOR );
		monitor.setProgressTitle( "Realizing" );
		monitor.setProgressLength( this.kb.getClasses().size() );
		
		monitor.taskStarted();

		Collection<Individual> individuals = this.kb.getIndividuals();

		if( !individuals.isEmpty() ) {
			NodeMarker<NamedClass> marker = new NodeMarker<>();

			realizeByConcept( hierarchy.getTop(), individuals, marker );
			
			// Marks live in the nodes' data maps and are removed so a later realization does not
			// treat nodes as already visited.
			marker.clearMarks();
		}
		monitor.taskFinished();
	}
	
	/**
	 * Returns all instances of the node's class, an empty set at bottom, or null once the monitor
	 * is cancelled, which is passed straight up to stop the walk.
	 */
	private Set<Individual> realizeByConcept(HierarchyNode<NamedClass> node, Iterable<Individual> individuals, NodeMarker<NamedClass> marker ) {
		realizeTimer.check();
		
		if( node.isBottom() )
			return Collections.emptySet();
		
		if( monitor.isCanceled() )
			return null;
		
		// A node reached again through another parent was already realized, so its instances come
		// from RealizerUtils instead of a new query.
		if( marker.getMark( node ) == Boolean.TRUE )
			return RealizerUtils.getAllInstances( hierarchy,  node.getElement() );
		
		monitor.incrementProgress();

		marker.mark( node, Boolean.TRUE, Direction.NONE );
		
		if( log.isLoggable( Level.FINE ) )
			log.fine( "Realizing concept " + node.getElement() );
		Set<Individual> instances = Sets.newHashSet(kb.selectIndividual(Vars.IND.type(node.getElement())));
		Set<Individual> mostSpecificInstances = Sets.newHashSet(instances);
		// Subclasses are visited only when this class has instances; with instances {a,b,c} and
		// subclasses returning {b} and {c}, {a} is stored here.
		if( !instances.isEmpty() ) { 
      for( HierarchyNode<NamedClass> sub : node.getSubs() ) {
        Set<Individual> subInstances = realizeByConcept( sub, instances, marker );
        if( subInstances == null )
          return null;
        mostSpecificInstances.removeAll( subInstances );
      }

      if( !mostSpecificInstances.isEmpty() ) 
        node.setData( Realizer.INSTANCES, mostSpecificInstances );
		}
			
		return instances;
	}	
}
