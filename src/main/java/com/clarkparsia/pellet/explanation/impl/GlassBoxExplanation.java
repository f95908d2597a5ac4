/*
 * Adapts the knowledge base's own explanation facility to the single-explanation interface,
 * passing the entailment to it unchanged and returning its axiom set as the explanation.
 */
package com.clarkparsia.pellet.explanation.impl;

import com.clarkparsia.pellet.api.kb.KnowledgeBase;
import com.clarkparsia.pellet.api.term.axiom.Axiom;
import com.clarkparsia.pellet.explanation.SingleExplanationGenerator;

import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * <p>
 * Adapter that delegates the explanation generation directly to 
 * {@link KnowledgeBase#explain(Axiom)}.
 * </p>
 */
public class GlassBoxExplanation implements SingleExplanationGenerator {
	public static final Logger log = Logger.getLogger(GlassBoxExplanation.class.getName());
	
	public GlassBoxExplanation() {
	}

	public Set<Axiom> explain(KnowledgeBase kb, final Axiom entailment) {
		// The level check keeps the message string from being built when fine logging is off.
		if (log.isLoggable(Level.FINE))
			log.fine("Explain: " + entailment);
		
		return kb.explain(entailment);
	}
}
