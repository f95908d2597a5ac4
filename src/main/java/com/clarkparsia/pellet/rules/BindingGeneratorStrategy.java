package com.clarkparsia.pellet.rules;

import com.clarkparsia.pellet.api.term.rule.Rule;

/**
 * <p>Title: Creator of binding generators</p>
 * <p>
 * Description: Some functions can be only evaluated with fully bound variables.
 * BindingGeneator classes provide a mechanism for obtaining bindings.
 * </p>
 */
public interface BindingGeneratorStrategy {

	/**
	 * Create a binding generator that starts with an existing binding.  This
	 * allows for variable substitution in the rule, but the passed in binding must
	 * be fully bound.
	 */
	BindingGenerator createGenerator(Rule rule, VariableBinding binding);

	/**
	 * Create a binding generator with a blank start binding.
	 */
	BindingGenerator createGenerator(Rule rule);
}
