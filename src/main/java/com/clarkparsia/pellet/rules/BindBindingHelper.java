/*
 * Binds a bind atom's variable to the result of evaluating its function on an existing binding.
 * For each new binding, rebind computes one candidate value, selectNextBinding releases it once,
 * and setCurrentBinding writes it.
 */
package com.clarkparsia.pellet.rules;

import com.clarkparsia.pellet.api.term.entity.Entity;
import com.clarkparsia.pellet.api.term.entity.Individual;
import com.clarkparsia.pellet.api.term.entity.IndividualVariable;
import com.clarkparsia.pellet.api.term.entity.Literal;
import com.clarkparsia.pellet.api.term.entity.LiteralVariable;
import com.clarkparsia.pellet.api.term.entity.Value;
import com.clarkparsia.pellet.api.term.entity.Variable;
import com.clarkparsia.pellet.api.term.function.FunctionBind;
import com.clarkparsia.pellet.api.term.function.FunctionEval;
import com.clarkparsia.pellet.function.ComparisonTesters;
import com.clarkparsia.pellet.function.FunctionArgs;
import com.clarkparsia.pellet.function.FunctionImpl;
import com.clarkparsia.pellet.function.FunctionRegistry;

import java.util.Collection;
import java.util.Collections;
import java.util.logging.Logger;

public class BindBindingHelper implements BindingHelper {

	public static final Logger log = Logger.getLogger(BindBindingHelper.class.getName());

	private final FunctionImpl function;

	private final FunctionEval eval;

	private final Variable head;

	private boolean used;

	private Entity value;

	public BindBindingHelper(final FunctionBind atom) {
		eval = atom.getFunctionEval();
		function = FunctionRegistry.getImpl(eval.getFunction());

		// The cast requires a LiteralVariable; any other variable makes construction throw
		// ClassCastException.
		head = (LiteralVariable) atom.getVar();
	}

	@Override
	public Collection<? extends Variable> getBindableVars(final Collection<Variable> bound) {
		return Collections.singleton(head);
	}


	@Override
	public Collection<? extends Variable> getPrerequisiteVars(final Collection<Variable> bound) {
		return VariableUtils.getVars(eval);
	}

	@Override
	public void rebind(final VariableBinding newBinding) {
		used = false;
		value = null;

		// Null if the head is still unbound; otherwise the value it already holds, which the
		// result must match.
		Value resultLit = (Value) newBinding.apply(head);

		try {
			value = function.eval(new FunctionArgs(newBinding, eval));
		}
		catch (Exception e) {
			// A failed evaluation is only logged; value stays null, so no binding is produced.
			log.warning("Function evaluation error: " + e);
		}

		// if we have a finalVal and a resultLit to compare them to, make sure they
		// are equal
		if (value != null && resultLit != null) {
			if (ComparisonTesters.NOT_EQUAL.evalBool(new FunctionArgs(resultLit, value))) {
				// For example, a head already bound to 5 with a function result of 6 drops the
				// value, so this binding yields nothing.
				value = null;
			}
		}
	}


	@Override
	public boolean selectNextBinding() {
		// Gives at most one binding per rebind: true on the first call with a value, false after
		// that.
		if (value == null || used)
			return false;

		used = true;
		return true;
	}


	@Override
	public void setCurrentBinding(final VariableBinding currentBinding) {
		if (head instanceof LiteralVariable) {
			currentBinding.set((LiteralVariable) head, (Literal) value);
		}
		else if (head instanceof IndividualVariable) {
			currentBinding.set((IndividualVariable)head, (Individual)value);
		}
	}
}
