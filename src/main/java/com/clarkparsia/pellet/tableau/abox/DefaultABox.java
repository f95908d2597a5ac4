/*
 * Keeps the completion graph as a map from each node's name to its node, and records every change
 * to nodes, edges, differences, merges and the clash as an undo closure on a trail. The completion
 * strategy backtracks by taking getTrailSize and later calling undo. load builds the base graph
 * and clears the trail. copy makes a deep copy in two passes, and test or complete then run a
 * completion strategy on that copy. changedNodes and the changes counter tell the strategy and the
 * rule firing what moved. The query methods read the completed model and answer TRUE or FALSE only
 * from facts whose dependency sets are independent; otherwise they answer UNKNOWN.
 */
package com.clarkparsia.pellet.tableau.abox;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Deque;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.Term;
import com.clarkparsia.pellet.api.term.axiom.Assertion;
import com.clarkparsia.pellet.api.term.axiom.Axiom;
import com.clarkparsia.pellet.api.term.axiom.DataPropertyAssertion;
import com.clarkparsia.pellet.api.term.axiom.DatatypeDefinition;
import com.clarkparsia.pellet.api.term.axiom.DifferentIndividuals;
import com.clarkparsia.pellet.api.term.axiom.NegativeDataPropertyAssertion;
import com.clarkparsia.pellet.api.term.axiom.NegativeObjectPropertyAssertion;
import com.clarkparsia.pellet.api.term.axiom.ObjectPropertyAssertion;
import com.clarkparsia.pellet.api.term.axiom.SameIndividual;
import com.clarkparsia.pellet.api.term.axiom.TypeAssertion;
import com.clarkparsia.pellet.api.term.builtins.Classes;
import com.clarkparsia.pellet.api.term.builtins.Datatypes;
import com.clarkparsia.pellet.api.term.builtins.Types;
import com.clarkparsia.pellet.api.term.entity.ClassExpression;
import com.clarkparsia.pellet.api.term.entity.Individual;
import com.clarkparsia.pellet.api.term.entity.Literal;
import com.clarkparsia.pellet.api.term.entity.NamedClass;
import com.clarkparsia.pellet.api.term.entity.NamedDatatype;
import com.clarkparsia.pellet.api.term.entity.ObjectNot;
import com.clarkparsia.pellet.api.term.entity.ObjectOneOf;
import com.clarkparsia.pellet.api.term.entity.Property;
import com.clarkparsia.pellet.api.term.entity.Type;
import com.clarkparsia.pellet.api.term.entity.Value;
import com.clarkparsia.pellet.api.term.rule.Rule;
import com.clarkparsia.pellet.api.term.visitor.BaseTermVisitorVoid;
import com.clarkparsia.pellet.datatypes.DatatypeReasoner;
import com.clarkparsia.pellet.datatypes.DatatypeReasonerImpl;
import com.clarkparsia.pellet.datatypes.exceptions.InvalidLiteralException;
import com.clarkparsia.pellet.datatypes.exceptions.UnrecognizedDatatypeException;
import com.clarkparsia.pellet.tableau.TableauKB;
import com.clarkparsia.pellet.tableau.completion.CompletionStrategy;
import com.clarkparsia.pellet.tableau.rbox.Role;
import com.clarkparsia.pellet.util.fsm.State;
import com.clarkparsia.pellet.util.fsm.Transition;
import com.clarkparsia.pellet.util.fsm.TransitionGraph;
import com.google.common.collect.ImmutableSet;
import com.selrobex.common.base.Bool;

/**
 * A completion graph. The knowledge base's ABox holds the graph of its assertions as loaded;
 * consistency tests run on copies of it, and the completed copy of the consistency check, its
 * model, answers the questions about individuals. When the assertions of a test are about fresh
 * individuals only and the knowledge base has no nominals and no rules, the test starts from an
 * empty graph.
 */
public class DefaultABox implements ABox {
	/**
	 * A fresh individual, for the satisfiability of class expressions.
	 */
	public static final Individual SATISFIABILITY_IND = TermFactory.namedIndividual("tag:pellet:satisfiability");

	/**
	 * Supplies the role box, the expressivity and the named individuals, and is shared with every
	 * copy.
	 */
	private final TableauKB kb;

	/**
	 * Replaced on each load and shared with copies, so copies canonicalise literals the same way
	 * as the graph they came from.
	 */
	private DatatypeReasoner dtReasoner;

	/**
	 * Shared with every copy, so satisfiabilityCount counts the tests started from this graph or
	 * any of its copies.
	 */
	private final ABoxStats stats;

	/**
	 * The key is the individual, the literal variable, or the canonical form of a literal.
	 * Insertion order keeps iteration in creation order.
	 */
	final Map<Value, Node> nodes = new LinkedHashMap<Value, Node>();

	/**
	 * The sameAs assertions, merged when the completion starts.
	 */
	private List<Object[]> sames = new ArrayList<Object[]>();

	/**
	 * Collected by load and carried into every copy. A non-empty list stops a test from starting
	 * on an empty graph.
	 */
	private final List<Rule> rules = new ArrayList<Rule>();

	private Clash clash;

	/**
	 * How to undo each change of the graph, in the order made.
	 */
	private final List<Runnable> trail = new ArrayList<Runnable>();

	/**
	 * The nodes whose label, edges, differences or merge changed since the completion strategy
	 * last took them.
	 */
	private final Set<Node> changedNodes = new LinkedHashSet<Node>();

	/**
	 * Raised on every change and on every undo. RuleAtomAsserter compares it before and after
	 * firing to tell whether anything was added.
	 */
	private long changes;

	/**
	 * Numbers fresh anonymous individuals and literal variables. It is copied and never rolled
	 * back, so a name made later never repeats an inherited one.
	 */
	private int anonCount;

	/**
	 * When true, dependency unions keep the axioms for explanation; it is set on test copies that
	 * must explain.
	 */
	private boolean doExplanation;

	/**
	 * The completed graph of the consistency check.
	 */
	private DefaultABox model;

	public DefaultABox(TableauKB kb) {
		this.kb = kb;
		this.dtReasoner = new DatatypeReasonerImpl();
		this.stats = new ABoxStats();
	}

	/**
	 * Shares the knowledge base, datatype reasoner, stats and rules but starts with no nodes.
	 * copyGraph fills the nodes in, or test leaves the graph empty.
	 */
	private DefaultABox(DefaultABox other) {
		this.kb = other.kb;
		this.dtReasoner = other.dtReasoner;
		this.stats = other.stats;
		this.rules.addAll(other.rules);
	}

	public TableauKB getKB() {
		return kb;
	}

	/**
	 * Replaces the graph with the assertions of the axioms, and forgets the model.
	 */
	public void load(Iterable<? extends Axiom> axioms, Iterable<? extends Individual> individuals) {
		// Everything from an earlier load is dropped, including the model, which described the old
		// axioms.
		nodes.clear();
		sames.clear();
		rules.clear();
		clash = null;
		model = null;
		dtReasoner = new DatatypeReasonerImpl();
		// Every named individual gets a node even without assertions, so queries and rules can
		// reach it.
		for (Individual ind : individuals) {
			getOrCreateIndividual(ind);
		}
		// Datatype definitions and rules are gathered in a pass of their own, so the assertions'
		// literals are canonicalised by a reasoner that already knows the defined datatypes.
		for (Axiom axiom : axioms) {
			if (axiom instanceof DatatypeDefinition) {
				dtReasoner.define(((DatatypeDefinition) axiom).getDatatype(), ((DatatypeDefinition) axiom).getDefinition());
			}
			else if (axiom instanceof Rule) {
				rules.add((Rule) axiom);
			}
		}
		for (Axiom axiom : axioms) {
			if (axiom instanceof Assertion) {
				// Each assertion depends on itself alone, so a clash can be traced back to the
				// asserted axioms.
				addAssertion((Assertion) axiom, DependencySet.create(ImmutableSet.<Axiom> of(axiom)));
			}
		}
		// The loaded graph is the base state: with the trail cleared, undo never goes back past
		// it.
		trail.clear();
	}

	public List<Rule> getRules() {
		return rules;
	}

	/**
	 * Adds an assertion to the graph as it is: types are not unfolded nor edges followed until a
	 * completion starts.
	 */
	private void addAssertion(final Assertion assertion, final DependencySet ds) {
		assertion.accept(new BaseTermVisitorVoid() {
			@Override
			protected void defaultVisit(Term term) {
				throw new UnsupportedOperationException("Not an assertion: " + term);
			}

			@Override
			public void visit(TypeAssertion axiom) {
				getOrCreateIndividual(axiom.getIndividual()).addType(Types.normalize(axiom.getType()), ds, true);
			}

			@Override
			public void visit(ObjectPropertyAssertion axiom) {
				addEdge(getOrCreateIndividual(axiom.getSubject()), kb.getRBox().getRole(axiom.getProperty()), getOrCreateIndividual(axiom.getObject()), ds);
			}

			@Override
			public void visit(DataPropertyAssertion axiom) {
				addEdge(getOrCreateIndividual(axiom.getSubject()), kb.getRBox().getRole(axiom.getProperty()), getOrCreateLiteral(axiom.getObject(), ds), ds);
			}

			@Override
			public void visit(NegativeObjectPropertyAssertion axiom) {
				// The negative assertion becomes the class not(p value o) on the subject, so the
				// completion handles it like any other label.
				getOrCreateIndividual(axiom.getSubject()).addType(Types.normalize(TermFactory.not(axiom.getProperty().value(axiom.getObject()))), ds, true);
			}

			@Override
			public void visit(NegativeDataPropertyAssertion axiom) {
				getOrCreateIndividual(axiom.getSubject()).addType(Types.normalize(TermFactory.not(axiom.getProperty().value(axiom.getObject()))), ds, true);
			}

			@Override
			public void visit(SameIndividual axiom) {
				// Each later individual is queued to be merged into the first; the merge itself
				// waits for mergeSames. Example: sameAs(a, b, c) queues (b, a) and (c, a).
				Individual first = null;
				for (Individual ind : axiom) {
					getOrCreateIndividual(ind);
					if (first == null) {
						first = ind;
					}
					else {
						sames.add(new Object[] { ind, first, ds });
					}
				}
			}

			@Override
			public void visit(DifferentIndividuals axiom) {
				// Every unordered pair is made different once: for a, b, c the pairs are (a, b),
				// (a, c) and (b, c).
				List<Individual> inds = new ArrayList<Individual>(axiom.getArgs());
				for (int i = 0; i < inds.size(); i++) {
					for (int j = i + 1; j < inds.size(); j++) {
						setDifferent(getOrCreateIndividual(inds.get(i)), getOrCreateIndividual(inds.get(j)), ds);
					}
				}
			}
		});
	}

	/**
	 * Merges the individuals of the sameAs assertions; called when a completion starts.
	 */
	public void mergeSames(CompletionStrategy strategy) {
		for (Object[] same : sames) {
			// The first element is merged into the second with the dependency of its assertion.
			strategy.mergeTo(getNode((Value) same[0]), getNode((Value) same[1]), (DependencySet) same[2]);
		}
		// Emptied so that the merges run only once per graph.
		sames = new ArrayList<Object[]>();
	}

	public Node getNode(Value name) {
		return nodes.get(name);
	}

	/**
	 * The node of an individual, or of the value of a literal, null if the graph has none.
	 */
	public Node getValueNode(Value value) {
		// A literal is looked up by canonical form, matching the key getOrCreateLiteral uses. If
		// canonicalisation throws, the literal itself is the key, as it is there.
		if (value instanceof Literal) {
			try {
				return nodes.get(dtReasoner.getCanonicalRepresentation((Literal) value));
			}
			catch (RuntimeException e) {
				// an invalid literal or one of an unknown datatype is its own key
			}
		}
		return nodes.get(value);
	}

	public Collection<Node> getAllNodes() {
		// A copy, so callers may add nodes while they iterate.
		return new ArrayList<Node>(nodes.values());
	}

	public IndNode getOrCreateIndividual(Individual ind) {
		Node node = nodes.get(ind);
		if (node == null) {
			// Named individuals are created as root nodes; createAnonymous passes false.
			node = new IndNode(this, ind, true);
			addNode(node);
		}
		return (IndNode) node;
	}

	/**
	 * A new anonymous individual made for a restriction of the parent.
	 */
	public IndNode createAnonymous(IndNode parent) {
		// The counter is raised before use, so the first name made is _anon_1.
		IndNode node = new IndNode(this, TermFactory.anonymousIndividual("_anon_" + (++anonCount)), false);
		node.parent = parent;
		addNode(node);
		return node;
	}

	/**
	 * The node of the value of a literal, keyed by its canonical form; an invalid literal gets a
	 * node with the empty data range, and one of an unknown datatype a node of its own.
	 */
	public LitNode getOrCreateLiteral(Literal literal, DependencySet ds) {
		// A literal variable stands for an unknown value: it is keyed by itself, has no term and
		// no value, and gets only the top data range.
		if (literal.isVariable()) {
			LitNode node = (LitNode) nodes.get(literal);
			if (node == null) {
				node = new LitNode(this, literal, null, null);
				addNode(node);
				node.addType(Datatypes.TOP, DependencySet.INDEPENDENT, false);
			}
			return node;
		}
		Literal canonical = literal;
		Object value = null;
		boolean invalid = false;
		try {
			canonical = dtReasoner.getCanonicalRepresentation(literal);
			value = dtReasoner.getValue(canonical);
		}
		catch (InvalidLiteralException e) {
			// An invalid literal stays keyed by its own form with a null value.
			invalid = true;
		}
		catch (UnrecognizedDatatypeException e) {
			// the literal stands for a value of its own
		}
		// For an unrecognised datatype the literal keeps its own form as key and its value stays
		// null.
		LitNode node = (LitNode) nodes.get(canonical);
		if (node == null) {
			node = new LitNode(this, canonical, literal, value);
			addNode(node);
			// Every literal node starts with the top data range, independent of any assertion.
			node.addType(Datatypes.TOP, DependencySet.INDEPENDENT, false);
		}
		if (invalid) {
			// Added even when the node already existed, with the caller's dependency, so the empty
			// data range can be traced to the assertion that used the literal.
			node.addType(Datatypes.BOTTOM, ds, true);
		}
		return node;
	}

	/**
	 * A new literal node with no known value.
	 */
	public LitNode createAnonymousLiteral() {
		// Shares the counter with anonymous individuals, so names never repeat across the two
		// kinds.
		Literal name = TermFactory.literalVariable("_lit_" + (++anonCount));
		LitNode node = new LitNode(this, name, null, null);
		addNode(node);
		node.addType(Datatypes.TOP, DependencySet.INDEPENDENT, false);
		return node;
	}

	private void addNode(final Node node) {
		// Each new node can be undone and is reported as changed, so backtracking drops nodes made
		// after a choice and the completion strategy visits new ones.
		nodes.put(node.getName(), node);
		trail(() -> nodes.remove(node.getName()));
		changed(node);
	}

	/**
	 * Adds an edge to the graph as it is, null when the same edge is there already.
	 */
	public Edge addEdge(IndNode from, Role role, Node to, DependencySet ds) {
		// A duplicate is found by the same role object and the same target node, compared by
		// identity.
		for (Edge edge : from.outEdges) {
			if (edge.getRole() == role && edge.getTo() == to) {
				return null;
			}
		}
		Edge edge = new Edge(role, from, to, ds);
		link(edge, true);
		trail(() -> link(edge, false));
		return edge;
	}

	public void removeEdge(Edge edge) {
		link(edge, false);
		trail(() -> link(edge, true));
	}

	private void link(Edge edge, boolean add) {
		Node to = edge.getTo();
		// In-edges live on either kind of node, so the list is picked by the class of the target.
		EdgeList inEdges = to instanceof IndNode ? ((IndNode) to).inEdges : ((LitNode) to).inEdges;
		if (add) {
			edge.getFrom().outEdges.add(edge);
			inEdges.add(edge);
		}
		else {
			edge.getFrom().outEdges.remove(edge);
			inEdges.remove(edge);
		}
		// Both ends are reported to the completion strategy.
		changed(edge.getFrom());
		changed(to);
	}

	/**
	 * The nodes the node has an edge with by the role or a sub-role, each with why.
	 */
	public Map<Node, DependencySet> getNeighbors(IndNode x, Role role) {
		Map<Node, DependencySet> result = new LinkedHashMap<Node, DependencySet>();
		for (Edge edge : x.getRNeighborEdges(role)) {
			Node y = edge.getNeighbor(x);
			// Targets are resolved to their merge representative. The first edge found for a
			// representative wins, and the neighbour's merge dependency is added to it.
			if (!result.containsKey(y.getSame())) {
				result.put(y.getSame(), edge.getDepends().union(y.getMergeDependency(true), doExplanation));
			}
		}
		return result;
	}

	/**
	 * The nodes the node is related to by the role, each with why: its neighbours by the role, or
	 * for a role with an automaton the ends of the paths of edges the automaton accepts.
	 */
	public Map<Node, DependencySet> getRNeighbors(IndNode x, Role role) {
		// Without an automaton the role's direct neighbours are the answer.
		TransitionGraph<Role> fsm = role.getFSM();
		if (fsm == null) {
			return getNeighbors(x, role);
		}
		Map<Node, DependencySet> result = new LinkedHashMap<Node, DependencySet>();
		// Walks pairs of node and automaton state breadth first. Each edge that matches a
		// transition's role leads to the target's representative in the transition's target state.
		// Any target reached by a transition into a final state is a result, keeping the
		// dependency of the first path found. The per-node set of states stops a pair from being
		// queued twice, which ends the walk on cyclic graphs.
		Map<Node, Set<State<Role>>> visited = new IdentityHashMap<Node, Set<State<Role>>>();
		Deque<Object[]> queue = new ArrayDeque<Object[]>();
		// The start dependency includes the role's automaton explanation, so every result carries
		// it.
		queue.add(new Object[] { x, fsm.getInitialState(), DependencySet.INDEPENDENT.union(role.getExplainFSM(), doExplanation) });
		while (!queue.isEmpty()) {
			Object[] item = queue.remove();
			IndNode node = (IndNode) item[0];
			@SuppressWarnings("unchecked")
			State<Role> state = (State<Role>) item[1];
			for (Transition<Role> transition : state.getTransitions()) {
				for (Edge edge : node.getRNeighborEdges(transition.getName())) {
					Node y = edge.getNeighbor(node).getSame();
					DependencySet ds = ((DependencySet) item[2]).union(edge.getDepends(), doExplanation);
					if (fsm.isFinal(transition.getTo()) && !result.containsKey(y)) {
						result.put(y, ds);
					}
					if (!visited.containsKey(y)) {
						visited.put(y, new HashSet<State<Role>>());
					}
					// Literal nodes can be results but are not walked from, since only individual
					// nodes have out-edges.
					if (y instanceof IndNode && visited.get(y).add(transition.getTo())) {
						queue.add(new Object[] { y, transition.getTo(), ds });
					}
				}
			}
		}
		return result;
	}

	public void setDifferent(Node x, Node y, DependencySet ds) {
		// Recorded on both nodes, each keyed by the other's name.
		putDifferent(x, y.getName(), ds);
		putDifferent(y, x.getName(), ds);
	}

	private void putDifferent(final Node x, final Value y, DependencySet ds) {
		// The old dependency is kept, so undo restores an earlier difference instead of removing
		// it.
		final DependencySet old = x.differents.put(y, ds);
		trail(() -> {
			if (old == null) {
				x.differents.remove(y);
			}
			else {
				x.differents.put(y, old);
			}
			changed(x);
		});
		changed(x);
	}

	/**
	 * Records that the node is merged into the other one.
	 */
	public void setMergedTo(final Node node, Node to, DependencySet ds) {
		// The old target and dependency are kept, so undo restores an earlier merge.
		final Node oldTo = node.mergedTo;
		final DependencySet oldDS = node.mergeDepends;
		node.mergedTo = to;
		node.mergeDepends = ds;
		trail(() -> {
			node.mergedTo = oldTo;
			node.mergeDepends = oldDS;
			changed(node);
		});
		changed(node);
	}

	public void setClash(Clash clash) {
		// Only the first clash is kept; later ones are ignored until undo clears it.
		if (this.clash == null) {
			this.clash = clash;
			trail(() -> this.clash = null);
		}
	}

	void trail(Runnable undo) {
		trail.add(undo);
	}

	/**
	 * The number of changes made to the graph, a point to undo to.
	 */
	public int getTrailSize() {
		return trail.size();
	}

	/**
	 * Undoes the changes made to the graph since the point, the last first.
	 */
	public void undo(int trailSize) {
		// Closures run newest first, each restoring the state before its change. Example: with
		// trail size 5, undo(3) runs the closure at index 4 and then the one at index 3.
		while (trail.size() > trailSize) {
			trail.remove(trail.size() - 1).run();
		}
		// The undo counts as a change even when the trail was already at the given size.
		changed();
	}

	public Clash getClash() {
		return clash;
	}

	void changed() {
		changes++;
	}

	void changed(Node node) {
		changedNodes.add(node);
		changes++;
	}

	/**
	 * The nodes changed since the last call.
	 */
	public List<Node> takeChangedNodes() {
		// Taken as a copy and then cleared, so nodes changed while the caller works on the list
		// show up in the next call.
		List<Node> result = new ArrayList<Node>(changedNodes);
		changedNodes.clear();
		return result;
	}

	public long getChanges() {
		return changes;
	}

	boolean doExplanation() {
		return doExplanation;
	}

	public DefaultABox copy() {
		DefaultABox copy = new DefaultABox(this);
		// The copy gets no trail, so it cannot be undone past its own starting point.
		copy.copyGraph(this);
		return copy;
	}

	private void copyGraph(DefaultABox from) {
		nodes.clear();
		clash = from.clash;
		anonCount = from.anonCount;
		doExplanation = from.doExplanation;
		sames = new ArrayList<Object[]>(from.sames);
		Map<Node, Node> copies = new IdentityHashMap<Node, Node>();
		// First pass: a copy is made for each node with its labels, expansions, differences and
		// merge dependency. Every copy is marked changed, so the completion strategy visits all of
		// them.
		for (Node node : from.nodes.values()) {
			Node copy;
			if (node instanceof IndNode) {
				copy = new IndNode(this, ((IndNode) node).getName(), ((IndNode) node).root);
			}
			else {
				copy = new LitNode(this, node.getName(), ((LitNode) node).getTerm(), ((LitNode) node).getValue());
			}
			for (Map.Entry<Type, DependencySet> type : node.depends.entrySet()) {
				copy.depends.put(type.getKey(), type.getValue());
				// Each label entry is also indexed in the copy, as it is when a type is added.
				copy.index(type.getKey());
			}
			copy.expanded.addAll(node.expanded);
			copy.differents.putAll(node.differents);
			copy.mergeDepends = node.mergeDepends;
			copy.pruned = node.pruned;
			nodes.put(copy.getName(), copy);
			copies.put(node, copy);
			changedNodes.add(copy);
		}
		// Second pass: once every copy exists, mergedTo, parent and edges are linked through the
		// identity map, since they may point to nodes later in the order. A null mergedTo or
		// parent maps to null. Edge objects are new, but roles and dependency sets are the same
		// objects as in the original.
		for (Node node : from.nodes.values()) {
			Node copy = copies.get(node);
			copy.mergedTo = copies.get(node.mergedTo);
			if (node instanceof IndNode) {
				((IndNode) copy).parent = (IndNode) copies.get(((IndNode) node).parent);
				for (Edge edge : ((IndNode) node).outEdges) {
					Edge edgeCopy = new Edge(edge.getRole(), (IndNode) copy, copies.get(edge.getTo()), edge.getDepends());
					((IndNode) copy).outEdges.add(edgeCopy);
					Node to = edgeCopy.getTo();
					if (to instanceof IndNode) {
						((IndNode) to).inEdges.add(edgeCopy);
					}
					else {
						((LitNode) to).inEdges.add(edgeCopy);
					}
				}
			}
		}
		changed();
	}

	@Override
	public boolean isConsistent(Collection<? extends Assertion> assertions) {
		return test(assertions, false).getClash() == null;
	}

	@Override
	public Clash explainInconsistency(Collection<? extends Assertion> assertions) {
		return test(assertions, true).getClash();
	}

	/**
	 * Completes a copy of the graph with the assertions added.
	 */
	private DefaultABox test(Collection<? extends Assertion> assertions, boolean explain) {
		// Example: isSatisfiable asks about SATISFIABILITY_IND. When that individual is not among
		// the knowledge base's individuals and there are no nominals or rules, the test starts on
		// an empty graph; otherwise it starts on a full copy.
		stats.satisfiabilityCount++;
		DefaultABox test;
		if (isAboutFreshIndividuals(assertions) && !kb.getExpressivity().hasNominal() && rules.isEmpty()) {
			test = new DefaultABox(this);
		}
		else {
			test = copy();
		}
		test.doExplanation = explain;
		for (Assertion assertion : assertions) {
			// Added with no dependency, so an explained clash names only axioms of the knowledge
			// base.
			test.addAssertion(assertion, DependencySet.INDEPENDENT);
		}
		new CompletionStrategy(test, explain).complete();
		return test;
	}

	private boolean isAboutFreshIndividuals(Collection<? extends Assertion> assertions) {
		// An empty collection does not count as fresh, so plain consistency is always tested on a
		// full copy.
		if (assertions.isEmpty()) {
			return false;
		}
		for (Assertion assertion : assertions) {
			for (Individual ind : com.clarkparsia.pellet.util.terms.TermCollector.collect(assertion, Individual.class)) {
				if (kb.getIndividuals().contains(ind)) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Completes a copy of the graph as the model; false when it has a clash.
	 */
	public boolean complete() {
		// The model is replaced on each call. The loaded graph itself is not completed, so it
		// stays the base for later tests.
		model = copy();
		new CompletionStrategy(model, false).complete();
		return model.getClash() == null;
	}

	/**
	 * The clash of the graph of the assertions, or null when they are consistent.
	 */
	public Clash explainInconsistency() {
		DefaultABox test = copy();
		test.doExplanation = true;
		new CompletionStrategy(test, true).complete();
		return test.getClash();
	}

	private DefaultABox model() {
		// Before a consistency check, queries read the loaded graph.
		return model != null ? model : this;
	}

	@Override
	public boolean isClosed() {
		return model().clash != null;
	}

	@Override
	public DatatypeReasoner getDatatypeReasoner() {
		return dtReasoner;
	}

	@Override
	public ABoxStats getStats() {
		return stats;
	}

	@Override
	public IndNode getIndividual(Individual x) {
		Node node = model().nodes.get(x);
		return node instanceof IndNode ? (IndNode) node : null;
	}

	@Override
	public LitNode getLiteral(Literal canonical) {
		Node node = model().nodes.get(canonical);
		return node instanceof LitNode ? (LitNode) node : null;
	}

	@Override
	public Iterable<Node> getNodes() {
		return model().nodes.values();
	}

	@Override
	public IndividualIterator getIndIterator() {
		return new IndividualIterator(new ArrayList<Node>(model().nodes.values()));
	}

	@Override
	public void getSames(IndNode rep, Set<Individual> knowns, Set<Individual> unknowns) {
		for (Node node : model().nodes.values()) {
			// Only individuals of the knowledge base are reported, so anonymous nodes merged into
			// rep are skipped. A merge that rests on no choice is known.
			if (node instanceof IndNode && node.getSame() == rep && kb.getIndividuals().contains(node.getName())) {
				(node.getMergeDependency(true).isIndependent() ? knowns : unknowns).add(((IndNode) node).getName());
			}
		}
	}

	@Override
	public void getObjectPropertyValues(Individual x, Role r, Set<Individual> knowns, Set<Individual> unknowns, boolean getSames) {
		IndNode node = getIndividual(x);
		if (node == null) {
			return;
		}
		// For a role that is not simple the edges alone do not settle the values, so every
		// individual is left to be tested.
		if (!r.isSimple()) {
			unknowns.addAll(kb.getIndividuals());
			return;
		}
		DependencySet mergeDS = node.getMergeDependency(true);
		node = node.getSame();
		for (Edge edge : node.getRNeighborEdges(r)) {
			Node neighbor = edge.getNeighbor(node).getSame();
			Set<Individual> values = new HashSet<Individual>();
			Set<Individual> uncertain = new HashSet<Individual>();
			getSames((IndNode) neighbor, values, uncertain);
			// A value is known only if both the edge and the subject's merge rest on no choice.
			// Individuals merged into the neighbour by a choice stay unknown.
			boolean independent = edge.getDepends().isIndependent() && mergeDS.isIndependent();
			(independent ? knowns : unknowns).addAll(values);
			unknowns.addAll(uncertain);
		}
		// A value that is known along one edge and unknown along another counts as known.
		unknowns.removeAll(knowns);
	}

	@Override
	public void getDataPropertyValues(Individual x, Role r, Set<Literal> knowns, Set<Literal> unknowns, NamedDatatype filter) {
		IndNode node = getIndividual(x);
		if (node == null) {
			return;
		}
		boolean independent = node.getMergeDependency(true).isIndependent();
		for (Edge edge : node.getSame().getRNeighborEdges(r)) {
			LitNode literal = (LitNode) edge.getTo().getSame();
			// Literal variables are skipped. Unless the filter is the Literal datatype, values the
			// filter datatype cannot hold are skipped too.
			if (literal.getTerm() == null || !filter.equals(Datatypes.LITERAL)
					&& !dtReasoner.isSatisfiable(Collections.singleton(filter), literal.getValue())) {
				continue;
			}
			(independent && edge.getDepends().isIndependent() ? knowns : unknowns).add(literal.getTerm());
		}
		unknowns.removeAll(knowns);
	}

	@Override
	public Bool isKnownType(Individual x, ClassExpression c) {
		return isKnownType(x, c, Collections.<NamedClass> emptySet());
	}

	@Override
	public Bool isKnownType(Individual x, ClassExpression c, Set<NamedClass> subs) {
		// With no model nothing is known, and an individual missing from the model also yields
		// UNKNOWN.
		IndNode node = model == null ? null : getIndividual(x);
		if (node == null) {
			return Bool.UNKNOWN;
		}
		DependencySet mergeDS = node.getMergeDependency(true);
		node = node.getSame();
		// A label or a listed subclass with no choice behind it, or behind the merge, proves the
		// type. A negated label with no choice behind it disproves it.
		if (isIndependent(node.getDepends(c), mergeDS)) {
			return Bool.TRUE;
		}
		for (NamedClass sub : subs) {
			if (isIndependent(node.getDepends(sub), mergeDS)) {
				return Bool.TRUE;
			}
		}
		if (isIndependent(node.getDepends(Types.negate(c)), mergeDS)) {
			return Bool.FALSE;
		}
		// A named class is in the label of an individual exactly when the individual is an
		// instance of it in the model the completed graph describes.
		if (c instanceof NamedClass) {
			return node.hasType(c) ? Bool.UNKNOWN : Bool.FALSE;
		}
		if (c instanceof ObjectNot && ((ObjectNot) c).getArg() instanceof NamedClass) {
			return node.hasType(((ObjectNot) c).getArg()) ? Bool.FALSE : Bool.UNKNOWN;
		}
		if (c instanceof ObjectNot && ((ObjectNot) c).getArg() instanceof ObjectOneOf) {
			// For not {o}, the first listed individual is checked. Being merged with it gives
			// FALSE, and a difference with no choice behind it or behind either merge gives TRUE.
			IndNode other = getIndividual(((ObjectOneOf) ((ObjectNot) c).getArg()).getArgs().iterator().next());
			if (other != null && node.isSame(other)) {
				return Bool.FALSE;
			}
			if (other != null && isIndependent(node.getDifferenceDependency(other), mergeDS.union(other.getMergeDependency(true), false))) {
				return Bool.TRUE;
			}
		}
		return Bool.UNKNOWN;
	}

	private static boolean isIndependent(DependencySet ds, DependencySet mergeDS) {
		return ds != null && ds.isIndependent() && mergeDS.isIndependent();
	}

	@Override
	public Bool isKnownSubClassOf(ClassExpression c1, ClassExpression c2) {
		// Only the plain cases are known: equal classes, Nothing below anything, and anything
		// below Thing.
		return c1.equals(c2) || c1.equals(Classes.NOTHING) || c2.equals(Classes.THING) ? Bool.TRUE : Bool.UNKNOWN;
	}

	@Override
	public Bool isKnownPropertyValue(Individual s, Property p, Value o) {
		IndNode node = model == null ? null : getIndividual(s);
		Role role = kb.getRBox().getRole(p);
		// Anything resting on a choice yields UNKNOWN: a role that is not simple, or a merge of
		// the subject or the target.
		if (node == null || !role.isSimple() || !node.getMergeDependency(true).isIndependent()) {
			return Bool.UNKNOWN;
		}
		Node target = model().getValueNode(o);
		if (target == null || !target.getMergeDependency(true).isIndependent()) {
			return Bool.UNKNOWN;
		}
		for (Edge edge : node.getSame().getRNeighborEdges(role)) {
			// Neighbours are compared by representative, so an edge to any node merged with the
			// target matches.
			if (edge.getNeighbor(node.getSame()).getSame() == target.getSame() && edge.getDepends().isIndependent()) {
				return Bool.TRUE;
			}
		}
		return Bool.UNKNOWN;
	}

	@Override
	public String toString() {
		return nodes.values().toString();
	}
}
