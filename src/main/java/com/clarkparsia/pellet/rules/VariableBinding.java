package com.clarkparsia.pellet.rules;

import java.util.HashMap;
import java.util.Map;

import com.clarkparsia.pellet.api.term.entity.Individual;
import com.clarkparsia.pellet.api.term.entity.IndividualVariable;
import com.clarkparsia.pellet.api.term.entity.Literal;
import com.clarkparsia.pellet.api.term.entity.LiteralVariable;
import com.clarkparsia.pellet.api.term.entity.Value;
import com.clarkparsia.pellet.api.term.entity.Variable;

/**
 * Values of the variables of a rule: individuals for individual variables, literals for literal
 * variables.
 */
public class VariableBinding {
	/**
	 * One value per variable; setting a variable again replaces its value.
	 */
	private final Map<Variable, Value> values = new HashMap<Variable, Value>();

	public VariableBinding() {
	}

	/**
	 * A binding with the values of the other one, to be extended on its own.
	 */
	public VariableBinding(VariableBinding other) {
		// The entries go into this binding's own map, so setting values here leaves the other
		// binding unchanged.
		values.putAll( other.values );
	}

	/**
	 * The value of the variable, or null when it has none.
	 */
	public Value apply(Variable var) {
		return values.get( var );
	}

	/**
	 * The overloads tie individual variables to individuals and literal variables to literals.
	 */
	public void set(IndividualVariable var, Individual value) {
		values.put( var, value );
	}

	public void set(LiteralVariable var, Literal value) {
		values.put( var, value );
	}

	@Override
	public String toString() {
		return values.toString();
	}
}
