package com.clarkparsia.pellet.api.term.function;

import com.clarkparsia.pellet.api.term.entity.Variable;
import com.clarkparsia.pellet.api.term.query.AtomicQueryAtom;
import com.clarkparsia.pellet.api.term.rule.RuleAtom;

/**
 * A function evaluation whose result is bound to a variable.
 */
public interface FunctionBind extends AtomicQueryAtom, RuleAtom {

	/**
	 * The evaluation whose result goes to the variable.
	 */
	FunctionEval getFunctionEval();

	/**
	 * The variable that receives the result of the evaluation.
	 */
	Variable getVar();
}
