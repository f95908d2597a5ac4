package com.clarkparsia.pellet.rules;

import com.clarkparsia.pellet.api.term.entity.Variable;

import java.util.Collection;

/**
 * Helpers are driven in this order: rebind with the outer binding, then selectNextBinding until it
 * returns false, calling setCurrentBinding after each true result.
 */
public interface BindingHelper {

	/**
	 * Return the variables that can be bound by this helper.
	 */
	Collection<? extends Variable> getBindableVars(final Collection<Variable> bound);

	/**
	 * Returns a collection of variables that must be bound in order for this helper to function.
	 *
	 */
	Collection<? extends Variable> getPrerequisiteVars(final Collection<Variable> bound);

	/**
	 * Set this helper to use the given variable binding as its basis.
	 * 
	 */
	void rebind(final VariableBinding binding);

	/**
	 * Sets the helper so that it can change the currentBinding object, then returns whether this helper can affect any changes.
	 * 
	 */
	boolean selectNextBinding();

	/**
	 * Updates the <code>currentBinding</code> using this helper
	 */
	void setCurrentBinding(VariableBinding currentBinding);
}
