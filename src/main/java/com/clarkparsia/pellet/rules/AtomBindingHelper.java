/*
 * For each incoming binding, rebind computes every way the atom can be satisfied in the current
 * completion graph and stores them; selectNextBinding and setCurrentBinding then hand them out in
 * order through the cursor next. Class and property atoms bind their variables, while same and
 * different atoms only test a binding that already holds all of theirs. getDepends decides whether
 * an atom holds and also collects the dependency set of the match, and node resolves each value to
 * the node it was merged into.
 */
package com.clarkparsia.pellet.rules;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import com.clarkparsia.pellet.api.term.axiom.Assertion;
import com.clarkparsia.pellet.api.term.axiom.DifferentIndividuals;
import com.clarkparsia.pellet.api.term.axiom.PropertyAssertion;
import com.clarkparsia.pellet.api.term.axiom.SameIndividual;
import com.clarkparsia.pellet.api.term.axiom.TypeAssertion;
import com.clarkparsia.pellet.api.term.builtins.Types;
import com.clarkparsia.pellet.api.term.entity.Individual;
import com.clarkparsia.pellet.api.term.entity.IndividualVariable;
import com.clarkparsia.pellet.api.term.entity.Literal;
import com.clarkparsia.pellet.api.term.entity.LiteralVariable;
import com.clarkparsia.pellet.api.term.entity.Value;
import com.clarkparsia.pellet.api.term.entity.Variable;
import com.clarkparsia.pellet.tableau.abox.DefaultABox;
import com.clarkparsia.pellet.tableau.abox.DependencySet;
import com.clarkparsia.pellet.tableau.abox.IndNode;
import com.clarkparsia.pellet.tableau.abox.Node;
import com.clarkparsia.pellet.tableau.completion.CompletionStrategy;
import com.clarkparsia.pellet.util.terms.TermCollector;
import com.google.common.collect.Lists;

/**
 * Matches a class, property, same or different atom against the named individuals of the
 * completion graph. Named classes are matched on the labels, which hold every named class an
 * individual has; properties on the edges, along the role's automaton for non-simple roles.
 */
public class AtomBindingHelper implements BindingHelper {
	private final CompletionStrategy strategy;

	private final Assertion atom;

	/**
	 * Every variable of the atom; setCurrentBinding copies all of them from a match into the
	 * caller's binding.
	 */
	private final List<Variable> vars;

	/**
	 * Matches found by the last rebind; next is the index of the one setCurrentBinding hands out
	 * next.
	 */
	private final List<VariableBinding> matches = new ArrayList<VariableBinding>();

	private int next;

	public AtomBindingHelper(CompletionStrategy strategy, Assertion atom) {
		this.strategy = strategy;
		this.atom = atom;
		this.vars = Lists.newArrayList( TermCollector.collect( atom, Variable.class ) );
	}

	/**
	 * Same and different atoms can only be checked, so they bind nothing and need all their
	 * variables bound first; the two methods below turn this into the order the strategy uses.
	 */
	private boolean isTest() {
		return atom instanceof SameIndividual || atom instanceof DifferentIndividuals;
	}

	@Override
	public Collection<? extends Variable> getBindableVars(Collection<Variable> bound) {
		return isTest() ? Collections.<Variable> emptySet() : vars;
	}

	@Override
	public Collection<? extends Variable> getPrerequisiteVars(Collection<Variable> bound) {
		return isTest() ? vars : Collections.<Variable> emptySet();
	}

	@Override
	public void rebind(VariableBinding binding) {
		// Clearing the list and resetting the cursor drops the matches of the previous binding;
		// without it those would be handed out again.
		matches.clear();
		next = 0;
		DefaultABox abox = strategy.getABox();
		if( isTest() ) {
			// A test keeps the incoming binding as its single match, or yields none.
			if( getDepends( strategy, atom, binding ) != null ) {
				matches.add( binding );
			}
		}
		else if( atom instanceof TypeAssertion ) {
			// Candidate values are bound one by one, and each is kept only if the class label
			// holds; for example, C(?x) with ?x unbound tries every named individual.
			for( Value value : candidates( ((TypeAssertion) atom).getIndividual(), binding ) ) {
				VariableBinding match = bind( binding, ((TypeAssertion) atom).getIndividual(), value );
				if( getDepends( strategy, atom, match ) != null ) {
					matches.add( match );
				}
			}
		}
		else {
			PropertyAssertion assertion = (PropertyAssertion) atom;
			for( Value subject : candidates( assertion.getSubject(), binding ) ) {
				// A constant or already bound object must be the very node found as a neighbour;
				// an unbound object accepts any neighbour.
				Value object = assertion.getObject().isVariable() ? binding.apply( (Variable) assertion.getObject() ) : assertion.getObject();
				Node objectNode = object == null ? null : node( abox, object );
				for( Node y : abox.getRNeighbors( (IndNode) node( abox, subject ), strategy.getRBox().getRole( assertion.getProperty() ) ).keySet() ) {
					Value value = y instanceof IndNode ? y.getName() : y.getTerm();
					// Only literals and root nominals are kept, so an edge to any other node adds
					// no match; for example, p(?x, ?y) with ?x bound to a, where a has p-edges to
					// a named b and to such a node, yields only ?y = b.
					if( value != null && (object == null || objectNode == y) && (y.isLiteral() || y.isRootNominal()) ) {
						matches.add( bind( bind( binding, assertion.getSubject(), subject ), assertion.getObject(), value ) );
					}
				}
			}
		}
	}

	/**
	 * The value of the individual of the atom, or every named individual of the graph for an
	 * unbound variable.
	 */
	private List<Value> candidates(Individual ind, VariableBinding binding) {
		Value value = ind.isVariable() ? binding.apply( (Variable) ind ) : ind;
		// A bound value gives a single candidate, or none if the graph has no node for it.
		if( value != null ) {
			return node( strategy.getABox(), value ) == null ? Collections.<Value> emptyList() : Collections.singletonList( value );
		}
		List<Value> result = new ArrayList<Value>();
		for( AllNamedIndividualsIterator i = new AllNamedIndividualsIterator( strategy.getABox() ); i.hasNext(); ) {
			result.add( i.next().getName() );
		}
		return result;
	}

	private static VariableBinding bind(VariableBinding binding, Value term, Value value) {
		// A constant or an already bound variable leaves the binding as it is; otherwise a new
		// binding made from the given one receives the value, so each match is its own object.
		if( !term.isVariable() || binding.apply( (Variable) term ) != null ) {
			return binding;
		}
		VariableBinding result = new VariableBinding( binding );
		if( term instanceof IndividualVariable ) {
			result.set( (IndividualVariable) term, (Individual) value );
		}
		else {
			result.set( (LiteralVariable) term, (Literal) value );
		}
		return result;
	}

	@Override
	public boolean selectNextBinding() {
		// This does not advance the cursor, because setCurrentBinding does, so calls must
		// alternate as they do in BindingGenerator.
		return next < matches.size();
	}

	@Override
	public void setCurrentBinding(VariableBinding currentBinding) {
		VariableBinding match = matches.get( next++ );
		// Every variable of the atom is written with the value the match holds, including
		// variables that were bound before.
		for( Variable var : vars ) {
			Value value = match.apply( var );
			if( var instanceof IndividualVariable ) {
				currentBinding.set( (IndividualVariable) var, (Individual) value );
			}
			else {
				currentBinding.set( (LiteralVariable) var, (Literal) value );
			}
		}
	}

	/**
	 * The node of an individual or a literal in the graph, the one it is merged into; null if
	 * the graph has none.
	 */
	static Node node(DefaultABox abox, Value value) {
		Node node = abox.getValueNode( value );
		// getSame leads to the node the value was merged into, so two merged individuals compare
		// equal as nodes.
		return node == null ? null : node.getSame();
	}

	/**
	 * Why the atom holds under a binding of all its variables, null if it does not hold.
	 */
	static DependencySet getDepends(CompletionStrategy strategy, Assertion atom, VariableBinding binding) {
		DefaultABox abox = strategy.getABox();
		boolean doExplanation = strategy.doExplanation();
		List<Node> nodes = new ArrayList<Node>();
		DependencySet ds = DependencySet.INDEPENDENT;
		for( Value arg : args( atom ) ) {
			Value value = arg.isVariable() ? binding.apply( (Variable) arg ) : arg;
			Node node = value == null ? null : node( abox, value );
			// An unbound variable or a value with no node means the atom does not hold.
			if( node == null ) {
				return null;
			}
			if( !(value instanceof Literal) ) {
				// The merge dependency is read from the value's own node, not its representative,
				// so the result also records why it was merged.
				ds = ds.union( abox.getNode( value ).getMergeDependency( true ), doExplanation );
			}
			nodes.add( node );
		}
		DependencySet holds;
		if( atom instanceof TypeAssertion ) {
			// Class atoms look up the normalized class in the label of the node.
			holds = nodes.get( 0 ).getDepends( Types.normalize( ((TypeAssertion) atom).getType() ) );
		}
		else if( atom instanceof PropertyAssertion ) {
			Map<Node, DependencySet> neighbors = abox.getRNeighbors( (IndNode) nodes.get( 0 ),
					strategy.getRBox().getRole( ((PropertyAssertion) atom).getProperty() ) );
			// This is the dependency of the edge to the second node, or null if there is no such
			// edge along the role.
			holds = neighbors.get( nodes.get( 1 ) );
		}
		else if( atom instanceof SameIndividual ) {
			// Same holds when both values resolve to one node and adds nothing beyond the merge
			// dependencies.
			holds = nodes.get( 0 ) == nodes.get( 1 ) ? DependencySet.INDEPENDENT : null;
		}
		else {
			// Different holds when the first node records the second node's name among its
			// differents.
			holds = nodes.get( 0 ).getDifferents().get( nodes.get( 1 ).getName() );
		}
		return holds == null ? null : ds.union( holds, doExplanation );
	}

	/**
	 * The individuals and literals of the atom, in order.
	 */
	static List<Value> args(Assertion atom) {
		if( atom instanceof TypeAssertion ) {
			return Collections.<Value> singletonList( ((TypeAssertion) atom).getIndividual() );
		}
		if( atom instanceof PropertyAssertion ) {
			return Lists.<Value> newArrayList( ((PropertyAssertion) atom).getSubject(), ((PropertyAssertion) atom).getObject() );
		}
		return Lists.<Value> newArrayList( atom instanceof SameIndividual ? (SameIndividual) atom : (DifferentIndividuals) atom );
	}
}
