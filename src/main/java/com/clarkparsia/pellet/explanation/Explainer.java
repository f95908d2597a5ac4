package com.clarkparsia.pellet.explanation;

import java.util.Iterator;
import java.util.Set;

import com.clarkparsia.pellet.api.term.axiom.Axiom;
import com.clarkparsia.pellet.api.term.entity.ClassExpression;

/**
 * Explains what a knowledge base entails: each explanation is a set of its axioms the entailment
 * follows from.
 */
public interface Explainer {
	/**
	 * The explanations of the given axiom being entailed, one axiom set per element.
	 */
	Iterator<Set<Axiom>> explain(Axiom atom);

	/**
	 * The explanations of the inconsistency of the knowledge base.
	 */
	Iterator<Set<Axiom>> explainInconsistency();

	/**
	 * The explanations of a class being unsatisfiable.
	 */
	Iterator<Set<Axiom>> explainUnsatisfiable(ClassExpression unsatClass);
}
