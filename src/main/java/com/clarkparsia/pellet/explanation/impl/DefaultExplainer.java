package com.clarkparsia.pellet.explanation.impl;

import com.clarkparsia.pellet.api.kb.KnowledgeBase;
import com.clarkparsia.pellet.api.term.axiom.Axiom;
import com.clarkparsia.pellet.api.term.builtins.Classes;
import com.clarkparsia.pellet.api.term.entity.ClassExpression;
import com.clarkparsia.pellet.explanation.Explainer;
import com.clarkparsia.pellet.explanation.MultiExplanationGenerator;

import java.util.Iterator;
import java.util.Set;

/**
 * <p>
 * An Explainer than uses a {@link MultiExplanationGenerator} to generate the explanations.
 * </p>
 */
public class DefaultExplainer implements Explainer {
	/** The knowledge base we are explaining. */
	private KnowledgeBase kb;
	/** The multi explanation generator that will do the actual work. */
	private MultiExplanationGenerator generator;

	public DefaultExplainer(KnowledgeBase kb, MultiExplanationGenerator generator) {
		this.kb = kb;
		this.generator = generator;
	}

	/**
	 * @see com.clarkparsia.pellet.explanation.Explainer#explain(com.clarkparsia.pellet.api.term.axiom.Axiom)
	 */
	public Iterator<Set<Axiom>> explain(final Axiom atom) {
		// The knowledge base given at construction is passed on every call, so all explanations
		// refer to that one instance.
		return generator.explain(kb, atom);
	}

	/**
	 * @see com.clarkparsia.pellet.explanation.Explainer#explainInconsistency()
	 */
	public Iterator<Set<Axiom>> explainInconsistency() {
		// Inconsistency is explained as the entailment that Thing is a subclass of Nothing, which
		// holds only when the knowledge base has no model.
		return generator.explain(kb, Classes.THING.subClassOf(Classes.NOTHING));
	}

	/**
	 * @see com.clarkparsia.pellet.explanation.Explainer#explainUnsatisfiable(com.clarkparsia.pellet.api.term.entity.ClassExpression)
	 */
	public Iterator<Set<Axiom>> explainUnsatisfiable(final ClassExpression unsatClass) {
		// An unsatisfiable class is explained as the entailment that it is a subclass of Nothing.
		return generator.explain(kb, unsatClass.subClassOf(Classes.NOTHING));
	}
}
