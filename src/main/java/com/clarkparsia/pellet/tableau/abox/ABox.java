package com.clarkparsia.pellet.tableau.abox;

import java.util.Collection;
import java.util.Set;

import com.clarkparsia.pellet.api.term.axiom.Assertion;
import com.clarkparsia.pellet.api.term.entity.ClassExpression;
import com.clarkparsia.pellet.api.term.entity.Individual;
import com.clarkparsia.pellet.api.term.entity.Literal;
import com.clarkparsia.pellet.api.term.entity.NamedClass;
import com.clarkparsia.pellet.api.term.entity.NamedDatatype;
import com.clarkparsia.pellet.api.term.entity.Property;
import com.clarkparsia.pellet.api.term.entity.Value;
import com.clarkparsia.pellet.datatypes.DatatypeReasoner;
import com.clarkparsia.pellet.tableau.rbox.Role;
import com.selrobex.common.base.Bool;

/**
 * The assertions of a knowledge base as a completion graph. The questions about individuals are
 * answered from the completed graph of the consistency check: a known answer holds in every
 * completion, UNKNOWN asks for a tableau test.
 */
public interface ABox {
	/**
	 * Whether the knowledge base stays consistent with the assertions added; the knowledge base is
	 * not changed.
	 */
	boolean isConsistent(Collection<? extends Assertion> assertions);

	/**
	 * The clash that makes the knowledge base with the assertions inconsistent, or null when it is
	 * consistent.
	 */
	Clash explainInconsistency(Collection<? extends Assertion> assertions);

	/**
	 * Whether the completion graph has a clash.
	 */
	boolean isClosed();

	/**
	 * Reasons about the datatypes and literal values of the graph.
	 */
	DatatypeReasoner getDatatypeReasoner();

	ABoxStats getStats();

	/**
	 * The node of the individual, null if it has none.
	 */
	IndNode getIndividual(Individual x);

	/**
	 * The node of the value of a literal given in canonical form, null if it has none.
	 */
	LitNode getLiteral(Literal canonical);

	/**
	 * Every node of the graph that questions are answered from, merged nodes included.
	 */
	Iterable<Node> getNodes();

	IndividualIterator getIndIterator();

	/**
	 * The named individuals merged with the node, into the known or the unknown ones.
	 */
	void getSames(IndNode rep, Set<Individual> knowns, Set<Individual> unknowns);

	/**
	 * The named individuals the individual may be related to by the role: the known values and
	 * those to be tested.
	 */
	void getObjectPropertyValues(Individual x, Role r, Set<Individual> knowns, Set<Individual> unknowns, boolean getSames);

	/**
	 * The literals the individual may have for the data role, known and to be tested.
	 */
	void getDataPropertyValues(Individual x, Role r, Set<Literal> knowns, Set<Literal> unknowns, NamedDatatype filter);

	/**
	 * Whether the individual is known to be an instance of the class: TRUE, FALSE, or UNKNOWN when
	 * a test is needed.
	 */
	Bool isKnownType(Individual x, ClassExpression c);

	/**
	 * As {@link #isKnownType(Individual, ClassExpression)}, where having one of the subclasses
	 * also counts.
	 */
	Bool isKnownType(Individual x, ClassExpression c, Set<NamedClass> subs);

	/**
	 * Whether the first class is known to be a subclass of the second without a test.
	 */
	Bool isKnownSubClassOf(ClassExpression c1, ClassExpression c2);

	/**
	 * Whether the subject is known to have the value, an individual or a literal, for the
	 * property.
	 */
	Bool isKnownPropertyValue(Individual s, Property p, Value o);
}
