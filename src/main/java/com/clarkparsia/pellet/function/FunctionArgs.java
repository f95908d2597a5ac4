package com.clarkparsia.pellet.function;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.clarkparsia.pellet.api.term.NamedTerm;
import com.clarkparsia.pellet.api.term.builtins.Literals;
import com.clarkparsia.pellet.api.term.entity.Entity;
import com.clarkparsia.pellet.api.term.entity.Literal;
import com.clarkparsia.pellet.api.term.entity.Variable;
import com.clarkparsia.pellet.api.term.function.FunctionArg;
import com.clarkparsia.pellet.api.term.function.FunctionEval;
import com.clarkparsia.pellet.rules.VariableBinding;

/**
 * The values of the arguments of a function.
 */
public class FunctionArgs {
	private final List<Entity> values;

	/**
	 * The arguments of the evaluation under the binding: a variable is replaced by its value, and a
	 * nested evaluation by its result.
	 */
	public FunctionArgs(final VariableBinding binding, final FunctionEval eval) {
		values = new ArrayList<Entity>();
		for (final FunctionArg arg : eval) {
			if (arg instanceof Variable) {
				final Entity value = binding.apply((Variable) arg);
				// An unbound variable fails the whole evaluation rather than skipping the
				// argument.
				if (value == null) {
					throw new IllegalArgumentException("Unbound variable: " + arg);
				}
				values.add(value);
			}
			else if (arg instanceof FunctionEval) {
				final FunctionEval nested = (FunctionEval) arg;
				final FunctionImpl function = FunctionRegistry.getImpl(nested.getFunction());
				if (function == null) {
					throw new UnsupportedOperationException("Function not supported: " + nested.getFunction());
				}
				// Nested evaluations are computed at once and recursively, innermost first, under
				// the same binding.
				values.add(function.eval(new FunctionArgs(binding, nested)));
			}
			else {
				// Anything else must already be an entity, a constant argument.
				values.add((Entity) arg);
			}
		}
	}

	public FunctionArgs(final Entity... values) {
		// Arrays.asList is a fixed-size view of the array, so later changes to the array show
		// here.
		this.values = Arrays.asList(values);
	}

	public int size() {
		return values.size();
	}

	public Entity get(final int i) {
		return values.get(i);
	}

	/**
	 * The boolean value of the i-th argument, which must be a boolean literal.
	 */
	public boolean getBoolean(final int i) {
		// A non-literal argument throws ClassCastException before the check below.
		final Object value = Literals.getValue((Literal) values.get(i));
		if (!(value instanceof Boolean)) {
			throw new IllegalArgumentException("Not a boolean: " + values.get(i));
		}
		return (Boolean) value;
	}

	/**
	 * The lexical form of the i-th argument if it is a literal, else its name.
	 */
	public String getString(final int i) {
		final Entity value = values.get(i);
		// A non-literal must be a named term; anything else throws ClassCastException.
		return value instanceof Literal ? ((Literal) value).getLexicalValue() : ((NamedTerm) value).getName();
	}
}
