package com.clarkparsia.pellet.tableau.tbox;

import java.util.Set;

import com.clarkparsia.pellet.api.term.axiom.Axiom;
import com.clarkparsia.pellet.api.term.entity.ClassExpression;

/**
 * A class expression a class unfolds to, in normal form, with the axioms it comes from.
 */
public class Unfolding {
	private final ClassExpression result;

	/**
	 * The axioms whose absorption gave the result; TBoxImpl always stores exactly one.
	 */
	private final Set<Axiom> explanation;

	public Unfolding(ClassExpression result, Set<Axiom> explanation) {
		this.result = result;
		this.explanation = explanation;
	}

	public ClassExpression getResult() {
		return result;
	}

	public Set<Axiom> getExplanation() {
		return explanation;
	}

	@Override
	public String toString() {
		return result + " " + explanation;
	}
}
