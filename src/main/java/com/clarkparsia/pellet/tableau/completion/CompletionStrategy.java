package com.clarkparsia.pellet.tableau.completion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import com.clarkparsia.pellet.api.kb.PelletReasoningOptions;
import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.builtins.Classes;
import com.clarkparsia.pellet.api.term.builtins.Types;
import com.clarkparsia.pellet.api.term.entity.ClassExpression;
import com.clarkparsia.pellet.api.term.entity.DataAll;
import com.clarkparsia.pellet.api.term.entity.DataOneOf;
import com.clarkparsia.pellet.api.term.entity.Datatype;
import com.clarkparsia.pellet.api.term.entity.Literal;
import com.clarkparsia.pellet.api.term.entity.MinCardinalityRestriction;
import com.clarkparsia.pellet.api.term.entity.NamedClass;
import com.clarkparsia.pellet.api.term.entity.ObjectAll;
import com.clarkparsia.pellet.api.term.entity.ObjectAnd;
import com.clarkparsia.pellet.api.term.entity.ObjectNot;
import com.clarkparsia.pellet.api.term.entity.ObjectOneOf;
import com.clarkparsia.pellet.api.term.entity.ObjectSelf;
import com.clarkparsia.pellet.api.term.entity.QualifiedRestriction;
import com.clarkparsia.pellet.api.term.entity.Type;
import com.clarkparsia.pellet.api.term.entity.Value;
import com.clarkparsia.pellet.datatypes.DatatypeReasoner;
import com.clarkparsia.pellet.rules.RuleAtomAsserter;
import com.clarkparsia.pellet.tableau.TableauKB;
import com.clarkparsia.pellet.tableau.abox.Clash;
import com.clarkparsia.pellet.tableau.abox.DefaultABox;
import com.clarkparsia.pellet.tableau.abox.DependencySet;
import com.clarkparsia.pellet.tableau.abox.Edge;
import com.clarkparsia.pellet.tableau.abox.IndNode;
import com.clarkparsia.pellet.tableau.abox.LitNode;
import com.clarkparsia.pellet.tableau.abox.Node;
import com.clarkparsia.pellet.tableau.branch.Branch;
import com.clarkparsia.pellet.tableau.branch.DisjunctionBranch;
import com.clarkparsia.pellet.tableau.branch.MaxBranch;
import com.clarkparsia.pellet.tableau.completion.rule.AllValuesRule;
import com.clarkparsia.pellet.tableau.completion.rule.ChooseRule;
import com.clarkparsia.pellet.tableau.rbox.RBox;
import com.clarkparsia.pellet.tableau.rbox.Role;
import com.clarkparsia.pellet.tableau.tbox.TBox;
import com.clarkparsia.pellet.tableau.tbox.Unfolding;
import com.google.common.collect.Lists;

/**
 * Completes a graph until no rule applies or every choice leads to a clash. Each round applies
 * the deterministic rules to every node (unfolding, intersections, nominals, self restrictions,
 * functional roles, universals, data ranges); then, one at a time, the choose rule, the maximum
 * rule, the disjunction rule, and the rules that make new nodes, which skip the nodes blocked by an
 * ancestor with the same label and the same parent label (pairwise blocking). A clash undoes the
 * changes of the graph back to the last choice it depends on and tries the next alternative there.
 * The rule that makes new nominals for a nominal with a maximum over the predecessors of other
 * nodes is not applied; a warning tells when it would be needed.
 */
public class CompletionStrategy {
	public static final Logger log = Logger.getLogger(CompletionStrategy.class.getName());

	private final DefaultABox abox;

	private final TableauKB kb;

	private final RBox rbox;

	private final TBox tbox;

	private final DatatypeReasoner dtReasoner;

	private final boolean doExplanation;

	private final AllValuesRule allValuesRule;

	private final ChooseRule chooseRule;

	private final RuleAtomAsserter ruleAsserter;

	private final List<Branch> branches = new ArrayList<Branch>();

	private int branchCount;

	/**
	 * Collected once at construction; the bottom role is left out because any edge of it clashes
	 * in edgeAdded anyway.
	 */
	private final List<Role> functionalRoles = new ArrayList<Role>();

	/**
	 * Caches normalized domains and ranges, so each is normalized only once however many edges use
	 * it.
	 */
	private final Map<ClassExpression, ClassExpression> normalized = new HashMap<ClassExpression, ClassExpression>();

	public CompletionStrategy(DefaultABox abox, boolean doExplanation) {
		this.abox = abox;
		this.kb = abox.getKB();
		this.rbox = kb.getRBox();
		this.tbox = kb.getTBox();
		this.dtReasoner = abox.getDatatypeReasoner();
		this.doExplanation = doExplanation;
		this.allValuesRule = new AllValuesRule(this);
		this.chooseRule = new ChooseRule(this);
		this.ruleAsserter = new RuleAtomAsserter(this);
		for (Role role : rbox.getRoles()) {
			if (role.isFunctional() && !role.isBottom()) {
				functionalRoles.add(role);
			}
		}
	}

	public RBox getRBox() {
		return rbox;
	}

	public DefaultABox getABox() {
		return abox;
	}

	public boolean doExplanation() {
		return doExplanation;
	}

	/**
	 * Takes the branch: it gets the next index and the point of the graph's changes it starts at.
	 */
	public void addBranch(Branch branch) {
		// The trail size is taken before the first try, so undoing to it restores the graph as it
		// was when the choice was made.
		branch.setBranchIndex(branchCount++, abox.getTrailSize());
		branches.add(branch);
	}

	public void complete() {
		initialize();
		// The loop runs until no rule applies, or until a clash depends on no choice; in the
		// second case the clash stays set.
		while (true) {
			kb.checkTimers();
			if (isClosed()) {
				if (!backtrack()) {
					return;
				}
			}
			else if (!applyRules()) {
				return;
			}
		}
	}

	private boolean isClosed() {
		return abox.getClash() != null;
	}

	private void initialize() {
		// An empty graph gets one individual, so the class axioms still have a node to be checked
		// on.
		if (!abox.getIndIterator().hasNext()) {
			abox.getOrCreateIndividual(TermFactory.anonymousIndividual("_TOP_"));
		}
		for (Node node : abox.getAllNodes()) {
			if (node instanceof IndNode) {
				addType(node, Classes.THING, DependencySet.INDEPENDENT);
				// The edges are copied because adding their domains and ranges may add or move
				// edges.
				for (Edge edge : Lists.newArrayList(((IndNode) node).getOutEdges())) {
					edgeAdded(edge);
				}
			}
		}
		// The individuals stated to be the same are merged only after every node has its types and
		// edges.
		abox.mergeSames(this);
	}

	/**
	 * Applies the deterministic rules until none applies, then the choose, maximum and
	 * disjunction rules to every node, and only when none of these changed anything the rules that
	 * make new nodes, and after them the SWRL rules; false when no rule applies.
	 */
	private boolean applyRules() {
		long changes = abox.getChanges();
		applyDeterministic();
		if (isClosed()) {
			return true;
		}
		applyToAll(chooseRule);
		if (isClosed()) {
			return true;
		}
		applyMax();
		if (isClosed()) {
			return true;
		}
		applyDisjunction();
		// The generating and SWRL rules run only when the choose, maximum and disjunction rules
		// changed nothing in this round.
		if (changed(changes)) {
			return true;
		}
		applyGenerating();
		if (changed(changes)) {
			return true;
		}
		// SWRL rules fire only when the graph has rules and the rule reasoning option is on.
		if (!abox.getRules().isEmpty() && kb.getOptions().is(PelletReasoningOptions.RULE_REASONING)) {
			ruleAsserter.fire(abox.getRules());
		}
		return changed(changes);
	}

	private boolean changed(long changes) {
		return isClosed() || abox.getChanges() != changes;
	}

	/**
	 * Applies the deterministic rules to the nodes changed since they were last applied, until
	 * no node is changed.
	 */
	private void applyDeterministic() {
		// The loop repeats because applying the rules marks further nodes as changed.
		for (List<Node> nodes = abox.takeChangedNodes(); !nodes.isEmpty(); nodes = abox.takeChangedNodes()) {
			applyDeterministic(nodes);
			if (isClosed()) {
				return;
			}
		}
	}

	private void applyDeterministic(List<Node> nodes) {
		for (Node node : nodes) {
			// Stale entries are skipped: merged or pruned nodes, and nodes no longer held under
			// their name.
			if (node.isMerged() || node.isPruned() || abox.getNode(node.getName()) != node) {
				continue;
			}
			if (node instanceof IndNode) {
				IndNode x = (IndNode) node;
				addType(x, Classes.THING, DependencySet.INDEPENDENT);
				expand(x);
				applyNominals(x);
				// The nominal rule may have merged x away; the other rules apply only while x
				// still stands and nothing has clashed.
				if (!x.isMerged() && !isClosed()) {
					applySelf(x);
					applyFunctional(x);
				}
				if (!x.isMerged() && !isClosed()) {
					allValuesRule.apply(x);
				}
			}
			else {
				checkLiteral((LitNode) node);
			}
			if (isClosed()) {
				return;
			}
		}
	}

	private void applyToAll(ChooseRule rule) {
		// The choose rule skips only indirectly blocked nodes; directly blocked ones still get it.
		Set<IndNode> blocked = computeBlocked(true);
		for (Node node : abox.getAllNodes()) {
			if (node instanceof IndNode && !node.isMerged() && !blocked.contains(node)) {
				rule.apply((IndNode) node);
				if (isClosed()) {
					return;
				}
			}
		}
	}

	/**
	 * Adds the type to the node, or to the node it is merged into, and expands it at once: an
	 * intersection into its parts, a named class into what it unfolds to.
	 */
	public void addType(Node node, Type c, DependencySet ds) {
		// A merged node gives the type to the node it is merged into, and the reason for the merge
		// joins the dependency.
		if (node.isMerged()) {
			ds = ds.union(node.getMergeDependency(true), doExplanation);
			node = node.getSame();
		}
		// A type the node already has is not added again, so its first dependency set is kept.
		if (node.hasType(c)) {
			return;
		}
		node.addType(c, ds, doExplanation);
		if (!isClosed() && node instanceof IndNode) {
			expandType((IndNode) node, c, ds);
		}
	}

	private void expand(IndNode x) {
		boolean more = true;
		while (more && !isClosed() && !x.isMerged()) {
			more = false;
			// The types are copied because expanding adds types; the passes repeat until one
			// expands nothing.
			for (Type c : new ArrayList<Type>(x.getTypes())) {
				DependencySet ds = x.getDepends(c);
				// A type without a dependency set is skipped.
				if (ds != null && !isClosed() && !x.isMerged() && expandType(x, c, ds)) {
					more = true;
				}
			}
		}
	}

	private boolean expandType(IndNode x, Type c, DependencySet ds) {
		// A type is expanded at most once per node; false means it was expanded already.
		if (!x.markExpanded(c)) {
			return false;
		}
		if (c instanceof ObjectAnd) {
			for (ClassExpression conjunct : (ObjectAnd) c) {
				addType(x, conjunct, ds);
			}
		}
		else if (c instanceof NamedClass) {
			for (Iterator<Unfolding> i = tbox.unfold((NamedClass) c); i.hasNext() && !isClosed();) {
				Unfolding unfolding = i.next();
				// The dependency of each unfolding is the type's dependency joined with the
				// unfolding's own explanation.
				addType(x, unfolding.getResult(), ds.union(unfolding.getExplanation(), doExplanation));
			}
		}
		return true;
	}

	/**
	 * Merges a node having a nominal into the node of its individual; a node having the negation
	 * of its own nominal clashes.
	 */
	private void applyNominals(IndNode x) {
		// The types are copied because a merge changes them; the loop stops once x is merged or a
		// clash occurs.
		for (ClassExpression c : new ArrayList<ClassExpression>(x.getTypes(Node.NOM))) {
			if (x.isMerged() || isClosed()) {
				return;
			}
			DependencySet ds = x.getDepends(c);
			if (c instanceof ObjectOneOf) {
				// Only the first individual of the nominal is used.
				IndNode node = abox.getOrCreateIndividual(((ObjectOneOf) c).getArgs().iterator().next());
				if (!node.isSame(x)) {
					mergeTo(x, node, ds);
				}
			}
			else {
				Node node = abox.getNode(((ObjectOneOf) ((ObjectNot) c).getArg()).getArgs().iterator().next());
				// The clash happens when the node of the negated nominal is x itself or is merged
				// into x.
				if (node != null && node.getSame() == x) {
					clash(x, ds.union(node.getMergeDependency(true), doExplanation), "not its own nominal");
				}
			}
		}
	}

	/**
	 * Relates a node having a self restriction to itself, clashes when a node related to itself
	 * has its negation, and relates every node to itself by the reflexive roles.
	 */
	private void applySelf(IndNode x) {
		// The types are copied because adding an edge may add types to x.
		for (ClassExpression c : new ArrayList<ClassExpression>(x.getTypes(Node.ATOM))) {
			if (c instanceof ObjectSelf) {
				addEdge(x, rbox.getRole(((ObjectSelf) c).getProperty()), x, x.getDepends(c));
			}
			else if (c instanceof ObjectNot && ((ObjectNot) c).getArg() instanceof ObjectSelf) {
				Role role = rbox.getRole(((ObjectSelf) ((ObjectNot) c).getArg()).getProperty());
				for (Edge edge : x.getRNeighborEdges(role)) {
					if (edge.getNeighbor(x) == x) {
						clash(x, x.getDepends(c).union(edge.getDepends(), doExplanation), "self " + c);
					}
				}
			}
		}
		for (Role role : rbox.getReflexiveRoles()) {
			addEdge(x, role, x, DependencySet.create(role.getExplainReflexive()));
		}
	}

	/**
	 * Merges two neighbours of a node by a functional role.
	 */
	private void applyFunctional(IndNode x) {
		for (Role role : functionalRoles) {
			Map<Node, DependencySet> neighbors = neighbors(x, role, null);
			if (neighbors.size() > 1) {
				Iterator<Map.Entry<Node, DependencySet>> i = neighbors.entrySet().iterator();
				// Only the first two neighbours are merged, then the method returns, because the
				// merge changes the neighbours of x.
				Map.Entry<Node, DependencySet> first = i.next(), second = i.next();
				DependencySet ds = first.getValue().union(second.getValue(), doExplanation).union(role.getExplainFunctional(), doExplanation);
				mergeTo(second.getKey(), first.getKey(), ds);
				return;
			}
		}
	}

	/**
	 * The nodes related to the node by the role that have the type (any type for null), each with
	 * why it is related and has the type.
	 */
	private Map<Node, DependencySet> neighbors(IndNode x, Role role, Type c) {
		Map<Node, DependencySet> neighbors = abox.getNeighbors(x, role);
		if (c != null) {
			for (Iterator<Map.Entry<Node, DependencySet>> i = neighbors.entrySet().iterator(); i.hasNext();) {
				Map.Entry<Node, DependencySet> neighbor = i.next();
				DependencySet typeDS = neighbor.getKey().getDepends(c);
				if (typeDS == null) {
					i.remove();
				}
				else {
					// A kept neighbour's reason becomes the edge's reason joined with the reason
					// for its type.
					neighbor.setValue(neighbor.getValue().union(typeDS, doExplanation));
				}
			}
		}
		return neighbors;
	}

	/**
	 * Checks the data ranges of a literal node, and its value if it has one.
	 */
	private void checkLiteral(LitNode node) {
		List<Datatype> ranges = new ArrayList<Datatype>();
		for (Type type : node.getTypes()) {
			// Every type of a literal node is taken to be a datatype.
			ranges.add((Datatype) type);
		}
		boolean satisfiable = node.getValue() != null
			? dtReasoner.isSatisfiable(ranges, node.getValue())
			: node.getTerm() != null || dtReasoner.isSatisfiable(ranges);
		if (!satisfiable) {
			// The clash depends on every type of the node.
			DependencySet ds = DependencySet.INDEPENDENT;
			for (Type type : node.getTypes()) {
				ds = ds.union(node.getDepends(type), doExplanation);
			}
			clash(node, ds, "no value in " + ranges);
		}
	}

	/**
	 * Applies the choose rule's counterpart for an individual with more neighbours than a maximum
	 * allows: two of them are merged, a choice when there are several pairs; a clash when all are
	 * different.
	 */
	private void applyMax() {
		for (Node node : abox.getAllNodes()) {
			if (!(node instanceof IndNode) || node.isMerged()) {
				continue;
			}
			IndNode x = (IndNode) node;
			for (ClassExpression max : new ArrayList<ClassExpression>(x.getTypes(Node.MAX))) {
				// A maximum is held as the negation of a minimum: not (at least 3 R.C) allows at
				// most 2 such neighbours, so the rule acts once there are 3.
				MinCardinalityRestriction min = (MinCardinalityRestriction) ((ObjectNot) max).getArg();
				Role role = rbox.getRole(min.getProperty());
				if (role.isTop()) {
					throw new UnsupportedOperationException("Maximum cardinality on the top property is not supported: " + max);
				}
				Map<Node, DependencySet> neighbors = neighbors(x, role, min.getQualification());
				// Fewer qualifying neighbours than the minimum do not violate the maximum.
				if (neighbors.size() < min.getCardinality()) {
					continue;
				}
				if (x.isRootNominal()) {
					for (Node y : neighbors.keySet()) {
						if (y instanceof IndNode && ((IndNode) y).isBlockable() && ((IndNode) y).getParent() != null && ((IndNode) y).getParent().getSame() != x) {
							log.warning("Completion may be incomplete: the nominal " + x + " has " + max + " with a neighbour made for another node, " + y);
							break;
						}
					}
				}
				DependencySet ds = x.getDepends(max);
				List<Value[]> pairs = new ArrayList<Value[]>();
				List<Node> list = new ArrayList<Node>(neighbors.keySet());
				for (int i = 0; i < list.size(); i++) {
					// The dependency collects every neighbour's reason and every difference found,
					// so that a clash or a merge rests on all of them.
					ds = ds.union(neighbors.get(list.get(i)), doExplanation);
					for (int j = i + 1; j < list.size(); j++) {
						DependencySet different = getDifference(list.get(i), list.get(j));
						if (different == null) {
							// The later neighbour is listed first, so it is the one merged into
							// the earlier one.
							pairs.add(new Value[] { list.get(j).getName(), list.get(i).getName() });
						}
						else {
							ds = ds.union(different, doExplanation);
						}
					}
				}
				if (pairs.isEmpty()) {
					// The cardinality minus one is the maximum the node has.
					clash(x, ds, "more than " + (min.getCardinality() - 1) + " different neighbours for " + max);
				}
				else if (pairs.size() == 1) {
					mergeTo(abox.getNode(pairs.get(0)[0]), abox.getNode(pairs.get(0)[1]), ds);
				}
				else {
					MaxBranch branch = new MaxBranch(this, pairs, ds);
					addBranch(branch);
					branch.tryNext();
				}
				// At most one maximum is handled per call, because the merge or the choice changes
				// the graph.
				return;
			}
		}
	}

	/**
	 * Why two nodes are different, null when they may be the same; literals with different values
	 * are different.
	 */
	private DependencySet getDifference(Node x, Node y) {
		// When x is a literal, y is taken to be one too; two distinct values are different with no
		// dependency.
		if (x instanceof LitNode && ((LitNode) x).getValue() != null && ((LitNode) y).getValue() != null
				&& !((LitNode) x).getValue().equals(((LitNode) y).getValue())) {
			return DependencySet.INDEPENDENT;
		}
		// Otherwise the recorded differences decide, and they are looked up by the other node's
		// name.
		return x.getDifferents().get(y.getName());
	}

	/**
	 * Takes up the unions no node has a disjunct of, until a clash: the disjuncts whose negation
	 * the node has, or that would clash at once, are left out, one disjunct left is added, several
	 * are a choice; the deterministic rules follow each.
	 */
	private void applyDisjunction() {
		for (Node node : abox.getAllNodes()) {
			if (!(node instanceof IndNode) || node.isMerged()) {
				continue;
			}
			IndNode x = (IndNode) node;
			for (ClassExpression or : new ArrayList<ClassExpression>(x.getTypes(Node.OR))) {
				DependencySet ds = x.getDepends(or);
				if (ds == null) {
					continue;
				}
				List<ClassExpression> disjuncts = new ArrayList<ClassExpression>();
				boolean satisfied = false;
				// A union is held as the negation of an intersection of negations, so C or D is
				// not (not C and not D), and each negated conjunct is a disjunct.
				for (ClassExpression c : (ObjectAnd) ((ObjectNot) or).getArg()) {
					ClassExpression disjunct = Types.negate(c);
					// A union is satisfied when the node already has one of its disjuncts.
					satisfied |= x.hasType(disjunct);
					// A disjunct is left out when the node has its negation or a universal would
					// clash at once; the reason joins the dependency.
					DependencySet clashDS = x.hasType(c) ? x.getDepends(c) : getClashAtOnce(x, disjunct);
					if (clashDS != null) {
						ds = ds.union(clashDS, doExplanation);
					}
					else {
						disjuncts.add(disjunct);
					}
				}
				// what makes no new node or edge is tried first: negated names and nominals, then
				// universals and maximums, then names
				Collections.sort(disjuncts, new Comparator<ClassExpression>() {
					@Override
					public int compare(ClassExpression c1, ClassExpression c2) {
						return rank(c1) - rank(c2);
					}
				});
				// The satisfied check comes after the whole scan of the disjuncts.
				if (satisfied) {
					continue;
				}
				if (disjuncts.isEmpty()) {
					clash(x, ds, "no disjunct of " + or);
				}
				else if (disjuncts.size() == 1) {
					addType(x, disjuncts.get(0), ds);
				}
				else {
					DisjunctionBranch branch = new DisjunctionBranch(this, x, disjuncts, ds);
					addBranch(branch);
					branch.tryNext();
				}
				// what follows from the choice is found before the next one is made
				applyDeterministic();
				// Return after a clash or a merge of x, because the lists being walked are then
				// stale.
				if (isClosed() || x.isMerged()) {
					return;
				}
			}
		}
	}

	/**
	 * Why a universal on a simple role would clash with a neighbour of the node at once, null if
	 * it would not.
	 */
	private DependencySet getClashAtOnce(IndNode x, ClassExpression c) {
		if (!(c instanceof ObjectAll)) {
			return null;
		}
		Role role = rbox.getRole(((ObjectAll) c).getProperty());
		// Only simple roles are checked, and only direct neighbours are looked at.
		if (!role.isSimple()) {
			return null;
		}
		Map<Node, DependencySet> neighbors = neighbors(x, role, Types.negate(((ObjectAll) c).getQualification()));
		// The reason of the first offending neighbour is enough for the clash.
		return neighbors.isEmpty() ? null : neighbors.values().iterator().next();
	}

	/**
	 * Lower ranks are tried first: 0 for negated names, nominals and self restrictions; 1 for
	 * universals and maximums; 2 for names; 3 for all else.
	 */
	private static int rank(ClassExpression c) {
		if (c instanceof ObjectNot) {
			ClassExpression arg = ((ObjectNot) c).getArg();
			return arg instanceof NamedClass || arg instanceof ObjectOneOf || arg instanceof ObjectSelf ? 0
					: arg instanceof MinCardinalityRestriction ? 1 : 3;
		}
		return c instanceof ObjectAll || c instanceof DataAll ? 1 : c instanceof NamedClass ? 2 : 3;
	}

	/**
	 * Applies the rules that make new nodes, for existential and minimum restrictions, to the
	 * nodes that are not blocked.
	 */
	private void applyGenerating() {
		// Unlike the choose rule, the generating rules skip directly blocked nodes as well as
		// indirectly blocked ones.
		Set<IndNode> blocked = computeBlocked(false);
		for (Node node : abox.getAllNodes()) {
			if (!(node instanceof IndNode) || node.isMerged() || blocked.contains(node)) {
				continue;
			}
			IndNode x = (IndNode) node;
			for (ClassExpression some : new ArrayList<ClassExpression>(x.getTypes(Node.SOME))) {
				// An existential is held as not (all R.not C), so negating the qualification gives
				// back C.
				QualifiedRestriction all = (QualifiedRestriction) ((ObjectNot) some).getArg();
				Type c = Types.negate(all.getQualification());
				Role role = rbox.getRole(all.getProperty());
				// A new neighbour is made only when no neighbour has the type.
				if (neighbors(x, role, c).isEmpty()) {
					generate(x, role, c, x.getDepends(some));
				}
				if (isClosed() || x.isMerged()) {
					return;
				}
			}
			for (ClassExpression c : new ArrayList<ClassExpression>(x.getTypes(Node.MIN))) {
				MinCardinalityRestriction min = (MinCardinalityRestriction) c;
				Role role = rbox.getRole(min.getProperty());
				// Nothing is made when n pairwise different qualifying neighbours already exist.
				if (!hasDifferentNeighbors(x, role, min.getQualification(), min.getCardinality())) {
					generateMin(x, role, min, x.getDepends(c));
				}
				if (isClosed() || x.isMerged()) {
					return;
				}
			}
		}
	}

	/**
	 * Relates the node to a new node of the type, or to the node of the nominal or the value.
	 */
	private Node generate(IndNode x, Role role, Type c, DependencySet ds) {
		Node y;
		if (c instanceof ObjectOneOf) {
			// A nominal filler links to its individual's node rather than to a new node.
			y = abox.getOrCreateIndividual(((ObjectOneOf) c).getArgs().iterator().next());
		}
		else if (c instanceof DataOneOf && ((DataOneOf) c).size() == 1) {
			y = abox.getOrCreateLiteral(((DataOneOf) c).getArgs().iterator().next(), ds);
		}
		else if (role.isDatatypeRole()) {
			y = abox.createAnonymousLiteral();
		}
		else {
			y = abox.createAnonymous(x);
			addType(y, Classes.THING, DependencySet.INDEPENDENT);
		}
		addEdge(x, role, y, ds);
		addType(y, c, ds);
		return y;
	}

	private void generateMin(IndNode x, Role role, MinCardinalityRestriction min, DependencySet ds) {
		int n = min.getCardinality();
		Type c = min.getQualification();
		// For a data role, the datatype must hold at least n values, or there is a clash.
		if (role.isDatatypeRole() && !dtReasoner.containsAtLeast(n, Collections.singleton((Datatype) c))) {
			clash(x, ds, "fewer than " + n + " values in " + c);
			return;
		}
		List<Node> made = new ArrayList<Node>();
		for (int i = 0; i < n && !isClosed(); i++) {
			Node y = role.isDatatypeRole() ? abox.createAnonymousLiteral() : abox.createAnonymous(x);
			if (y instanceof IndNode) {
				addType(y, Classes.THING, DependencySet.INDEPENDENT);
			}
			addEdge(x, role, y, ds);
			addType(y, c, ds);
			for (Node other : made) {
				// Each new node is set different from those made before it, so the n nodes are
				// pairwise different.
				setDifferent(y, other, ds);
			}
			made.add(y);
		}
	}

	/**
	 * Whether the node has n neighbours of the type that are pairwise different, whichever they are.
	 */
	private boolean hasDifferentNeighbors(IndNode x, Role role, Type c, int n) {
		return hasDifferent(new ArrayList<Node>(neighbors(x, role, c).keySet()), 0, new ArrayList<Node>(), n);
	}

	/**
	 * Whether n nodes can be chosen, the chosen ones and others from the candidates at or after the
	 * index, that are pairwise different.
	 */
	private boolean hasDifferent(List<Node> candidates, int index, List<Node> chosen, int n) {
		if (chosen.size() >= n) {
			return true;
		}
		// The loop stops while enough candidates remain: with 5 candidates, n of 3 and none
		// chosen, i runs from 0 to 2.
		for (int i = index; i <= candidates.size() - (n - chosen.size()); i++) {
			Node y = candidates.get(i);
			boolean different = true;
			for (Node other : chosen) {
				// A candidate counts only if it is different from every node chosen so far.
				different &= getDifference(y, other) != null;
			}
			if (different) {
				chosen.add(y);
				if (hasDifferent(candidates, i + 1, chosen, n)) {
					return true;
				}
				// The candidate is removed again so that later candidates can be tried in its
				// place.
				chosen.remove(chosen.size() - 1);
			}
		}
		return false;
	}

	/**
	 * The anonymous nodes blocked by an ancestor: their label, their parent's label and the roles
	 * between them equal those of the ancestor (directly blocked), or one of their ancestors is
	 * directly blocked; only the latter for an indirect check.
	 */
	private Set<IndNode> computeBlocked(boolean indirectOnly) {
		Set<IndNode> direct = Collections.newSetFromMap(new IdentityHashMap<IndNode, Boolean>());
		for (Node node : abox.getAllNodes()) {
			if (node instanceof IndNode && !node.isMerged() && ((IndNode) node).isBlockable() && isDirectlyBlocked((IndNode) node)) {
				direct.add((IndNode) node);
			}
		}
		Set<IndNode> blocked = Collections.newSetFromMap(new IdentityHashMap<IndNode, Boolean>());
		for (Node node : abox.getAllNodes()) {
			if (!(node instanceof IndNode) || node.isMerged()) {
				continue;
			}
			// An indirect-only check leaves out the directly blocked nodes themselves.
			if (!indirectOnly && direct.contains(node)) {
				blocked.add((IndNode) node);
			}
			for (IndNode ancestor = parent((IndNode) node); ancestor != null; ancestor = parent(ancestor)) {
				if (direct.contains(ancestor)) {
					blocked.add((IndNode) node);
					break;
				}
			}
		}
		return blocked;
	}

	private static IndNode parent(IndNode node) {
		// Only blockable nodes have a parent here; the parent's representative is returned when it
		// has been merged.
		return node.isBlockable() && node.getParent() != null ? node.getParent().getSame() : null;
	}

	private boolean isDirectlyBlocked(IndNode y) {
		IndNode yParent = parent(y);
		if (yParent == null) {
			return false;
		}
		// The walk over ancestors stops at the first one that is not blockable.
		for (IndNode x = yParent; x != null && x.isBlockable(); x = parent(x)) {
			IndNode xParent = parent(x);
			// Pairwise blocking: the node matches its ancestor, the parent matches the ancestor's
			// parent, and the roles between each pair match.
			if (xParent != null && x.getTypes().equals(y.getTypes()) && xParent.getTypes().equals(yParent.getTypes())
					&& edgeRoles(xParent, x).equals(edgeRoles(yParent, y))) {
				return true;
			}
		}
		return false;
	}

	private static Set<Role> edgeRoles(IndNode parent, IndNode child) {
		Set<Role> roles = new java.util.HashSet<Role>();
		for (Edge edge : parent.getOutEdges()) {
			if (edge.getTo().getSame() == child) {
				roles.add(edge.getRole());
			}
		}
		for (Edge edge : parent.getInEdges()) {
			if (edge.getFrom().getSame() == child) {
				// Edges from the child to the parent count by their inverse, so both directions
				// compare alike.
				roles.add(edge.getRole().getInverse());
			}
		}
		return roles;
	}

	/**
	 * Relates two nodes by the role, an inverse role by the named one the other way; a new edge
	 * adds the domains and ranges of the role, checks its characteristics and disjoint roles, and
	 * passes the universals of both ends over it.
	 */
	public void addEdge(IndNode x, Role role, Node y, DependencySet ds) {
		// Merged ends are replaced by their representatives, and the reasons for the merges join
		// the dependency.
		ds = ds.union(x.getMergeDependency(true), doExplanation).union(y.getMergeDependency(true), doExplanation);
		x = x.getSame();
		y = y.getSame();
		// An edge of an inverse role is stored as its named role in the other direction; this is
		// done only when the target is an individual.
		if (role.isAnon() && y instanceof IndNode) {
			IndNode from = (IndNode) y;
			y = x;
			x = from;
			role = role.getInverse();
		}
		Edge edge = abox.addEdge(x, role, y, ds);
		// Nothing more is done when no edge comes back.
		if (edge != null) {
			edgeAdded(edge);
		}
	}

	private void edgeAdded(Edge edge) {
		IndNode x = edge.getFrom();
		Node y = edge.getTo();
		Role role = edge.getRole();
		DependencySet ds = edge.getDepends();
		if (role.isBottom()) {
			clash(x, ds, "edge of the bottom property");
			return;
		}
		for (ClassExpression domain : role.getDomains()) {
			addType(x, normalize(domain), ds.union(role.getExplainDomain(domain), doExplanation));
		}
		for (Type range : role.getRanges()) {
			addType(y, range instanceof ClassExpression ? normalize((ClassExpression) range) : range, ds.union(role.getExplainRange(range), doExplanation));
		}
		// A clash from a domain or range stops the remaining checks.
		if (isClosed()) {
			return;
		}
		if (y == x && role.isIrreflexive()) {
			clash(x, ds.union(role.getExplainIrreflexive(), doExplanation), "irreflexive " + role);
			return;
		}
		if (role.isAsymmetric() && y instanceof IndNode) {
			for (Edge other : ((IndNode) y).getRNeighborEdges(role)) {
				// The new edge itself is excluded; any other edge of the role from y back to x
				// clashes.
				if (other != edge && other.getNeighbor(y) == x) {
					clash(x, ds.union(other.getDepends(), doExplanation).union(role.getExplainAsymmetric(), doExplanation), "asymmetric " + role);
					return;
				}
			}
		}
		// The disjoint roles of every super role are checked, because an edge of a role is also an
		// edge of each super role.
		for (Role sup : role.getSuperRoles()) {
			for (Role disjoint : sup.getDisjointRoles()) {
				for (Edge other : x.getRNeighborEdges(disjoint)) {
					if (other.getNeighbor(x) == y) {
						clash(x, ds.union(other.getDepends(), doExplanation), "disjoint roles " + sup + " " + disjoint);
						return;
					}
				}
			}
		}
		// Universals pass in both directions: from x along the role, and from y along its inverse.
		allValuesRule.applyAllValues(x, role, y, ds);
		if (y instanceof IndNode && !isClosed() && !y.isMerged()) {
			allValuesRule.applyAllValues((IndNode) y, role.getInverse(), x, ds);
		}
	}

	private ClassExpression normalize(ClassExpression c) {
		ClassExpression result = normalized.get(c);
		if (result == null) {
			result = Types.normalize(c);
			normalized.put(c, result);
		}
		return result;
	}

	/**
	 * Merges the node into the other: the types, edges and differences of one become the
	 * other's. An anonymous node is merged into a nominal rather than the other way; two nodes
	 * known to be different clash.
	 */
	public void mergeTo(Node y, Node x, DependencySet ds) {
		// Merged nodes are replaced by their representatives, and the reasons for the merges join
		// the dependency.
		ds = ds.union(y.getMergeDependency(true), doExplanation).union(x.getMergeDependency(true), doExplanation);
		y = y.getSame();
		x = x.getSame();
		if (y == x) {
			return;
		}
		DependencySet different = getDifference(y, x);
		if (different != null) {
			clash(x, ds.union(different, doExplanation), "merging different " + y + " and " + x);
			return;
		}
		// The nodes are swapped so that a node that is not blockable is kept over a blockable one,
		// and a literal with a value over one without.
		if (x instanceof IndNode && ((IndNode) x).isBlockable() && !((IndNode) y).isBlockable()
				|| x instanceof LitNode && ((LitNode) x).getValue() == null && ((LitNode) y).getValue() != null) {
			Node swap = x;
			x = y;
			y = swap;
		}
		abox.setMergedTo(y, x, ds);
		// A root nominal merged into x makes x a root.
		if (y instanceof IndNode && ((IndNode) y).isRootNominal()) {
			((IndNode) x).setRoot();
		}
		for (Type c : new ArrayList<Type>(y.getTypes())) {
			addType(x, c, ds.union(y.getDepends(c), doExplanation));
			if (isClosed()) {
				return;
			}
		}
		if (y instanceof IndNode) {
			// The edges are copied because removing and re-adding them changes the lists.
			for (Edge edge : Lists.newArrayList(((IndNode) y).getOutEdges())) {
				abox.removeEdge(edge);
				addEdge((IndNode) x, edge.getRole(), edge.getTo(), ds.union(edge.getDepends(), doExplanation));
				if (isClosed()) {
					return;
				}
			}
		}
		for (Edge edge : Lists.newArrayList(y instanceof IndNode ? ((IndNode) y).getInEdges() : ((LitNode) y).getInEdges())) {
			abox.removeEdge(edge);
			addEdge(edge.getFrom(), edge.getRole(), x, ds.union(edge.getDepends(), doExplanation));
			if (isClosed()) {
				return;
			}
		}
		// The node's differences pass on to the node it is merged into, each with the merge's
		// reason.
		for (Map.Entry<Value, DependencySet> entry : new ArrayList<Map.Entry<Value, DependencySet>>(y.getDifferents().entrySet())) {
			setDifferent(x, abox.getNode(entry.getKey()), ds.union(entry.getValue(), doExplanation));
		}
	}

	public void setDifferent(Node x, Node y, DependencySet ds) {
		ds = ds.union(x.getMergeDependency(true), doExplanation).union(y.getMergeDependency(true), doExplanation);
		x = x.getSame();
		y = y.getSame();
		// Making a node different from itself clashes.
		if (x == y) {
			clash(x, ds, "different from itself");
		}
		else if (getDifference(x, y) == null) {
			abox.setDifferent(x, y, ds);
		}
	}

	private void clash(Node node, DependencySet ds, String message) {
		abox.setClash(new Clash(node, ds, message));
	}

	/**
	 * Goes back to the last choice the clash depends on and tries its next alternative; false
	 * when the clash depends on no choice, so the graph has no completion.
	 */
	private boolean backtrack() {
		Clash clash = abox.getClash();
		DependencySet ds = clash.getDepends();
		while (true) {
			// The latest choice the clash rests on; a negative value means it rests on none.
			int b = ds.max();
			if (b < 0) {
				// Completion fails, and the clash is kept with the dependency set that was finally
				// reached.
				abox.setClash(new Clash(clash.getNode(), ds, clash.toString()));
				return false;
			}
			Branch branch = null;
			while (!branches.isEmpty()) {
				Branch last = branches.get(branches.size() - 1);
				// Branches after the choice are dropped, because their facts are undone with it.
				if (last.getBranchIndex() > b) {
					branches.remove(branches.size() - 1);
				}
				else {
					if (last.getBranchIndex() == b) {
						branch = last;
					}
					break;
				}
			}
			// No live branch has the index, so the index is dropped and the next latest choice is
			// taken.
			if (branch == null) {
				ds = ds.remove(b);
				continue;
			}
			// The failure is recorded before the undo, so that the branch can combine the failures
			// of all its alternatives.
			branch.addFailure(ds);
			abox.undo(branch.getTrailSize());
			// no fact of the graph rests on a later branch now, so their indices are free again
			branchCount = branch.getBranchIndex() + 1;
			if (branch.hasNext()) {
				branch.tryNext();
				return true;
			}
			// An exhausted branch is removed, and backtracking continues from the failures of all
			// its alternatives combined.
			branches.remove(branches.size() - 1);
			ds = branch.getCombinedFailure();
		}
	}
}
