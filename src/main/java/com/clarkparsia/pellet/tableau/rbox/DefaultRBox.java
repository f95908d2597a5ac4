/*
 * Turns a set of axioms into one Role per property and per inverse of an object property, and
 * keeps with every derived fact the set of axioms it rests on. The constructor runs fixed phases:
 * a visitor files each axiom into the told tables (sub-role edges, chains, domains, ranges) or
 * straight onto a role (characteristics, disjointness); a breadth-first walk closes each role's
 * super-roles; domains and ranges pass down that closure; characteristics spread across
 * equivalents, inverses and super-roles; last, automata are built for the non-simple roles. Each
 * phase reads what the one before wrote into the Role fields, so the phases must not be reordered.
 * Afterwards, queries read the roles or build property hierarchies from their super-role sets, and
 * ignoreTransitivity rebuilds every automaton.
 */
package com.clarkparsia.pellet.tableau.rbox;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import com.clarkparsia.pellet.api.term.TermFactory;
import com.clarkparsia.pellet.api.term.axiom.AnnotationPropertyDomain;
import com.clarkparsia.pellet.api.term.axiom.AnnotationPropertyRange;
import com.clarkparsia.pellet.api.term.axiom.Asymmetric;
import com.clarkparsia.pellet.api.term.axiom.Axiom;
import com.clarkparsia.pellet.api.term.axiom.DataFunctional;
import com.clarkparsia.pellet.api.term.axiom.DataInverseFunctional;
import com.clarkparsia.pellet.api.term.axiom.DataPropertyDomain;
import com.clarkparsia.pellet.api.term.axiom.DataPropertyRange;
import com.clarkparsia.pellet.api.term.axiom.Declaration;
import com.clarkparsia.pellet.api.term.axiom.DisjointDataProperties;
import com.clarkparsia.pellet.api.term.axiom.DisjointObjectProperties;
import com.clarkparsia.pellet.api.term.axiom.EquivalentDataProperties;
import com.clarkparsia.pellet.api.term.axiom.EquivalentObjectProperties;
import com.clarkparsia.pellet.api.term.axiom.InverseProperties;
import com.clarkparsia.pellet.api.term.axiom.Irreflexive;
import com.clarkparsia.pellet.api.term.axiom.ObjectFunctional;
import com.clarkparsia.pellet.api.term.axiom.ObjectInverseFunctional;
import com.clarkparsia.pellet.api.term.axiom.ObjectPropertyDomain;
import com.clarkparsia.pellet.api.term.axiom.ObjectPropertyRange;
import com.clarkparsia.pellet.api.term.axiom.Reflexive;
import com.clarkparsia.pellet.api.term.axiom.SubAnnotationPropertyOf;
import com.clarkparsia.pellet.api.term.axiom.SubDataPropertyOf;
import com.clarkparsia.pellet.api.term.axiom.SubObjectPropertyChain;
import com.clarkparsia.pellet.api.term.axiom.SubObjectPropertyOf;
import com.clarkparsia.pellet.api.term.axiom.Symmetric;
import com.clarkparsia.pellet.api.term.axiom.Transitive;
import com.clarkparsia.pellet.api.term.builtins.DataProperties;
import com.clarkparsia.pellet.api.term.builtins.ObjectProperties;
import com.clarkparsia.pellet.api.term.entity.ClassExpression;
import com.clarkparsia.pellet.api.term.entity.DataProperty;
import com.clarkparsia.pellet.api.term.entity.InverseObjectProperty;
import com.clarkparsia.pellet.api.term.entity.NamedAnnotationProperty;
import com.clarkparsia.pellet.api.term.entity.NamedDataProperty;
import com.clarkparsia.pellet.api.term.entity.NamedEntity;
import com.clarkparsia.pellet.api.term.entity.NamedObjectProperty;
import com.clarkparsia.pellet.api.term.entity.ObjectProperty;
import com.clarkparsia.pellet.api.term.entity.Property;
import com.clarkparsia.pellet.api.term.entity.Type;
import com.clarkparsia.pellet.api.term.visitor.BaseTermVisitorVoid;
import com.clarkparsia.pellet.hierarchy.Hierarchy;
import com.clarkparsia.pellet.hierarchy.HierarchyFactory;
import com.clarkparsia.pellet.hierarchy.HierarchyNode;
import com.clarkparsia.pellet.util.fsm.State;
import com.clarkparsia.pellet.util.fsm.Transition;
import com.clarkparsia.pellet.util.fsm.TransitionGraph;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

/**
 * The role box of a knowledge base: a role for each property and each inverse of an object
 * property, with the role hierarchy closed over sub-properties, equivalences, inverses and
 * symmetry, domains and ranges passed down to sub-roles, and an automaton for each role that a
 * transitive role or a property chain makes non-simple.
 */
public class DefaultRBox implements RBox {
	public static final Logger log = Logger.getLogger( DefaultRBox.class.getName() );

	/**
	 * Keyed by a named property or by the inverse term of an object property; insertion order puts
	 * the built-in roles first and each object role just before its inverse, and the later phases
	 * walk the roles in this order.
	 */
	private final Map<Property, Role> roles = new LinkedHashMap<Property, Role>();

	/**
	 * Only named properties land in these three sets, sorted by kind as declareRole creates their
	 * roles; inverse roles are only in the roles map.
	 */
	private final Set<NamedObjectProperty> objectProperties = new LinkedHashSet<NamedObjectProperty>();

	private final Set<NamedDataProperty> dataProperties = new LinkedHashSet<NamedDataProperty>();

	private final Set<NamedAnnotationProperty> annotationProperties = new LinkedHashSet<NamedAnnotationProperty>();

	/**
	 * The told sub-role edges: each role's direct super-roles, with the axioms of each.
	 */
	private final Map<Role, Map<Role, Set<Axiom>>> told = new HashMap<Role, Map<Role, Set<Axiom>>>();

	/**
	 * The property chains below each role.
	 */
	private final Map<Role, List<Chain>> chains = new HashMap<Role, List<Chain>>();

	/**
	 * Told domains and ranges are kept here per role as given; propagateDomainRange copies them
	 * onto the roles below, so a role's own domains and ranges fields also hold the inherited
	 * ones.
	 */
	private final Map<Role, Map<ClassExpression, Set<Axiom>>> toldDomains = new HashMap<Role, Map<ClassExpression, Set<Axiom>>>();

	private final Map<Role, Map<Type, Set<Axiom>>> toldRanges = new HashMap<Role, Map<Type, Set<Axiom>>>();

	/**
	 * Transitive roles whose transitivity buildFSM leaves out of every automaton; filled by
	 * ignoreTransitivity.
	 */
	private final Set<Role> ignoreTransitivity = new HashSet<Role>();

	/**
	 * The roles whose automaton is built or being built.
	 */
	private final Set<Role> built = new HashSet<Role>();

	/**
	 * One SubObjectPropertyChain axiom, as the ordered roles of its left side, filed under the
	 * role it implies; the inverse chain shares the same axiom.
	 */
	private static class Chain {
		private final List<Role> roles;

		private final Axiom axiom;

		private Chain(List<Role> roles, Axiom axiom) {
			this.roles = roles;
			this.axiom = axiom;
		}
	}

	/**
	 * The built-in roles get their fixed characteristics with empty explanations before any axiom
	 * is read; characteristic keeps only the first explanation of a bit, so a later axiom stating
	 * the same characteristic on a built-in role leaves the empty one in place.
	 */
	public DefaultRBox(Iterable<? extends Axiom> axioms) {
		Role top = declareRole( ObjectProperties.TOP, Role.OBJECT, true );
		top.setTop();
		top.inverse.setTop();
		characteristic( top, Role.SYM | Role.REFLEXIVE | Role.TRANSITIVE, Collections.<Axiom> emptySet() );
		Role bottom = declareRole( ObjectProperties.BOTTOM, Role.OBJECT, true );
		bottom.setBottom();
		bottom.inverse.setBottom();
		characteristic( bottom, Role.SYM | Role.IRREFLEXIVE | Role.ASYM | Role.FUNCTIONAL | Role.INV_FUNCTIONAL, Collections.<Axiom> emptySet() );
		declareRole( DataProperties.TOP, Role.DATA, true ).setTop();
		Role dataBottom = declareRole( DataProperties.BOTTOM, Role.DATA, true );
		dataBottom.setBottom();
		characteristic( dataBottom, Role.FUNCTIONAL, Collections.<Axiom> emptySet() );

		// Every axiom is read before anything is derived, so a property may be related in axioms
		// that come before or after the one that first mentions it; getRole creates roles on first
		// mention, so after this loop the roles map holds every property that a handled axiom
		// names.
		AxiomReader reader = new AxiomReader();
		for( Axiom axiom : axioms ) {
			axiom.accept( reader );
		}

		// Each phase needs the full result of the one before: supers must be closed before
		// domains, ranges and characteristics follow them, and characteristics must be complete
		// before buildFSM asks which sub-roles are transitive.
		for( Role role : roles.values() ) {
			computeSupers( role );
		}
		propagateDomainRange();
		for( Role role : roles.values() ) {
			completeCharacteristics( role );
		}
		for( Role role : roles.values() ) {
			buildFSM( role );
		}
	}

	/**
	 * Reads the property axioms; other axioms only name their properties.
	 */
	private class AxiomReader extends BaseTermVisitorVoid {
		/**
		 * Axioms of any other type add nothing to the role box.
		 */
		@Override
		protected void defaultVisit(com.clarkparsia.pellet.api.term.Term term) {
		}

		@Override
		public void visit(Declaration axiom) {
			NamedEntity entity = axiom.getEntity();
			// A declared variable gets no role; any other property entity is registered even if no
			// other axiom mentions it.
			if( entity instanceof Property && !entity.isVariable() ) {
				declare( (Property) entity );
			}
		}

		@Override
		public void visit(SubObjectPropertyOf axiom) {
			subRole( getRole( axiom.getSub() ), getRole( axiom.getSuper() ), axiom );
		}

		@Override
		public void visit(SubDataPropertyOf axiom) {
			subRole( getRole( axiom.getSub() ), getRole( axiom.getSuper() ), axiom );
		}

		@Override
		public void visit(SubAnnotationPropertyOf axiom) {
			subRole( getRole( axiom.getSub() ), getRole( axiom.getSuper() ), axiom );
		}

		@Override
		public void visit(EquivalentObjectProperties axiom) {
			equivalent( axiom, axiom );
		}

		@Override
		public void visit(EquivalentDataProperties axiom) {
			equivalent( axiom, axiom );
		}

		@Override
		public void visit(InverseProperties axiom) {
			Role r = getRole( axiom.getProperty() );
			Role s = getRole( axiom.getInverseProperty() );
			// Stated as two told edges, r below the inverse of s and back, which makes them
			// equivalent in the closure; subRole also adds the mirrored edges, s below the inverse
			// of r and back.
			subRole( r, s.inverse, axiom );
			subRole( s.inverse, r, axiom );
		}

		@Override
		public void visit(Symmetric axiom) {
			Role r = getRole( axiom.getProperty() );
			// Symmetry is written as r and its inverse each being a told sub-role of the other, so
			// the closure makes them equivalent; the SYM bit is set as well.
			subRole( r, r.inverse, axiom );
			subRole( r.inverse, r, axiom );
			characteristic( r, Role.SYM, ImmutableSet.<Axiom> of( axiom ) );
		}

		@Override
		public void visit(Transitive axiom) {
			characteristic( getRole( axiom.getProperty() ), Role.TRANSITIVE, ImmutableSet.<Axiom> of( axiom ) );
		}

		@Override
		public void visit(ObjectFunctional axiom) {
			characteristic( getRole( axiom.getProperty() ), Role.FUNCTIONAL, ImmutableSet.<Axiom> of( axiom ) );
		}

		@Override
		public void visit(DataFunctional axiom) {
			characteristic( getRole( axiom.getProperty() ), Role.FUNCTIONAL, ImmutableSet.<Axiom> of( axiom ) );
		}

		@Override
		public void visit(ObjectInverseFunctional axiom) {
			characteristic( getRole( axiom.getProperty() ), Role.INV_FUNCTIONAL, ImmutableSet.<Axiom> of( axiom ) );
		}

		@Override
		public void visit(DataInverseFunctional axiom) {
			characteristic( getRole( axiom.getProperty() ), Role.INV_FUNCTIONAL, ImmutableSet.<Axiom> of( axiom ) );
		}

		@Override
		public void visit(Reflexive axiom) {
			characteristic( getRole( axiom.getProperty() ), Role.REFLEXIVE, ImmutableSet.<Axiom> of( axiom ) );
		}

		@Override
		public void visit(Irreflexive axiom) {
			characteristic( getRole( axiom.getProperty() ), Role.IRREFLEXIVE, ImmutableSet.<Axiom> of( axiom ) );
		}

		@Override
		public void visit(Asymmetric axiom) {
			characteristic( getRole( axiom.getProperty() ), Role.ASYM, ImmutableSet.<Axiom> of( axiom ) );
		}

		@Override
		public void visit(ObjectPropertyDomain axiom) {
			domain( getRole( axiom.getProperty() ), axiom.getDomain(), axiom );
		}

		@Override
		public void visit(DataPropertyDomain axiom) {
			domain( getRole( axiom.getProperty() ), axiom.getDomain(), axiom );
		}

		@Override
		public void visit(AnnotationPropertyDomain axiom) {
			domain( getRole( axiom.getProperty() ), axiom.getDomain(), axiom );
		}

		@Override
		public void visit(ObjectPropertyRange axiom) {
			range( getRole( axiom.getProperty() ), axiom.getRange(), axiom );
		}

		@Override
		public void visit(DataPropertyRange axiom) {
			range( getRole( axiom.getProperty() ), axiom.getRange(), axiom );
		}

		@Override
		public void visit(AnnotationPropertyRange axiom) {
			range( getRole( axiom.getProperty() ), axiom.getRange(), axiom );
		}

		@Override
		public void visit(DisjointObjectProperties axiom) {
			disjoint( axiom );
		}

		@Override
		public void visit(DisjointDataProperties axiom) {
			disjoint( axiom );
		}

		@Override
		public void visit(SubObjectPropertyChain axiom) {
			List<Role> chain = new ArrayList<Role>();
			// The chain keeps the order of the axiom's left side: a chain [a, b] under S means an
			// a-edge followed by a b-edge counts as an S-edge.
			for( ObjectProperty p : axiom.getSub() ) {
				chain.add( getRole( p ) );
			}
			Role sup = getRole( axiom.getSuper() );
			addChain( sup, new Chain( chain, axiom ) );
			// The inverse of the chain is a chain below the inverse of the role.
			List<Role> inverseChain = new ArrayList<Role>();
			for( Role r : chain ) {
				// Prepending reverses the order while inverting each role: [a, b] under S becomes
				// [inverse of b, inverse of a] under the inverse of S.
				inverseChain.add( 0, r.inverse );
			}
			addChain( sup.inverse, new Chain( inverseChain, axiom ) );
		}
	}

	/**
	 * A role may have several chains; they stay in the order read, each tied to its own axiom.
	 */
	private void addChain(Role sup, Chain chain) {
		List<Chain> list = chains.get( sup );
		if( list == null ) {
			list = new ArrayList<Chain>();
			chains.put( sup, list );
		}
		list.add( chain );
	}

	/**
	 * Every ordered pair of distinct properties gets a told edge with the same axiom, so n
	 * properties give n(n-1) edges: three properties give six, and the closure then makes each a
	 * super-role of every other.
	 */
	private void equivalent(Iterable<? extends Property> properties, Axiom axiom) {
		for( Property p1 : properties ) {
			for( Property p2 : properties ) {
				if( !p1.equals( p2 ) ) {
					subRole( getRole( p1 ), getRole( p2 ), axiom );
				}
			}
		}
	}

	/**
	 * Disjointness is stored for every ordered pair, and for object roles also between their
	 * inverses; data roles have no inverse, so only the first link is made for them.
	 */
	private void disjoint(Iterable<? extends Property> properties) {
		for( Property p1 : properties ) {
			for( Property p2 : properties ) {
				if( !p1.equals( p2 ) ) {
					Role r1 = getRole( p1 ), r2 = getRole( p2 );
					r1.disjointRoles.add( r2 );
					if( r1.inverse != null && r2.inverse != null ) {
						r1.inverse.disjointRoles.add( r2.inverse );
					}
				}
			}
		}
	}

	/**
	 * A told sub-role edge, and its inverse for object roles.
	 */
	private void subRole(Role sub, Role sup, Axiom axiom) {
		addTold( sub, sup, axiom );
		// Data and annotation roles have a null inverse, so only the direct edge is recorded for
		// them.
		if( sub.inverse != null && sup.inverse != null ) {
			addTold( sub.inverse, sup.inverse, axiom );
		}
	}

	private void addTold(Role sub, Role sup, Axiom axiom) {
		Map<Role, Set<Axiom>> sups = told.get( sub );
		if( sups == null ) {
			sups = new LinkedHashMap<Role, Set<Axiom>>();
			told.put( sub, sups );
		}
		// When the same edge is told twice, the first axiom stays as its only explanation and
		// later ones are not kept.
		if( !sups.containsKey( sup ) ) {
			sups.put( sup, ImmutableSet.of( axiom ) );
		}
	}

	/**
	 * Walks the bits from 1 upward while they do not exceed the mask, so every set bit of a
	 * combined mask is handled: SYM | REFLEXIVE | TRANSITIVE is 32 + 128 + 16 = 176, which sets
	 * bits 16, 32 and 128 and stops once bit reaches 256. A bit that already has an explanation
	 * keeps it.
	 */
	private void characteristic(Role role, int characteristic, Set<Axiom> explain) {
		for( int bit = 1; bit <= characteristic; bit <<= 1 ) {
			if( (characteristic & bit) != 0 ) {
				role.characteristics |= bit;
				if( !role.explainCharacteristics.containsKey( bit ) ) {
					role.explainCharacteristics.put( bit, explain );
				}
			}
		}
	}

	/**
	 * A repeated domain replaces its explanation with the latest axiom, unlike told edges and
	 * characteristics, which keep the first.
	 */
	private void domain(Role role, ClassExpression domain, Axiom axiom) {
		Map<ClassExpression, Set<Axiom>> domains = toldDomains.get( role );
		if( domains == null ) {
			domains = new LinkedHashMap<ClassExpression, Set<Axiom>>();
			toldDomains.put( role, domains );
		}
		domains.put( domain, ImmutableSet.of( axiom ) );
	}

	/**
	 * Ranges behave like domains: the latest axiom for the same range replaces the earlier one.
	 */
	private void range(Role role, Type range, Axiom axiom) {
		Map<Type, Set<Axiom>> ranges = toldRanges.get( role );
		if( ranges == null ) {
			ranges = new LinkedHashMap<Type, Set<Axiom>>();
			toldRanges.put( role, ranges );
		}
		ranges.put( range, ImmutableSet.of( axiom ) );
	}

	/**
	 * The super-roles of the role, reached through the told edges with the axioms along the way.
	 */
	private void computeSupers(Role role) {
		// Breadth-first from the role itself, whose entry in supers is the empty set put there by
		// the Role constructor; each super-role reached is recorded once, with the explanation of
		// the role that found it plus the axioms of the edge. With told edges A below B by x and B
		// below C by y, A gets B with {x} and C with {x, y}.
		Deque<Role> queue = new ArrayDeque<Role>();
		queue.add( role );
		while( !queue.isEmpty() ) {
			Role sub = queue.remove();
			Map<Role, Set<Axiom>> sups = told.get( sub );
			if( sups == null ) {
				continue;
			}
			for( Map.Entry<Role, Set<Axiom>> entry : sups.entrySet() ) {
				// The containsKey check keeps cycles, such as the two edges of an equivalence,
				// from looping, and keeps the first explanation found, which in breadth-first
				// order comes along a path with the fewest edges.
				if( !role.supers.containsKey( entry.getKey() ) ) {
					role.supers.put( entry.getKey(), Sets.union( role.supers.get( sub ), entry.getValue() ).immutableCopy() );
					queue.add( entry.getKey() );
				}
			}
		}
	}

	/**
	 * Gives every role the domains and ranges of its super-roles; the domain of the inverse of a
	 * role is its range.
	 */
	public void propagateDomainRange() {
		// The maps are cleared first, so a second run leaves no old entries; supers are walked in
		// insertion order, the role itself first, so a role's own told domain keeps its own axiom
		// rather than one reached through a super-role.
		for( Role role : roles.values() ) {
			role.domains.clear();
			role.ranges.clear();
			for( Map.Entry<Role, Set<Axiom>> sup : role.supers.entrySet() ) {
				Role r = sup.getKey();
				addAll( role.domains, toldDomains.get( r ), sup.getValue() );
				addAll( role.ranges, toldRanges.get( r ), sup.getValue() );
				// For a super-role r with an inverse, a domain of the inverse of r is a range of
				// this role and a range of the inverse of r is a domain: with Q having domain D
				// and P told below the inverse of Q by x, P gets range D, explained by the domain
				// axiom and x.
				if( r.inverse != null ) {
					addAll( role.ranges, toldDomains.get( r.inverse ), sup.getValue() );
					Map<Type, Set<Axiom>> inverseRanges = toldRanges.get( r.inverse );
					if( inverseRanges != null ) {
						for( Map.Entry<Type, Set<Axiom>> range : inverseRanges.entrySet() ) {
							// A range that is not a class expression cannot serve as a domain and
							// is skipped.
							if( range.getKey() instanceof ClassExpression && !role.domains.containsKey( range.getKey() ) ) {
								role.domains.put( (ClassExpression) range.getKey(), Sets.union( range.getValue(), sup.getValue() ).immutableCopy() );
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Existing keys win, so the first source that supplies a domain or range decides its
	 * explanation; the union is copied because Sets.union returns a live view of both sets.
	 */
	private static <T> void addAll(Map<T, Set<Axiom>> to, Map<? extends T, Set<Axiom>> from, Set<Axiom> explain) {
		if( from != null ) {
			for( Map.Entry<? extends T, Set<Axiom>> entry : from.entrySet() ) {
				if( !to.containsKey( entry.getKey() ) ) {
					to.put( entry.getKey(), Sets.union( entry.getValue(), explain ).immutableCopy() );
				}
			}
		}
	}

	/**
	 * Gives a role the irreflexivity and asymmetry of its super-roles, the characteristics of its
	 * equivalent roles, and those of its inverse where they carry over: functional to inverse
	 * functional and back; transitive, reflexive, irreflexive and asymmetric as they are.
	 */
	private void completeCharacteristics(Role role) {
		// A role equivalent to its inverse is symmetric.
		if( role.inverse != null && role.isEquivalent( role.inverse ) ) {
			// The explanation joins the axioms for both directions, the inverse below the role and
			// the role below its inverse; either half is empty when that edge is not in supers.
			characteristic( role, Role.SYM, Sets.union( role.getExplainSubOrInv( role.inverse ), role.inverse.getExplainSubOrInv( role ) ).immutableCopy() );
		}
		// A sub-role of an irreflexive or asymmetric role is so too.
		for( Role sup : role.supers.keySet() ) {
			// Only irreflexivity and asymmetry pass from a super-role down to this role here.
			for( int bit : new int[] { Role.IRREFLEXIVE, Role.ASYM } ) {
				Set<Axiom> explain = sup.explainCharacteristics.get( bit );
				if( explain != null ) {
					characteristic( role, bit, Sets.union( explain, role.supers.get( sup ) ).immutableCopy() );
				}
			}
		}
		// The equivalents include the role itself, since supers holds the role and every role is
		// its own sub-role; copying from the role's own inverse is what turns a functional inverse
		// into inverse functionality of the role.
		for( Role eq : role.getEquivalentProperties() ) {
			copyCharacteristics( eq, role, false );
			if( eq.inverse != null ) {
				copyCharacteristics( eq.inverse, role, true );
			}
		}
	}

	private void copyCharacteristics(Role from, Role to, boolean inverse) {
		int[] bits = { Role.FUNCTIONAL, Role.INV_FUNCTIONAL, Role.TRANSITIVE, Role.REFLEXIVE, Role.IRREFLEXIVE, Role.ASYM };
		for( int bit : bits ) {
			Set<Axiom> explain = from.explainCharacteristics.get( bit );
			if( explain == null ) {
				continue;
			}
			// Taken from an inverse, functional and inverse functional swap and the other bits
			// stay: FUNCTIONAL on the inverse becomes INV_FUNCTIONAL here. SYM is not in the list
			// and is never copied this way.
			int target = !inverse ? bit : bit == Role.FUNCTIONAL ? Role.INV_FUNCTIONAL : bit == Role.INV_FUNCTIONAL ? Role.FUNCTIONAL : bit;
			// The explanation adds the axioms that put from below to, or nothing when from is to
			// or that edge is not in supers; characteristic still skips a bit that already has an
			// explanation.
			Set<Axiom> path = Sets.union( explain, from == to ? Collections.<Axiom> emptySet() : to.getExplainSubOrInv( from ) ).immutableCopy();
			characteristic( to, target, path );
		}
	}

	/**
	 * The automaton of a role with a transitive role or a property chain below it: each sub-role
	 * goes from the initial state to a final one; a transitive sub-role loops on a final state of
	 * its own; a chain is a path of states, with a copy of the automaton of each non-simple role
	 * in it, and a chain that starts or ends with the role a loop.
	 */
	private void buildFSM(Role role) {
		// Marking the role before its sub-roles are visited also ends recursion through chains
		// that mention the role again: the inner call returns at once, the role's automaton is
		// still null, and the step becomes a plain transition.
		if( !built.add( role ) ) {
			return;
		}
		List<Role> transitiveSubs = new ArrayList<Role>();
		List<Chain> subChains = new ArrayList<Chain>();
		Set<Axiom> explain = new HashSet<Axiom>();
		// The role counts as its own sub-role, so its own transitivity or chains feed its
		// automaton; the bottom role is left out although it lies below every role, and the
		// transitivity of a top role is never used.
		for( Role sub : roles.values() ) {
			if( sub.isSubRoleOf( role ) && !sub.isBottom() ) {
				if( sub.isTransitive() && !ignoreTransitivity.contains( sub ) && !sub.isTop() ) {
					transitiveSubs.add( sub );
					explain.addAll( sub.getExplainTransitive() );
					explain.addAll( role.getExplainSubOrInv( sub ) );
				}
				List<Chain> list = chains.get( sub );
				if( list != null ) {
					subChains.addAll( list );
					explain.addAll( role.getExplainSubOrInv( sub ) );
				}
			}
		}
		// With neither, the role stays simple and its automaton stays null.
		if( transitiveSubs.isEmpty() && subChains.isEmpty() ) {
			return;
		}

		// The base automaton accepts the role itself: one edge from the initial state to a final
		// state.
		TransitionGraph<Role> fsm = new TransitionGraph<Role>();
		State<Role> initial = fsm.getInitialState();
		State<Role> last = fsm.newState();
		fsm.addFinalState( last );
		initial.addTransition( role, last );
		for( Role sub : transitiveSubs ) {
			// A transitive role equivalent to this one becomes a loop on the final state, so one
			// or more steps of the role are accepted; any other transitive sub-role gets a final
			// state of its own, reached and repeated by that sub-role, so S, S S and so on count
			// as this role.
			if( sub.isEquivalent( role ) ) {
				last.addTransition( role, last );
			}
			else {
				State<Role> state = fsm.newState();
				fsm.addFinalState( state );
				initial.addTransition( sub, state );
				state.addTransition( sub, state );
			}
		}
		for( Chain chain : subChains ) {
			explain.add( chain.axiom );
			List<Role> path = chain.roles;
			State<Role> from = initial, to = last;
			// A chain that starts with the role, R S under R, drops its first step and starts from
			// the final state, so after any accepted word an S step returns there; one that ends
			// with the role, S R under R, drops its last step and ends at the initial state, so S
			// steps may come before the R step.
			if( path.size() > 1 && path.get( 0 ).isEquivalent( role ) ) {
				path = path.subList( 1, path.size() );
				from = last;
			}
			else if( path.size() > 1 && path.get( path.size() - 1 ).isEquivalent( role ) ) {
				path = path.subList( 0, path.size() - 1 );
				to = initial;
			}
			for( int i = 0; i < path.size(); i++ ) {
				// Inner steps get fresh states and the last step lands on the chain's target
				// state: a chain of three roles adds two new states.
				State<Role> next = i == path.size() - 1 ? to : fsm.newState();
				Role step = path.get( i );
				// The step's automaton is built first so that a non-simple step is expanded into
				// the paths it stands for; a step equivalent to this role stays a single
				// transition labelled with it.
				buildFSM( step );
				if( step.getFSM() != null && !step.isEquivalent( role ) ) {
					splice( step.getFSM(), from, next );
					explain.addAll( step.getExplainFSM() );
				}
				else {
					from.addTransition( step, next );
				}
				from = next;
			}
		}
		// simple, fsm and explainFSM are set together only here and reset together in
		// ignoreTransitivity.
		role.simple = false;
		role.fsm = fsm;
		role.explainFSM = explain;
	}

	/**
	 * Puts a copy of an automaton between two states: each word it accepts leads from one to the
	 * other.
	 */
	private static void splice(TransitionGraph<Role> automaton, State<Role> from, State<Role> to) {
		// Each reachable state of the source automaton gets one fresh copy, and transitions are
		// added only to the copies and to from, so the same automaton can be spliced in many
		// places; the copies are plain State objects, not made through newState of the target
		// graph.
		Map<State<Role>, State<Role>> copies = new HashMap<State<Role>, State<Role>>();
		Deque<State<Role>> queue = new ArrayDeque<State<Role>>();
		queue.add( automaton.getInitialState() );
		copies.put( automaton.getInitialState(), new State<Role>() );
		while( !queue.isEmpty() ) {
			State<Role> state = queue.remove();
			for( Transition<Role> transition : state.getTransitions() ) {
				State<Role> target = transition.getTo();
				if( !copies.containsKey( target ) ) {
					copies.put( target, new State<Role>() );
					queue.add( target );
				}
				// Transitions leaving the source's initial state are also added to from, so from
				// stands in for that state without an epsilon move; the copy of the initial state
				// is still kept for transitions that lead back into it.
				for( State<Role> source : state == automaton.getInitialState()
					? ImmutableList.of( copies.get( state ), from )
					: ImmutableList.of( copies.get( state ) ) ) {
					source.addTransition( transition.getName(), copies.get( target ) );
					// Every transition into a final state gets a twin into to: spliced between X
					// and Y, a source with initial -a-> F and F -a-> F, F final, gives X -a-> F',
					// X -a-> Y, F' -a-> F' and F' -a-> Y, so X reaches Y by a, aa and so on.
					if( automaton.isFinal( target ) ) {
						source.addTransition( transition.getName(), to );
					}
				}
			}
		}
	}

	/**
	 * For an object property the inverse role is made at once and the two are linked both ways, so
	 * every object role has an inverse; the casts need p to be a named property of its kind, which
	 * getRole ensures for inverse terms by resolving them first. Kind 0 marks an annotation
	 * property.
	 */
	private Role declareRole(Property p, int kind, boolean builtin) {
		Role role = new Role( p, kind, builtin );
		roles.put( p, role );
		if( kind == Role.OBJECT ) {
			InverseObjectProperty inverseName = TermFactory.inverse( (ObjectProperty) p );
			Role inverse = new Role( inverseName, kind, builtin );
			role.inverse = inverse;
			inverse.inverse = role;
			roles.put( inverseName, inverse );
			objectProperties.add( (NamedObjectProperty) p );
		}
		else if( kind == Role.DATA ) {
			dataProperties.add( (NamedDataProperty) p );
		}
		else {
			annotationProperties.add( (NamedAnnotationProperty) p );
		}
		return role;
	}

	@Override
	public boolean declare(Property p) {
		// Returns true only when this call created the role; an unknown inverse term creates the
		// role of its named property together with its inverse.
		if( isDeclared( p ) ) {
			return false;
		}
		getRole( p );
		return true;
	}

	@Override
	public boolean isDeclared(Property p) {
		return roles.containsKey( p );
	}

	@Override
	public Set<NamedAnnotationProperty> getAnnotationProperties() {
		return annotationProperties;
	}

	@Override
	public Set<NamedDataProperty> getDataProperties() {
		return dataProperties;
	}

	@Override
	public Set<NamedObjectProperty> getObjectProperties() {
		return objectProperties;
	}

	@Override
	public Set<Role> getReflexiveRoles() {
		// A new set each call; the top roles are left out even though they are reflexive.
		Set<Role> result = new HashSet<Role>();
		for( Role role : roles.values() ) {
			if( role.isReflexive() && !role.isTop() ) {
				result.add( role );
			}
		}
		return result;
	}

	/**
	 * The role of the property; a property unknown to the knowledge base gets a role with no
	 * axioms about it.
	 */
	@Override
	public Role getRole(Property p) {
		Role role = roles.get( p );
		if( role == null ) {
			if( p instanceof InverseObjectProperty ) {
				// An unknown inverse term is resolved through its named property, which creates
				// both roles if needed, and the inverse role is returned.
				return getRole( ((InverseObjectProperty) p).getProperty() ).inverse;
			}
			// A property that is neither an object nor a data property gets kind 0 and is filed as
			// an annotation property.
			role = declareRole( p, p instanceof ObjectProperty ? Role.OBJECT : p instanceof DataProperty ? Role.DATA : 0, false );
		}
		return role;
	}

	@Override
	public Collection<Role> getRoles() {
		// A live view of the map's values, so roles that getRole adds later show up in it.
		return roles.values();
	}

	@Override
	public void ignoreTransitivity(Role p) {
		// Nothing happens if the role was already ignored; otherwise every automaton is discarded
		// and rebuilt, because copies of automata through this role may sit inside the automata of
		// other roles, and built must be cleared or buildFSM would skip every role.
		if( ignoreTransitivity.add( p ) ) {
			built.clear();
			for( Role role : roles.values() ) {
				role.simple = true;
				role.fsm = null;
				role.explainFSM = null;
			}
			for( Role role : roles.values() ) {
				buildFSM( role );
			}
		}
	}

	@Override
	public Hierarchy<NamedObjectProperty> getObjectHierarchy() {
		return buildHierarchy( HierarchyFactory.createObjectPropertyHierachy(), objectProperties );
	}

	@Override
	public Hierarchy<ObjectProperty> getObjectHierarchyWithInverses() {
		List<ObjectProperty> properties = new ArrayList<ObjectProperty>();
		for( NamedObjectProperty p : objectProperties ) {
			properties.add( p );
			// Each named object property is followed by its inverse term, so the hierarchy holds
			// both.
			properties.add( (ObjectProperty) getRole( p ).inverse.getName() );
		}
		return buildHierarchy( HierarchyFactory.<ObjectProperty> createHierachy( ObjectProperties.TOP, ObjectProperties.BOTTOM ), properties );
	}

	@Override
	public Hierarchy<NamedDataProperty> getDataHierarchy() {
		return buildHierarchy( HierarchyFactory.createDataPropertyHierachy(), dataProperties );
	}

	/**
	 * Adds the properties to the hierarchy of the told roles, those with fewer super-roles first,
	 * each below its direct super-roles.
	 */
	@SuppressWarnings("unchecked")
	private <P extends Property> Hierarchy<P> buildHierarchy(Hierarchy<P> hierarchy, Collection<? extends P> properties) {
		// Sorting by the size of supers puts every strict super-role before its sub-roles: when A
		// is below B, every super-role of B is a super-role of A and A itself is missing from B's
		// set, so B's set is smaller. Equivalent roles have the same supers and tie.
		List<P> sorted = new ArrayList<P>( properties );
		Collections.sort( sorted, new Comparator<P>() {
			@Override
			public int compare(P p1, P p2) {
				return getRole( p1 ).supers.size() - getRole( p2 ).supers.size();
			}
		} );
		for( P p : sorted ) {
			Role role = getRole( p );
			// Properties already placed are skipped, and the top and bottom roles are not added
			// here.
			if( hierarchy.contains( p ) || role.isTop() || role.isBottom() ) {
				continue;
			}
			P equivalent = null;
			Set<HierarchyNode<P>> supers = new HashSet<HierarchyNode<P>>();
			for( Role sup : role.supers.keySet() ) {
				P name = (P) sup.getName();
				// Only super-roles already in the hierarchy are used, which by the sort order
				// covers the strict ones and any equivalent placed earlier.
				if( sup == role || !hierarchy.contains( name ) ) {
					continue;
				}
				// A super-role that is also below this role is an equivalent; the property then
				// joins that node and no parents are worked out.
				if( sup.isSubRoleOf( role ) ) {
					equivalent = name;
				}
				else {
					supers.add( hierarchy.get( name ) );
				}
			}
			if( equivalent != null ) {
				hierarchy.addEquivalent( equivalent, p );
				continue;
			}
			Set<HierarchyNode<P>> direct = new HashSet<HierarchyNode<P>>( supers );
			// A candidate is dropped when another candidate lies below it, leaving the most
			// specific parents: for P below Q below R, both Q and R are candidates and R is
			// removed.
			for( HierarchyNode<P> sup : supers ) {
				for( HierarchyNode<P> other : supers ) {
					if( other != sup && getRole( other.getElement() ).isSubRoleOf( getRole( sup.getElement() ) ) ) {
						direct.remove( sup );
					}
				}
			}
			hierarchy.add( p, Collections.<HierarchyNode<P>> emptySet(), direct );
		}
		return hierarchy;
	}
}
