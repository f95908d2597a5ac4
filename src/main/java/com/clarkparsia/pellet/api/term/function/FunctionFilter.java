package com.clarkparsia.pellet.api.term.function;

import com.clarkparsia.pellet.api.term.query.AtomicQueryAtom;
import com.clarkparsia.pellet.api.term.rule.RuleAtom;

/**
 * A function evaluation used as a filter condition.
 */
public interface FunctionFilter extends AtomicQueryAtom, RuleAtom {

	/**
	 * The evaluation whose result decides the condition.
	 */
	FunctionEval getFunctionEval();
}
