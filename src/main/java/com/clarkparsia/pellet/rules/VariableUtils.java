package com.clarkparsia.pellet.rules;

import java.util.Collection;

import com.clarkparsia.pellet.api.term.Term;
import com.clarkparsia.pellet.api.term.entity.Variable;
import com.clarkparsia.pellet.api.term.function.FunctionEval;
import com.clarkparsia.pellet.util.terms.TermCollector;

/**
 * The variables of the parts of rules.
 */
public class VariableUtils {
	/**
	 * Static helpers only; never instantiated.
	 */
	private VariableUtils() {
	}

	/**
	 * The variables among the arguments of a function evaluation, nested ones included.
	 */
	public static Collection<? extends Variable> getVars(FunctionEval eval) {
		// Cast to Term so that the generic term collector can walk the evaluation.
		return TermCollector.collect( (Term) eval, Variable.class );
	}
}
