package com.clarkparsia.pellet.explanation;

import java.util.Iterator;
import java.util.Set;

import com.clarkparsia.pellet.api.kb.KnowledgeBase;
import com.clarkparsia.pellet.api.term.axiom.Axiom;

/**
 * Finds the explanations of an entailment of a knowledge base.
 */
public interface MultiExplanationGenerator {
	/**
	 * Each element is one set of the knowledge base's axioms.
	 */
	Iterator<Set<Axiom>> explain(KnowledgeBase kb, Axiom entailment);
}
