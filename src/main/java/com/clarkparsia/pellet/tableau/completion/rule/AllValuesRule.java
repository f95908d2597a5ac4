package com.clarkparsia.pellet.tableau.completion.rule;

import com.clarkparsia.pellet.PelletOptions;
import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.axiom.Asymmetric;
import com.clarkparsia.pellet.api.term.axiom.DisjointObjectProperties;
import com.clarkparsia.pellet.api.term.axiom.EquivalentObjectProperties;
import com.clarkparsia.pellet.api.term.axiom.InverseProperties;
import com.clarkparsia.pellet.api.term.axiom.Irreflexive;
import com.clarkparsia.pellet.api.term.axiom.ObjectFunctional;
import com.clarkparsia.pellet.api.term.axiom.ObjectInverseFunctional;
import com.clarkparsia.pellet.api.term.axiom.ObjectPropertyDomain;
import com.clarkparsia.pellet.api.term.axiom.ObjectPropertyRange;
import com.clarkparsia.pellet.api.term.axiom.Reflexive;
import com.clarkparsia.pellet.api.term.axiom.SubObjectPropertyOf;
import com.clarkparsia.pellet.api.term.axiom.Symmetric;
import com.clarkparsia.pellet.api.term.axiom.Transitive;
import com.clarkparsia.pellet.api.term.entity.AllRestriction;
import com.clarkparsia.pellet.api.term.entity.ClassExpression;
import com.clarkparsia.pellet.api.term.entity.Individual;
import com.clarkparsia.pellet.api.term.entity.NamedObjectProperty;
import com.clarkparsia.pellet.api.term.entity.ObjectAll;
import com.clarkparsia.pellet.api.term.entity.ObjectCardinality;
import com.clarkparsia.pellet.api.term.entity.ObjectHasValue;
import com.clarkparsia.pellet.api.term.entity.ObjectMax;
import com.clarkparsia.pellet.api.term.entity.ObjectMin;
import com.clarkparsia.pellet.api.term.entity.ObjectProperty;
import com.clarkparsia.pellet.api.term.entity.ObjectSelf;
import com.clarkparsia.pellet.api.term.entity.ObjectSome;
import com.clarkparsia.pellet.api.term.entity.Property;
import com.clarkparsia.pellet.api.term.entity.Type;
import com.clarkparsia.pellet.api.term.impl.BinaryTermImpl;
import com.clarkparsia.pellet.api.term.query.DirectSubObjectPropertyOf;
import com.clarkparsia.pellet.api.term.query.StrictSubObjectPropertyOf;
import com.clarkparsia.pellet.api.term.visitor.TermVisitor;
import com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid;
import com.clarkparsia.pellet.tableau.abox.DependencySet;
import com.clarkparsia.pellet.tableau.abox.Edge;
import com.clarkparsia.pellet.tableau.abox.EdgeList;
import com.clarkparsia.pellet.tableau.abox.IndNode;
import com.clarkparsia.pellet.tableau.abox.IndividualIterator;
import com.clarkparsia.pellet.tableau.abox.Node;
import com.clarkparsia.pellet.tableau.completion.CompletionStrategy;
import com.clarkparsia.pellet.tableau.completion.queue.NodeSelector;
import com.clarkparsia.pellet.tableau.rbox.Role;
import com.clarkparsia.pellet.util.fsm.State;
import com.clarkparsia.pellet.util.fsm.Transition;
import com.clarkparsia.pellet.util.fsm.TransitionGraph;

import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class AllValuesRule extends AbstractTableauRule {

	/**
	 * Pairs a property with a state of a role's transition graph, so that a universal restriction
	 * records how far along the role chain it has reached.
	 */
	private static class StateTransitionObjectProperty extends BinaryTermImpl<ObjectProperty, State<Role>> implements ObjectProperty {
		public StateTransitionObjectProperty(final ObjectProperty p, final State<Role> state) {
			super(p, state);
		}

		public ObjectProperty getProperty() {
			return arg1;
		}

		public State<Role> getState() {
			return arg2;
		}

		/* (non-Javadoc)
		 * @see com.clarkparsia.pellet.api.term.Term#equals(java.lang.Object)
		 */
		public boolean equals(final Object other) {
			// Equality depends on both the property and the state; two wrappers of the same
			// property at different states are different restrictions.
			if (!StateTransitionObjectProperty.class.isInstance(other))
				return false;

			StateTransitionObjectProperty that = (StateTransitionObjectProperty) other;

			return getProperty().equals(that.getProperty()) &&
			       getState().equals(that.getState());
		}

		/* (non-Javadoc)
		 * @see com.clarkparsia.pellet.api.term.Term#accept(com.clarkparsia.pellet.api.term.visitor.TermVisitorVoid)
		 */
		public void accept(final TermVisitorVoid visitor) {
			// Visitors are not supported because these wrappers live only inside this rule;
			// passing one to a visitor throws.
			throw new UnsupportedOperationException();
		}

		/* (non-Javadoc)
		 * @see com.clarkparsia.pellet.api.term.Term#accept(com.clarkparsia.pellet.api.term.visitor.TermVisitor)
		 */
		public <T> T accept(final TermVisitor<T> visitor) {
			throw new UnsupportedOperationException();
		}

		/* (non-Javadoc)
		 * @see com.clarkparsia.pellet.api.term.entity.ObjectProperty#isInverse()
		 */
		public boolean isInverse() {
			return false;
		}

		/* (non-Javadoc)
		 * @see com.clarkparsia.pellet.api.term.entity.Entity#isVariable()
		 */
		public boolean isVariable() {
			return false;
		}

		/* (non-Javadoc)
		 * @see com.clarkparsia.pellet.api.term.entity.ObjectProperty#getNamedProperty()
		 */
		public NamedObjectProperty getNamedProperty() {
			return getProperty().getNamedProperty();
		}

		/* (non-Javadoc)
		 * @see com.clarkparsia.pellet.api.term.entity.ObjectProperty#inverse()
		 */
		public ObjectProperty inverse() {
			// The inverse keeps the same state, so only the direction of the underlying property
			// flips.
			return new StateTransitionObjectProperty(getProperty().inverse(), getState());
		}

		/* (non-Javadoc)
		 * @see com.clarkparsia.pellet.api.term.entity.ObjectProperty#asymmetric()
		 */
		public Asymmetric asymmetric() {
			return TermFactory.asymmetric(this);
		}

		/* (non-Javadoc)
		 * @see com.clarkparsia.pellet.api.term.entity.ObjectProperty#functional()
		 */
		public ObjectFunctional functional() {
			return TermFactory.functional(this);
		}

		/* (non-Javadoc)
		 * @see com.clarkparsia.pellet.api.term.entity.ObjectProperty#inverseFunctional()
		 */
		public ObjectInverseFunctional inverseFunctional() {
			return TermFactory.inverseFunctional(this);
		}

		/* (non-Javadoc)
		 * @see com.clarkparsia.pellet.api.term.entity.ObjectProperty#irreflexive()
		 */
		public Irreflexive irreflexive() {
			return TermFactory.irreflexive(this);
		}

		/* (non-Javadoc)
		 * @see com.clarkparsia.pellet.api.term.entity.ObjectProperty#reflexive()
		 */
		public Reflexive reflexive() {
			return TermFactory.reflexive(this);
		}

		/* (non-Javadoc)
		 * @see com.clarkparsia.pellet.api.term.entity.ObjectProperty#symmetric()
		 */
		public Symmetric symmetric() {
			return TermFactory.symmetric(this);
		}

		/* (non-Javadoc)
		 * @see com.clarkparsia.pellet.api.term.entity.ObjectProperty#transitive()
		 */
		public Transitive transitive() {
			return TermFactory.transitive(this);
		}

		/* (non-Javadoc)
		 * @see com.clarkparsia.pellet.api.term.entity.ObjectProperty#equivalentTo(com.clarkparsia.pellet.api.term.entity.ObjectProperty)
		 */
		public EquivalentObjectProperties equivalentTo(final ObjectProperty p) {
			return TermFactory.equivalentProperties(this, p);
		}

		/* (non-Javadoc)
		 * @see com.clarkparsia.pellet.api.term.entity.ObjectProperty#only(com.clarkparsia.pellet.api.term.entity.ClassExpression)
		 */
		public ObjectAll only(final ClassExpression c) {
			return TermFactory.all(this, c);
		}

		/* (non-Javadoc)
		 * @see com.clarkparsia.pellet.api.term.entity.ObjectProperty#some(com.clarkparsia.pellet.api.term.entity.ClassExpression)
		 */
		public ObjectSome some(final ClassExpression c) {
			return TermFactory.some(this, c);
		}

		/* (non-Javadoc)
		 * @see com.clarkparsia.pellet.api.term.entity.ObjectProperty#min(int)
		 */
		public ObjectMin min(final int cardinality) {
			return TermFactory.min(this, cardinality);
		}

		/* (non-Javadoc)
		 * @see com.clarkparsia.pellet.api.term.entity.ObjectProperty#min(int, com.clarkparsia.pellet.api.term.entity.ClassExpression)
		 */
		public ObjectMin min(final int cardinality, final ClassExpression c) {
			return TermFactory.min(this, cardinality, c);
		}

		/* (non-Javadoc)
		 * @see com.clarkparsia.pellet.api.term.entity.ObjectProperty#max(int)
		 */
		public ObjectMax max(final int cardinality) {
			return TermFactory.max(this, cardinality);
		}

		/* (non-Javadoc)
		 * @see com.clarkparsia.pellet.api.term.entity.ObjectProperty#max(int, com.clarkparsia.pellet.api.term.entity.ClassExpression)
		 */
		public ObjectMax max(final int cardinality, final ClassExpression c) {
			return TermFactory.max(this, cardinality, c);
		}

		/* (non-Javadoc)
		 * @see com.clarkparsia.pellet.api.term.entity.ObjectProperty#exactly(int)
		 */
		public ObjectCardinality exactly(final int cardinality) {
			return TermFactory.cardinality(this, cardinality);
		}

		/* (non-Javadoc)
		 * @see com.clarkparsia.pellet.api.term.entity.ObjectProperty#exactly(int, com.clarkparsia.pellet.api.term.entity.ClassExpression)
		 */
		public ObjectCardinality exactly(final int cardinality, final ClassExpression c) {
			return TermFactory.cardinality(this, cardinality, c);
		}

		/* (non-Javadoc)
		 * @see com.clarkparsia.pellet.api.term.entity.ObjectProperty#value(com.clarkparsia.pellet.api.term.entity.Individual)
		 */
		public ObjectHasValue value(final Individual i) {
			return TermFactory.hasValue(this, i);
		}

		/* (non-Javadoc)
		 * @see com.clarkparsia.pellet.api.term.entity.ObjectProperty#self()
		 */
		public ObjectSelf self() {
			return TermFactory.self(this);
		}

		/* (non-Javadoc)
		 * @see com.clarkparsia.pellet.api.term.entity.ObjectProperty#inverseOf(com.clarkparsia.pellet.api.term.entity.ObjectProperty)
		 */
		public InverseProperties inverseOf(final ObjectProperty p) {
			return TermFactory.inverseOf(this, p);
		}

		/* (non-Javadoc)
		 * @see com.clarkparsia.pellet.api.term.entity.ObjectProperty#subPropertyOf(com.clarkparsia.pellet.api.term.entity.ObjectProperty)
		 */
		public SubObjectPropertyOf subPropertyOf(final ObjectProperty sup) {
			return TermFactory.subPropertyOf(this, sup);
		}

		/* (non-Javadoc)
		 * @see com.clarkparsia.pellet.api.term.entity.ObjectProperty#directSubPropertyOf(com.clarkparsia.pellet.api.term.entity.ObjectProperty)
		 */
		public DirectSubObjectPropertyOf directSubPropertyOf(final ObjectProperty sup) {
			return TermFactory.directSubPropertyOf(this, sup);
		}

		/* (non-Javadoc)
		 * @see com.clarkparsia.pellet.api.term.entity.ObjectProperty#strictSubPropertyOf(com.clarkparsia.pellet.api.term.entity.ObjectProperty)
		 */
		public StrictSubObjectPropertyOf strictSubPropertyOf(final ObjectProperty sup) {
			return TermFactory.strictSubPropertyOf(this, sup);
		}

		/* (non-Javadoc)
		 * @see com.clarkparsia.pellet.api.term.entity.ObjectProperty#domain(com.clarkparsia.pellet.api.term.entity.ClassExpression)
		 */
		public ObjectPropertyDomain domain(final ClassExpression domain) {
			return TermFactory.domain(this, domain);
		}

		/* (non-Javadoc)
		 * @see com.clarkparsia.pellet.api.term.entity.ObjectProperty#range(com.clarkparsia.pellet.api.term.entity.ClassExpression)
		 */
		public ObjectPropertyRange range(final ClassExpression range) {
			return TermFactory.range(this, range);
		}

		/* (non-Javadoc)
		 * @see com.clarkparsia.pellet.api.term.entity.ObjectProperty#disjointWith(com.clarkparsia.pellet.api.term.entity.ObjectProperty)
		 */
		public DisjointObjectProperties disjointWith(final ObjectProperty p) {
			return TermFactory.disjointProperties(this, p);
		}

		public String toString() {
			return getState().getName() + "@" + getProperty();
		}
	}

	public AllValuesRule(final CompletionStrategy strategy) {
		super(strategy, NodeSelector.UNIVERSAL, BlockingType.NONE);
	}

	/**
	 * Applies every universal restriction on x to its neighbours, stopping early once x is merged
	 * or the ABox closes.
	 */
	public void apply(final IndNode x) {
		// type index 3 holds the allValues restrictions
		List<ClassExpression> allValues = x.getTypes(3);

		int size = allValues.size();
		for (Iterator<ClassExpression> i = allValues.iterator(); i.hasNext();) {
			ClassExpression av = i.next();
			DependencySet avDepends = x.getDepends(av);

			// With the queue not maintained, a restriction with no dependency set is skipped
			// instead of applied.
			if( !PelletOptions.MAINTAIN_COMPLETION_QUEUE && avDepends == null )
			    continue;
			
			applyAllValues(x, (AllRestriction) av, avDepends);

			// After a merge or a clash, x and its type list are no longer valid to work on, so the
			// loop ends.
			if( x.isMerged() || strategy.getABox().isClosed() )
				return;

			// the types of x may change inside the loop, so the iterator is
			// re-set when the list size changes (this doesn't re-execute
			// "node.getTypes(...)")
			if(size != allValues.size()) {
				// Restarting the iterator revisits restrictions that were already applied; this is
				// harmless because applyAllValues returns early when the target already has the
				// type.
				i = allValues.iterator();
				size = allValues.size();
			}
		}
	}

	/**
	 * This method applies allValues rules for the given type AllRestriction
	 * for the subject x, where x is a real node. This also applies the rules
	 * for sub properties.
	 * @param x subject
	 * @param av an allValues restriction
	 * @param ds dependency set
	 */
	public void applyAllValues(final IndNode x, final AllRestriction av, final DependencySet ds) {
		Property p = av.getProperty();
		final Type c = av.getQualification();

		Role s = null;
		State<Role> state = null;
		TransitionGraph<Role> fsm = null;

		// A wrapped property comes from an earlier step along a chain, so it resumes at the stored
		// state rather than at the initial state.
		if(p instanceof StateTransitionObjectProperty) {
			StateTransitionObjectProperty stop = (StateTransitionObjectProperty) p;
			// if inverse, p will be the inverse
			p = stop.getProperty();
			s = strategy.getRBox().getRole(p);
			fsm = s.getFSM();
			state = stop.getState();
		}
		else {
			// if inverse, s will be inverse of p
			s = strategy.getRBox().getRole(p);
			fsm = s.getFSM();
			// A new restriction starts at the initial state only when the role has a transition
			// graph; a null state means a plain role with direct edges.
			if(fsm != null) // test this only first time
				state = fsm.getInitialState();
		}

		// A universal over the top object role reaches every individual, so it is handled by
		// iterating over the ABox instead of over edges.
		if( s.isTop() && s.isObjectRole() ) {
			applyAllValuesTop(av, c, ds);
			return;
		}

		if(state == null)  {
			EdgeList edges = x.getRNeighborEdges(s); // empty for dataproperties
			for(int e = 0; e < edges.size(); e++) {
				Edge edgeToY = edges.edgeAt(e);
				Node y = edgeToY.getNeighbor(x);

				// The added type depends on both the restriction and the edge it followed, so
				// removing either during backtracking removes the type.
				DependencySet finalDS = ds.union(edgeToY.getDepends(), strategy.doExplanation());

				applyAllValues(x, s, y, c, finalDS);

				if( x.isMerged() || strategy.getABox().isClosed() )
					return;
			}
		}
		else {
			// we have AllRestriction for a finite state machine.
			if( fsm.isFinal(state) ) {
				// We found a match. So, add allValuesFrom restriction
				// qualification c for x as s can be final (or
				// accepting) at a node.
				// an e.g of this scenario is Har v . Trans(T)
				strategy.addType(x, c, ds);

				if( x.isMerged() || strategy.getABox().isClosed() )
					return;
			}

			for(Transition<Role> transition : state.getTransitions()) {
				Role r = transition.getName();
				EdgeList edges = x.getRNeighborEdges(r); // empty for dataproperties
				if( !edges.isEmpty() ) {
					State<Role> targetState = transition.getTo();
					// Each outgoing transition pushes the restriction to the neighbour, carrying
					// the target state so the neighbour continues along the chain from there.
					AllRestriction allRC = new StateTransitionObjectProperty(
							(ObjectProperty) s.getName(), targetState).only((ClassExpression) c);
					for(int e = 0; e < edges.size(); e++) {
						Edge edgeToY = edges.edgeAt(e);
						Node y = edgeToY.getNeighbor(x);

						// The role's transition-graph explanation is added so that any clash this
						// causes can be traced back to the role axioms that built the graph.
						DependencySet finalDS = ds.union(edgeToY.getDepends(), strategy.doExplanation()).union(s.getExplainFSM(), strategy.doExplanation());

						applyAllValues(x, r, y, allRC, finalDS);

						if( x.isMerged() || strategy.getABox().isClosed() )
							return;
					}
				}
			}
		}
	}

	/**
	 * This method applies allValues rules for the given type AllRestriction
	 * for the subject x, which might be a merged node. The qualification
	 * c of the restriction is added to the object node.
	 * @param subj subject
	 * @param pred predicate
	 * @param obj object
	 * @param c the qualification
	 * @param ds the dependency set
	 */
	protected void applyAllValues(final IndNode subj, final Role pred, final Node obj, final Type c, final DependencySet ds) {
		// if y already contains restriction c just return
		if( obj.hasType(c) )
			return;

		if( log.isLoggable(Level.FINE) )
			log.fine( "ALL : " + subj + " -> " + pred  + " -> " + obj + " : " + c + " - " + ds );

		// pruned nodes are skipped only when the completion queue is used
		// but not maintained
		if( PelletOptions.USE_COMPLETION_QUEUE && !PelletOptions.MAINTAIN_COMPLETION_QUEUE && obj.isPruned() )
			return;

//		 add type c and edge dependency ED to y
		strategy.addType(obj, c, ds);
	}


	/**
	 * Applied when a new edge subj -pred-> obj appears; it checks every universal on subj that the
	 * new edge can trigger.
	 */
	public void applyAllValues(final IndNode subj, final Role pred, Node obj, final DependencySet edgeDS) {
		// type index 3 holds the allValues restrictions
		List<ClassExpression> allValues = subj.getTypes(3);

		int allValuesSize = allValues.size();
		for (Iterator<ClassExpression> i = allValues.iterator(); i.hasNext();) {
			AllRestriction av = (AllRestriction) i.next();
			Property p = av.getProperty();
			Type c = av.getQualification();

			// In the case of disjunctions and universal we need to put the edge dependency sets to the type query
			DependencySet ds = edgeDS.union(subj.getDepends(av), strategy.doExplanation());

			Role s = null;
			State<Role> state = null;
			TransitionGraph<Role> fsm = null;

			if(p instanceof StateTransitionObjectProperty) {
				StateTransitionObjectProperty stop = (StateTransitionObjectProperty) p;
				// if inverse, p will be the inverse
				p = stop.getProperty();
				s = strategy.getRBox().getRole(stop.getProperty());
				fsm = s.getFSM();
				state = stop.getState();
			}
			else {
				// if inverse, s will be inverse of p
				s = strategy.getRBox().getRole(p);
				fsm = s.getFSM();
				if(fsm != null) // test this only first time
					state = fsm.getInitialState();
			}

			// The closed check comes before the continue because the top-role case may clash on
			// any individual in the ABox.
			if( s.isTop() && s.isObjectRole() ) {
				applyAllValuesTop(av, c, ds);
				if( strategy.getABox().isClosed() )
					return;

				continue;
			}

			if(state == null)  {
				// The edge triggers the restriction only when pred is a subrole of s; the subrole
				// or inverse explanation is added to the dependency set.
				if(pred.isSubRoleOf(s)) {
					DependencySet finalDS = subj.getDepends(av);
                    finalDS = finalDS.union(ds, strategy.doExplanation() );
					finalDS = finalDS.union(s.getExplainSubOrInv(pred), strategy.doExplanation());

					applyAllValues( subj, s, obj, c, finalDS);
					if( strategy.getABox().isClosed() )
						return;
				}
			}
			else {
				// we have AllRestriction for a finite state machine.
				if( fsm.isFinal(state) ) {
					// We found a match. So, add allValuesFrom restriction
					// qualification c for the subject as s can be final
					// (or accepting) at a node.
					// an e.g of this scenario is Har v . Trans(T)
					strategy.addType(subj, c, ds);

					if( subj.isMerged() || strategy.getABox().isClosed() )
						return;
				}

				for(Transition<Role> transition : state.getTransitions()) {
					Role r = transition.getName();
					// Only transitions whose label pred is a subrole of can follow the new edge.
					if(pred.isSubRoleOf(r)) {
						State<Role> targetState = transition.getTo();
						AllRestriction allRC = new StateTransitionObjectProperty(
								(ObjectProperty) s.getName(), targetState).only((ClassExpression) c);

						DependencySet finalDS = ds.union(ds, strategy.doExplanation()).union(s.getExplainFSM(), strategy.doExplanation());
						applyAllValues(subj, r, obj, allRC, finalDS);
						if(subj.isMerged() || strategy.getABox().isClosed())
							return;
					}
				}
			}

			if( subj.isMerged() )
				return;

			// obj may have been merged by an earlier addType, so the restriction must follow it to
			// its current representative.
			obj = obj.getSame();

			// Rule applications may update the types of a node, so the
			// iterator is re-set when the list size changes. We are not
			// re-executing "node.getTypes(...)", only updating the iterator
			// to include the additions made during the iteration.
			if(allValuesSize != allValues.size()) {
				i = allValues.iterator();
				allValuesSize = allValues.size();
			}
		}
	}

	/**
	 * A helper to perform allValues rule efficiently when the property
	 * is top object role, i.e. owl:topObjectProperty
	 * @param allTopC the allValues restriction on the top role
	 * @param c the qualification
	 * @param ds the dependency set
	 */
	void applyAllValuesTop(final AllRestriction allTopC, final Type c, final DependencySet ds) {
		// Each individual gets the qualification and also the restriction itself, so that later
		// edges from that node pass the restriction further.
		for(IndividualIterator i = strategy.getABox().getIndIterator(); i.hasNext();) {
			Node node = i.next();

			// if y already contains restriction c just skip this node
			if( node.hasType(c) )
				continue;

            // add type c and edge dependency ED to the node
			node.addType(c, ds, strategy.doExplanation());

			// we need also add allR to this node to perform applyAllValues
			// method for the new added type. This particularly important
			// for case all(topObjectProperty, A) and... all(R, all(S, ~A))
			node.addType(allTopC, ds, strategy.doExplanation());

			// Stops at the first clash, leaving the remaining individuals unchanged.
			if( strategy.getABox().isClosed() )
				break;
		}
	}

}
