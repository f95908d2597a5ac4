package com.clarkparsia.pellet.tableau.rbox;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import com.clarkparsia.pellet.api.term.axiom.Axiom;
import com.clarkparsia.pellet.api.term.entity.ClassExpression;
import com.clarkparsia.pellet.api.term.entity.Property;
import com.clarkparsia.pellet.api.term.entity.Type;
import com.clarkparsia.pellet.util.fsm.TransitionGraph;

/**
 * A property as the role box sees it: its place in the role hierarchy, its characteristics,
 * domains and ranges, each with the axioms it comes from. An object role has an inverse role; the
 * inverse of a named property is an anonymous role.
 */
public class Role {
	/**
	 * OBJECT and DATA share the int with the characteristic bits; an annotation role has kind 0.
	 */
	public static final int OBJECT = 1 << 0;
	public static final int DATA = 1 << 1;
	public static final int FUNCTIONAL = 1 << 2;
	public static final int INV_FUNCTIONAL = 1 << 3;
	public static final int TRANSITIVE = 1 << 4;
	public static final int SYM = 1 << 5;
	public static final int ASYM = 1 << 6;
	public static final int REFLEXIVE = 1 << 7;
	public static final int IRREFLEXIVE = 1 << 8;

	private final Property name;

	private final int kind;

	private final boolean builtin;

	private boolean top;

	private boolean bottom;

	Role inverse;

	/**
	 * Holds the bits above, the kind bit included.
	 */
	int characteristics;

	/**
	 * The axioms each characteristic comes from.
	 */
	final Map<Integer, Set<Axiom>> explainCharacteristics = new HashMap<Integer, Set<Axiom>>();

	/**
	 * The roles this role is a sub-role of, itself included, each with the axioms that make it so.
	 */
	final Map<Role, Set<Axiom>> supers = new LinkedHashMap<Role, Set<Axiom>>();

	final Map<ClassExpression, Set<Axiom>> domains = new LinkedHashMap<ClassExpression, Set<Axiom>>();

	final Map<Type, Set<Axiom>> ranges = new LinkedHashMap<Type, Set<Axiom>>();

	/**
	 * The role box fills this for each ordered pair of a disjointness axiom.
	 */
	final Set<Role> disjointRoles = new HashSet<Role>();

	/**
	 * True until an automaton is built for the role.
	 */
	boolean simple = true;

	TransitionGraph<Role> fsm;

	Set<Axiom> explainFSM = Collections.emptySet();

	/**
	 * @param kind OBJECT, DATA, or 0 for an annotation property
	 */
	Role(Property name, int kind, boolean builtin) {
		this.name = name;
		this.kind = kind;
		this.builtin = builtin;
		// The kind bit is set from the start, so hasCharacteristic(OBJECT) holds for an object
		// role.
		this.characteristics = kind;
		// Every role is its own super-role, with no axioms; closing the supers reads this entry
		// for the starting role.
		supers.put(this, Collections.<Axiom> emptySet());
	}

	void setTop() {
		top = true;
	}

	void setBottom() {
		bottom = true;
	}

	/**
	 * The property of the role: a named property, or the inverse of one for an anonymous role.
	 */
	public Property getName() {
		return name;
	}

	public boolean isBuiltin() {
		return builtin;
	}

	/**
	 * Whether the role is the inverse of a named property.
	 */
	public boolean isAnon() {
		return !name.isNamed();
	}

	public boolean isObjectRole() {
		return kind == OBJECT;
	}

	public boolean isDatatypeRole() {
		return kind == DATA;
	}

	public boolean isTop() {
		return top;
	}

	public boolean isBottom() {
		return bottom;
	}

	public Role getInverse() {
		return inverse;
	}

	/**
	 * Whether a named property is the inverse of this role.
	 */
	public boolean hasNamedInverse() {
		return inverse != null && !inverse.isAnon();
	}

	public boolean hasCharacteristic(int characteristic) {
		// Every bit asked for must be set, so asking for 0 is always true.
		return (characteristics & characteristic) == characteristic;
	}

	public boolean isFunctional() {
		return hasCharacteristic(FUNCTIONAL);
	}

	public boolean isInverseFunctional() {
		return hasCharacteristic(INV_FUNCTIONAL);
	}

	public boolean isTransitive() {
		return hasCharacteristic(TRANSITIVE);
	}

	public boolean isAsymmetric() {
		return hasCharacteristic(ASYM);
	}

	public boolean isReflexive() {
		return hasCharacteristic(REFLEXIVE);
	}

	public boolean isIrreflexive() {
		return hasCharacteristic(IRREFLEXIVE);
	}

	/**
	 * Whether no transitive role or property chain is below this role, so a path of edges never
	 * counts as an edge of it.
	 */
	public boolean isSimple() {
		return simple;
	}

	/**
	 * Whether this role is the role or a sub-role of it; every role of a kind is a sub-role of
	 * its top role, and the bottom role a sub-role of every role of its kind.
	 */
	public boolean isSubRoleOf(Role r) {
		// Top and bottom cover only roles of the same kind, so the object top is not a super-role
		// of a data role.
		return supers.containsKey(r) || kind == r.kind && (r.top || bottom);
	}

	/**
	 * The roles this one is a sub-role of, itself included, but for the top roles.
	 */
	public Set<Role> getSuperRoles() {
		return supers.keySet();
	}

	public boolean isEquivalent(Role r) {
		// Requires the sub-role relation in both directions.
		return isSubRoleOf(r) && r.isSubRoleOf(this);
	}

	/**
	 * The roles equivalent to this one, itself included.
	 */
	public Set<Role> getEquivalentProperties() {
		Set<Role> result = new HashSet<Role>();
		for (Role sup : supers.keySet()) {
			if (sup.isSubRoleOf(this)) {
				result.add(sup);
			}
		}
		return result;
	}

	/**
	 * The domains of this role and of its super-roles.
	 */
	public Set<ClassExpression> getDomains() {
		return domains.keySet();
	}

	/**
	 * The ranges of this role and of its super-roles.
	 */
	public Set<Type> getRanges() {
		return ranges.keySet();
	}

	public Set<Role> getDisjointRoles() {
		return disjointRoles;
	}

	/**
	 * The automaton of the paths of edges that count as an edge of this role, null for a simple
	 * role. It has no epsilon transitions.
	 */
	public TransitionGraph<Role> getFSM() {
		return fsm;
	}

	public Set<Axiom> getExplainFSM() {
		return explainFSM;
	}

	/**
	 * The axioms that make this role a sub-role of the property.
	 */
	public Set<Axiom> getExplainSuper(Property sup) {
		for (Map.Entry<Role, Set<Axiom>> entry : supers.entrySet()) {
			// Matched by the property, so an inverse role is found by its inverse term.
			if (entry.getKey().getName().equals(sup)) {
				return entry.getValue();
			}
		}
		return Collections.emptySet();
	}

	/**
	 * The axioms that make the role a sub-role of this one.
	 */
	public Set<Axiom> getExplainSubOrInv(Role sub) {
		// Read from the sub-role's supers; the result is empty when it is not a sub-role of this
		// one.
		Set<Axiom> explain = sub.supers.get(this);
		return explain == null ? Collections.<Axiom> emptySet() : explain;
	}

	public Set<Axiom> getExplainDomain(ClassExpression domain) {
		return explain(domains.get(domain));
	}

	public Set<Axiom> getExplainRange(Type range) {
		return explain(ranges.get(range));
	}

	public Set<Axiom> getExplainFunctional() {
		return getExplain(FUNCTIONAL);
	}

	public Set<Axiom> getExplainInverseFunctional() {
		return getExplain(INV_FUNCTIONAL);
	}

	public Set<Axiom> getExplainTransitive() {
		return getExplain(TRANSITIVE);
	}

	public Set<Axiom> getExplainAsymmetric() {
		return getExplain(ASYM);
	}

	public Set<Axiom> getExplainReflexive() {
		return getExplain(REFLEXIVE);
	}

	public Set<Axiom> getExplainIrreflexive() {
		return getExplain(IRREFLEXIVE);
	}

	private Set<Axiom> getExplain(int characteristic) {
		return explain(explainCharacteristics.get(characteristic));
	}

	private static Set<Axiom> explain(Set<Axiom> explain) {
		// Null becomes the empty set, so the getters never return null.
		return explain == null ? Collections.<Axiom> emptySet() : explain;
	}

	@Override
	public String toString() {
		return name.toString();
	}
}
