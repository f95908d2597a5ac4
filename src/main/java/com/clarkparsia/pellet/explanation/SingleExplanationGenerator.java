package com.clarkparsia.pellet.explanation;

import java.util.Set;

import com.clarkparsia.pellet.api.kb.KnowledgeBase;
import com.clarkparsia.pellet.api.term.axiom.Axiom;

/**
 * Finds one explanation of an entailment of a knowledge base.
 */
public interface SingleExplanationGenerator {
	/**
	 * The axioms of the knowledge base the entailment follows from.
	 */
	Set<Axiom> explain(KnowledgeBase kb, Axiom entailment);
}
